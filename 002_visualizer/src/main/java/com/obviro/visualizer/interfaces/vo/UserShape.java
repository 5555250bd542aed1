package com.obviro.visualizer.interfaces.vo;

import com.obviro.common.pattern.IValueEnum;

/**
 * User-drawn shape kinds, each stored as an integer code.
 */
public enum UserShape implements IValueEnum<Integer> {

	LABEL(0),
	CLOUD(1),
	LINKED_VIEW(2);

	private final int value;

	private UserShape(int value) {
		this.value = value;
	}

	public Integer value() {
		return value;
	}

	/**
	 * The only codes that map to their own shape are 1 and 2. Any other value, such as 0, 3 or a
	 * negative number, falls back to LABEL.
	 */
	public static UserShape resolve(int value) {
		if (value == 1) {
			return UserShape.CLOUD;
		} else if (value == 2) {
			return UserShape.LINKED_VIEW;
		}
		return UserShape.LABEL;
	}

}
