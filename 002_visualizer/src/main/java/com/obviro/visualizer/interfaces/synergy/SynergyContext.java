/*
 * Serializable pair of an entity type and an entity id. Both fields are public and can be set
 * directly.
 */
package com.obviro.visualizer.interfaces.synergy;

import java.io.Serializable;

/**
 * A SynergyContext holds an entity type and ID.
 */
public class SynergyContext implements Serializable {

	private static final long serialVersionUID = -6402920773514314500L;
	public String entityType;
	public String entityId;

	public SynergyContext() {
	}

	/**
	 * Parameters come in type-then-id order, so swapping them would mix up the two fields.
	 */
	public SynergyContext(String entityType, String entityId) {
		this.entityId = entityId;
		this.entityType = entityType;
	}
}
