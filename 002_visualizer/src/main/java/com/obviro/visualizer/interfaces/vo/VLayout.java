/*
 * Layout choices. Each constant maps to the layout string returned by value(), which can differ
 * from the constant name.
 */
package com.obviro.visualizer.interfaces.vo;

import com.obviro.common.pattern.IValueEnum;

public enum VLayout implements IValueEnum<String> {

	/**
	 * Lookups by string have to use value(), because for example ORGANIC gives "forceDirected" and
	 * BALLON gives "balloon".
	 */
	CIRCULAR("singleCircular"),
	RADIAL("radial"),
	BALLON("balloon"),
	HIERARCHICAL_CYCLIC("hierarchicalCyclic"),
	ORGANIC("forceDirected"),
	ORTHOGONAL("orthogonal"),
	ABSOLUTE("absolute");

	private final String value;

	private VLayout(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

}
