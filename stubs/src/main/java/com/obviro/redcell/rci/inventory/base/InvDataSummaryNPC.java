package com.obviro.redcell.rci.inventory.base;

/**
 * Stand-in for the host's inventory summary: an entity's id, type and display text.
 */
public class InvDataSummaryNPC {

	private final String oid;
	private final String entityType;
	private final String text;

	public InvDataSummaryNPC(String oid, String entityType, String text) {
		this.oid = oid;
		this.entityType = entityType;
		this.text = text;
	}

	public String getOID() {
		return oid;
	}

	public String getEntityType() {
		return entityType;
	}

	public String getText() {
		return text;
	}
}
