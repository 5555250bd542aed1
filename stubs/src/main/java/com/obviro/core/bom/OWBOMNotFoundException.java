package com.obviro.core.bom;

/**
 * Stand-in for the host's object store error when an object or type is not there.
 */
public class OWBOMNotFoundException extends OWBOMAPIException {

	private static final long serialVersionUID = 1L;

	public OWBOMNotFoundException(String message) {
		super(message);
	}
}
