package com.obviro.runtime;

/**
 * Stand-in for the host's error when a value can't be set.
 */
public class OWMutatorException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
