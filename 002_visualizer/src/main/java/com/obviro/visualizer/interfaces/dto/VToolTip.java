package com.obviro.visualizer.interfaces.dto;

import java.io.Serializable;

/**
 * A label and value pair shown on an element.
 */
public class VToolTip implements Serializable {

	private static final long serialVersionUID = -1624913011427387043L;
	String label;
	String value;

	public VToolTip(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
