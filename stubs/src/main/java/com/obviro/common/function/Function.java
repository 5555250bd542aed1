package com.obviro.common.function;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's function library: a function that maps or transforms whole collections.
 */
public abstract class Function<F, T> implements IFunction<F, T> {

	/**
	 * Each input keyed by what it maps to.
	 */
	public Map<T, F> map(Collection<? extends F> input) {
		return Functions.map(input, this);
	}

	public List<T> each(Collection<? extends F> input) {
		return Functions.foreach(input, this);
	}
}
