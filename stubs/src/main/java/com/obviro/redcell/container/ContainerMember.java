package com.obviro.redcell.container;

/**
 * Stand-in for the host's container member: an entity placed in a container.
 */
public class ContainerMember {

	private final String memberOID;
	private final String entityType;

	public ContainerMember(String memberOID, String entityType) {
		this.memberOID = memberOID;
		this.entityType = entityType;
	}

	public String memberOID() {
		return memberOID;
	}

	public String entityType() {
		return entityType;
	}
}
