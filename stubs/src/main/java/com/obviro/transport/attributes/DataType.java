package com.obviro.transport.attributes;

/**
 * Stand-in for the host's attribute data types.
 */
public enum DataType {
	STRING, OWOID
}
