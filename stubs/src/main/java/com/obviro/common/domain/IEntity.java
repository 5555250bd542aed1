package com.obviro.common.domain;

/**
 * Stand-in for the host's entity contract.
 */
public interface IEntity<T> {

	boolean isIdenticalTo(T other);
}
