package com.obviro.common.function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's function library: applies a function over a collection. Results come
 * in new, modifiable collections.
 */
public class Functions {

	public static <F, T> List<T> foreach(Collection<? extends F> input, IFunction<? super F, ? extends T> f) {
		return foreach(input, f, false);
	}

	public static <F, T> List<T> foreach(Collection<? extends F> input, IFunction<? super F, ? extends T> f,
			boolean skipNulls) {
		List<T> result = new ArrayList<T>();
		for (F e : input) {
			T t = f.apply(e);
			if (t != null || !skipNulls) {
				result.add(t);
			}
		}
		return result;
	}

	public static <K, V> Map<K, V> map(Collection<? extends V> input, IFunction<? super V, ? extends K> f) {
		return map(input, f, false);
	}

	public static <K, V> Map<K, V> map(Collection<? extends V> input, IFunction<? super V, ? extends K> f,
			boolean skipNullKeys) {
		Map<K, V> result = new HashMap<K, V>();
		for (V v : input) {
			K k = f.apply(v);
			if (k != null || !skipNullKeys) {
				result.put(k, v);
			}
		}
		return result;
	}

	public static <K, V> Map<K, V> map(Collection<? extends V> input, Map<K, V> result,
			IFunction<? super V, ? extends K> f) {
		for (V v : input) {
			result.put(f.apply(v), v);
		}
		return result;
	}

	public static <K, V> Map<K, List<V>> groupBy(Collection<? extends V> input, IFunction<? super V, ? extends K> f) {
		Map<K, List<V>> result = new HashMap<K, List<V>>();
		for (V v : input) {
			result.computeIfAbsent(f.apply(v), k -> new ArrayList<V>()).add(v);
		}
		return result;
	}
}
