package com.aspose.diagram;

/**
 * Stand-in for the Aspose.Diagram error.
 */
public class DiagramException extends Exception {

	private static final long serialVersionUID = 1L;

	public DiagramException(String message) {
		super(message);
	}
}
