package com.aspose.diagram;

/**
 * Stand-in for Aspose.Diagram's document sheet, with its properties.
 */
public class DocumentSheet {

	private final PropCollection props = new PropCollection();

	public PropCollection getProps() {
		return props;
	}
}
