package com.obviro.common.pattern;

/**
 * Stand-in for the host's value enums: each constant carries a value of its own.
 */
public interface IValueEnum<T> {

	T value();

	class Resolver {

		/**
		 * The first constant whose value equals the given one; throws when none does.
		 */
		public static <E extends Enum<E> & IValueEnum<V>, V> E resolve(Class<E> type, V value) {
			for (E e : type.getEnumConstants()) {
				if (e.value().equals(value)) {
					return e;
				}
			}
			throw new IllegalArgumentException("No " + type.getSimpleName() + " has the value " + value);
		}
	}
}
