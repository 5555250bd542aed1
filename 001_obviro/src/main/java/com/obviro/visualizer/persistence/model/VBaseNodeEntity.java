/*
 * Mapped superclass that adds the layout columns stored nodes share to the graph-scoped key. The
 * constructor passes graph and id up to VElementEntity, which makes that pair the composite key.
 * The getters and setters carry layout values without checks.
 */
package com.obviro.visualizer.persistence.model;

import javax.persistence.MappedSuperclass;

/**
 * A node or group stored with a graph: its position, entity type and parent.
 */
@MappedSuperclass
public abstract class VBaseNodeEntity<T> extends VElementEntity<T> {

	private static final long serialVersionUID = 6402934577390146101L;

	double posX;
	double posY;
	String entityType;
	String parentId;

	/**
	 * Package-private no-argument constructor for the persistence provider when it loads rows;
	 * graph and id stay null until it fills them.
	 */
	VBaseNodeEntity() {
	}

	public VBaseNodeEntity(VGraphEntity graph, String id) {
		super(graph, id);
	}

	public double getPosX() {
		return posX;
	}

	public void setPosX(double posX) {
		this.posX = posX;
	}

	public double getPosY() {
		return posY;
	}

	public void setPosY(double posY) {
		this.posY = posY;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
