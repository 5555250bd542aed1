package com.obviro.transport.beans;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host's inventory record: an entity's id, type and attribute values. Two
 * records of the same entity are equal.
 */
public class BeanEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String entityID;
	private final String entityType;
	private final Map<String, Serializable> values = new LinkedHashMap<String, Serializable>();

	public BeanEntity(String entityID, String entityType) {
		this.entityID = entityID;
		this.entityType = entityType;
	}

	public BeanEntity set(String attribute, Serializable value) {
		values.put(attribute, value);
		return this;
	}

	public String getEntityID() {
		return entityID;
	}

	public String getEntityType() {
		return entityType;
	}

	public boolean hasValue(String attribute) {
		return values.get(attribute) != null;
	}

	/**
	 * The value as text, or null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getValue(String attribute) {
		Object value = values.get(attribute);
		return (T) (value == null ? null : value.toString());
	}

	public Object getTypedValue(String attribute) {
		return values.get(attribute);
	}

	/**
	 * A copy holding only the given attributes, or all of them when none are given.
	 */
	public BeanEntity copy(Iterable<String> attributes) {
		BeanEntity copy = new BeanEntity(entityID, entityType);
		for (String attribute : attributes != null ? attributes : values.keySet()) {
			if (values.containsKey(attribute)) {
				copy.set(attribute, values.get(attribute));
			}
		}
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof BeanEntity && entityID.equals(((BeanEntity) obj).entityID);
	}

	@Override
	public int hashCode() {
		return entityID.hashCode();
	}
}
