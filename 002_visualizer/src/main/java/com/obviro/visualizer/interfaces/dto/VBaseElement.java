package com.obviro.visualizer.interfaces.dto;

import java.io.Serializable;

/**
 * Base of graph elements and groups. Two elements are equal when their ids are equal, so graphs
 * keep one element per id.
 */
public abstract class VBaseElement implements Serializable {

	private static final long serialVersionUID = 4151806497520264541L;
	String id;
	String name;
	int severity;
	boolean isGroup;

	protected VBaseElement(boolean isGroup) {
		this.isGroup = isGroup;
	}

	protected VBaseElement(boolean isGroup, String id) {
		this(isGroup);
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof VBaseElement))
			return false;
		String other = ((VBaseElement) obj).id;
		return id == null ? other == null : id.equals(other);
	}
}
