package com.obviro.core.bom;

/**
 * Stand-in for the host's object store error.
 */
public class OWBOMAPIException extends Exception {

	private static final long serialVersionUID = 1L;

	public OWBOMAPIException(String message) {
		super(message);
	}
}
