/*
 * Persists one control point of an edge's drawn line: the id of the edge it belongs to, its
 * position in that edge's point sequence and its x and y coordinates. VGraphEntity builds these
 * while saving edges and keeps them in its own point map, keyed by the point's id.
 */
package com.obviro.visualizer.persistence.model;

import javax.persistence.Entity;

@Entity
public class VEdgePointEntity extends VElementEntity<VEdgePointEntity> {
	private static final long serialVersionUID = -8082629262642886902L;
	String edgeID;
	Integer pointIndex=-1; //index of point within points from this edge
	Double XCoord=0d;
	Double YCoord=0d;
	
	VEdgePointEntity()
	{
		
	}
	/**
	 * VGraphEntity passes the pair number as pointIndex, so the third x,y pair of an edge's
	 * control points gets index 2.
	 */
	public VEdgePointEntity(VGraphEntity graph,String id,String edgeID,int pointIndex,double x,double y)
	{
		super(graph,id);
		setEdgeID(edgeID);
		this.pointIndex=pointIndex;
		this.XCoord=x;
		this.YCoord=y;
	}
	@Override
	public String getId() {
		return id;
	}
	
	public Double getXCoord() {
		return XCoord;
	}
	public void setXCoord(Double xCoord) {
		XCoord = xCoord;
	}
	
	
	public Double getYCoord() {
		return YCoord;
	}
	public void setYCoord(Double yCoord) {
		YCoord = yCoord;
	}
	
	
	public Integer getPointIndex() {
		return pointIndex;
	}
	public void setPointIndex(Integer pointIndex) {
		this.pointIndex = pointIndex;
	}
	
	
	public String getEdgeID() {
		return edgeID;
	}
	public void setEdgeID(String edgeID) {
		this.edgeID = edgeID;
	}

}
