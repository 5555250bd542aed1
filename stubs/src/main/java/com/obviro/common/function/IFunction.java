package com.obviro.common.function;

/**
 * Stand-in for the host's function library: maps one value to another.
 */
public interface IFunction<F, T> {

	T apply(F input);
}
