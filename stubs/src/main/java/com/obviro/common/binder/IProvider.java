package com.obviro.common.binder;

/**
 * Stand-in for the host's binder: gives the instance for a binding made with toProvider.
 */
public interface IProvider<T> {

	T get();
}
