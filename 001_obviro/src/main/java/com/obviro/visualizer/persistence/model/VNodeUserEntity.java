/*
 * Persists a user-drawn node by adding a linkable flag, a shape, a name, a reference id, shape
 * text and style XML to the node entity. The shape is kept as an int code and converted to and
 * from UserShape by its accessors. VPFunctions' node converter fills these fields from a VUserNode
 * DTO.
 */
package com.obviro.visualizer.persistence.model;

import com.obviro.visualizer.interfaces.vo.UserShape;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;

@Entity
public class VNodeUserEntity extends VNodeEntity {

	private static final long serialVersionUID = -1839792394758347844L;

	boolean linkable;
	/**
	 * Stored as an int code; getShape turns it into a UserShape through UserShape.resolve.
	 */
	int shape;
	String name;
	String referenceId;
	String shapeText;
	/**
	 * Large object column that is loaded lazily, and only when it is read.
	 */
	@Lob @Basic(fetch=FetchType.LAZY) String styleXML;
	
	VNodeUserEntity()
	{
		
	}
	public VNodeUserEntity(VGraphEntity graph,String id) {
		super(graph,id);
	}
	
	public boolean isLinkable() {
		return linkable;
	}
	public void setLinkable(boolean linkable) {
		this.linkable = linkable;
	}
	
	
	public UserShape getShape() {
		return UserShape.resolve(shape);
	}
	
	public void setShape(int shape) {
		this.shape = shape;
	}
	/**
	 * Stores shape.value(); passing null throws a NullPointerException.
	 */
	public void setShape(UserShape shape) {
		this.shape = shape.value();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStyleXML() {
		return styleXML;
	}
	public void setStyleXML(String styleXML) {
		this.styleXML = styleXML;
	}
	public String getReferenceId() {
		return referenceId;
	}
	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}
	
	
	public String getShapeText() {
		return shapeText;
	}
	
	public void setShapeText(String shapeText) {
		this.shapeText = shapeText;
	}
	
	
}
