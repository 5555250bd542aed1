package com.obviro.redcell.container.dto;

/**
 * Stand-in for the host's container tree node.
 */
public class ContainerNode {

	private final int id;
	private final String oid;
	private final String name;
	private final String description;
	private final int severity;

	public ContainerNode(int id, String oid, String name, String description, int severity) {
		this.id = id;
		this.oid = oid;
		this.name = name;
		this.description = description;
		this.severity = severity;
	}

	public int getId() {
		return id;
	}

	public String getOid() {
		return oid;
	}

	public String getEntityType() {
		return "Container";
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getSeverity() {
		return severity;
	}
}
