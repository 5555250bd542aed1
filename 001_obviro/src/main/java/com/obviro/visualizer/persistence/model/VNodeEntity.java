package com.obviro.visualizer.persistence.model;

import javax.persistence.Entity;

/**
 * A node stored with a graph: its size, whether it is expanded, and the group it sits in.
 */
@Entity
public class VNodeEntity extends VBaseNodeEntity<VNodeEntity> {

	private static final long serialVersionUID = 2773560990929106532L;

	int width;
	int height;
	boolean expanded;
	String groupId;

	VNodeEntity() {
	}

	public VNodeEntity(VGraphEntity graph, String id) {
		super(graph, id);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
