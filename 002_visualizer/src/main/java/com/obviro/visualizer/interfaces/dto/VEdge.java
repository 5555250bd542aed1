/*
 * Carries one link between two drawn endpoints, A and Z, with a label for each end, a link type
 * and speed, a style key and routing data. Instances are mutable carriers built through
 * VEdgeBuilder. The real endpoint fields are transient, so Java serialization drops them while the
 * other fields travel with the object.
 */
package com.obviro.visualizer.interfaces.dto;

import com.obviro.visualizer.interfaces.builder.VEdgeBuilder;

import java.util.List;

public class VEdge extends VElement<VEdge> {

	private static final long serialVersionUID = -3249323105773936806L;
	String APoint;
	String ZPoint;
	String ALabel;
	String ZLabel;
	String linkType;
	String edgeStyleId;
	/**
	 * Both anchor indexes start at -1 rather than 0 until a setter assigns them.
	 */
	int anchorIndexA = -1;
    int anchorIndexZ = -1;
	long linkSpeed;
	boolean notManaged;
	public List<Number> controlPoints;
	public int childCount;
	
	//transient fields
	public transient String realAPoint;
	public transient String realZPoint;
	
	/**
	 * Edges are never groups, so both constructors pass false for the group flag.
	 */
	public VEdge(){
		super(Boolean.FALSE);
	}

	public VEdge(String id){
		super(Boolean.FALSE, id);
	}

	public static VEdgeBuilder builder(String id) {
		return new VEdgeBuilder(id);
	}

	public void setEdgeStyleId(String edgeStyleId) {
		this.edgeStyleId = edgeStyleId;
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

	public String getALabel() {
		return ALabel;
	}

	public void setALabel(String aLabel) {
		ALabel = aLabel;
	}

	public String getZLabel() {
		return ZLabel;
	}

	public void setZLabel(String zLabel) {
		ZLabel = zLabel;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getLinkType() {
		return this.linkType;
	}

	public long getLinkSpeed() {
		return linkSpeed;
	}

	public void setLinkSpeed(long linkSpeed) {
		this.linkSpeed = linkSpeed;
	}

	public int getAnchorIndexA() {
		return anchorIndexA;
	}

	public void setAnchorIndexA(int anchorIndexA) {
		this.anchorIndexA = anchorIndexA;
	}

	public int getAnchorIndexZ() {
		return anchorIndexZ;
	}

	public void setAnchorIndexZ(int anchorIndexZ) {
		this.anchorIndexZ = anchorIndexZ;
	}

	/**
	 * Prints childCount but leaves out notManaged, both anchor indexes and the control points.
	 */
	@Override
	public String toString() {
		return "VEdge [id=" + id + ", name=" + name + ", severity=" + severity + ", APoint=" + APoint + ", ZPoint="
				+ ZPoint + ", ALabel=" + ALabel + ", ZLabel=" + ZLabel + ", linkType=" + linkType + ", edgeStyleId="
				+ edgeStyleId + ", linkSpeed=" + linkSpeed +
				", childCount=" + childCount + "]\n";
	}

	public boolean isNotManaged() {
		return notManaged;
	}

	public void setNotManaged(boolean notManaged) {
		this.notManaged = notManaged;
	}
}
