/*
 * Represents a group box whose children may be nodes or nested groups, with its own position,
 * header flag, look type, parent link and tooltips. It extends the base element directly with the
 * group flag set to true. It keeps its own entity type and tooltip handling, so addToolTip returns
 * VNodeGroup for chaining.
 */
package com.obviro.visualizer.interfaces.dto;

import com.google.common.collect.Lists;

import java.util.List;

public class VNodeGroup extends VBaseElement {

	private static final long serialVersionUID = -4027849120881128684L;
	List<VBaseElement> elements;
	boolean headerVisible;
	private double x;
	private double y;
	public VBaseElement parent;
	private int lookType;
	//extended VElement
	private String entityType;
	List<VToolTip> tooltips;

	public VNodeGroup(String id){
		super(Boolean.TRUE, id);
	}

	/**
	 * Both public add methods lead here. The list is created on the first add and keeps insertion
	 * order.
	 */
	private void addElement(VBaseElement element){
		if(elements == null){
			elements = Lists.newArrayList();
		}
		elements.add(element);
	}

	public void addNode(VNode node){
		addElement(node);
	}

	public void addNestedGroup(VNodeGroup group){
		addElement(group);
	}

	/**
	 * With no elements, a new empty list comes back on each call, so adding to it does not change
	 * the group. The cast to T is unchecked, so the caller must choose a T that fits every
	 * element.
	 */
	@SuppressWarnings("unchecked")
	public <T extends VBaseElement> List<T> getElements() {
		if(elements == null)
			return Lists.newArrayList();
		return (List<T>)elements;
	}

	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public <T extends VBaseElement> void setElements(List<T> elements) {
		this.elements = (List<VBaseElement>) elements;
	}

	public boolean isHeaderVisible() {
		return headerVisible;
	}

	public void setHeaderVisible(boolean headerVisible) {
		this.headerVisible = headerVisible;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * Returns only the parent's id, or null when no parent is set.
	 */
	public String getParentId() {
		return this.parent != null ? parent.getId() : null;
	}

	public int getLookType() {
		return lookType;
	}

	public void setLookType(int lookType) {
		this.lookType = lookType;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public List<VToolTip> getTooltips() {
		return tooltips;
	}

	public void setTooltips(List<VToolTip> tooltips) {
		this.tooltips = tooltips;
	}

	public VNodeGroup addToolTip(String label, String value) {
		return addToolTip(new VToolTip(label, value));
	}

	public VNodeGroup addToolTip(VToolTip tooltip) {
		if(tooltips == null)
			tooltips = Lists.newArrayList();

		tooltips.add(tooltip);
		return this;
	}
}
