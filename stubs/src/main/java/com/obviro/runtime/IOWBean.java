package com.obviro.runtime;

/**
 * Stand-in for the host's object store: an object whose properties are read by name.
 */
public interface IOWBean {

	Object readProperty(String name);
}
