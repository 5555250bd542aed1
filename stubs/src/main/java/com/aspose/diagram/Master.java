package com.aspose.diagram;

/**
 * Stand-in for an Aspose.Diagram master: a named shape in the stencil.
 */
public class Master {

	private final String name;

	Master(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getAlignName() {
		return name;
	}

	public String getNameU() {
		return name;
	}
}
