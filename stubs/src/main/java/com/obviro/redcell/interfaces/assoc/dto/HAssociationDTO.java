package com.obviro.redcell.interfaces.assoc.dto;

/**
 * Stand-in for the host's parent/child association.
 */
public class HAssociationDTO {

	private final String oid;
	private final String parentOid;
	private final String entityOid;
	private final String entityType;

	public HAssociationDTO(String oid, String parentOid, String entityOid, String entityType) {
		this.oid = oid;
		this.parentOid = parentOid;
		this.entityOid = entityOid;
		this.entityType = entityType;
	}

	public String getOid() {
		return oid;
	}

	public String getParentOid() {
		return parentOid;
	}

	public String getEntityOid() {
		return entityOid;
	}

	public String getEntityType() {
		return entityType;
	}
}
