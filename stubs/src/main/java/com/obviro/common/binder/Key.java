package com.obviro.common.binder;

import java.util.Objects;

/**
 * Stand-in for the host's binder: a bound type, with its name for named bindings.
 */
public final class Key {

	final Class<?> type;
	final String name;

	private Key(Class<?> type, String name) {
		this.type = type;
		this.name = name;
	}

	public static Key get(Class<?> type, String name) {
		return new Key(type, name);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Key && ((Key) obj).type == type && Objects.equals(((Key) obj).name, name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, name);
	}
}
