package com.obviro.redcell.container;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's container: a named folder of entities that may sit inside another
 * container (parentId 0 for none). Its oid is "Container:" and its id.
 */
public class Container {

	final int id;
	final int parentId;
	final String name;
	final String description;
	final int severity;
	final List<ContainerMember> members = new ArrayList<ContainerMember>();

	public Container(int id, int parentId, String name, String description, int severity) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
		this.description = description;
		this.severity = severity;
	}

	public Container add(String memberOid, String entityType) {
		members.add(new ContainerMember(memberOid, entityType));
		return this;
	}

	public String name() {
		return name;
	}

	public String oid() {
		return "Container:" + id;
	}

	/**
	 * A copy: changing it leaves the container as it is.
	 */
	public List<ContainerMember> getMembers() {
		return new ArrayList<ContainerMember>(members);
	}
}
