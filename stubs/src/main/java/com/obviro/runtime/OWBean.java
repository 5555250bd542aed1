package com.obviro.runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's object store: an object of a named type, with its properties.
 */
public class OWBean implements IOWBean {

	public final String type;
	public final String oid;
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public OWBean(String type, String oid) {
		this.type = type;
		this.oid = oid;
	}

	public OWBean set(String name, Object value) {
		properties.put(name, value);
		return this;
	}

	@Override
	public Object readProperty(String name) {
		return properties.get(name);
	}
}
