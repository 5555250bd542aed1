/*
 * Persists a user-drawn edge of a graph: a name, the A and Z end points as strings of up to 254
 * characters, an anchor index at each end, a link type and the edge style as XML. VPFunctions'
 * edge converter builds it from a VUserEdge DTO, and VGraphEntity keeps it in its edge map keyed
 * by id.
 */
package com.obviro.visualizer.persistence.model;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;

@Entity
public class VUserEdgeEntity extends VElementEntity<VUserEdgeEntity> {

	private static final long serialVersionUID = -6695132219523722494L;

	@Column(length=200)
	String name;

	
	@Column(length=254)
	String APoint;
	@Column(length=254)
	String ZPoint;
	
	/**
	 * The default is -1, and the getters also turn a stored null into -1, so callers always get an
	 * int.
	 */
	Integer anchorIndexA=-1;
	Integer anchorIndexZ=-1;
	
	/**
	 * Loaded eagerly, unlike the lazily loaded style XML of graphs and user nodes.
	 */
	@Lob @Basic(fetch=FetchType.EAGER) String edgeStyleXML;

	@Column(length=200)
	String linkType;
	
	/**
	 * JPA needs a no-argument constructor; keeping it package-private makes other code use the
	 * constructor that takes a graph and an id.
	 */
	VUserEdgeEntity()
	{
		
	}
	public VUserEdgeEntity(VGraphEntity graph,String id) {
		super(graph,id);
	}


	public String getAPoint() {
		return APoint;
	}


	public void setAPoint(String aPoint) {
		APoint = aPoint;
	}


	public String getZPoint() {
		return ZPoint;
	}


	public void setZPoint(String zPoint) {
		ZPoint = zPoint;
	}


	public String getEdgeStyleXML() {
		return edgeStyleXML;
	}


	public void setEdgeStyleXML(String edgeStyleXML) {
		this.edgeStyleXML = edgeStyleXML;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getLinkType() {
		return linkType;
	}


	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	
	public int getAnchorIndexA() {
		return anchorIndexA==null?-1:anchorIndexA;
	}
	
	public void setAnchorIndexA(int anchorIndexA) {
		this.anchorIndexA = anchorIndexA;
	}
	
	
	public int getAnchorIndexZ() {
		return anchorIndexZ==null?-1:anchorIndexZ;
	}
	
	public void setAnchorIndexZ(int anchorIndexZ) {
		this.anchorIndexZ = anchorIndexZ;
	}
	
	

}
