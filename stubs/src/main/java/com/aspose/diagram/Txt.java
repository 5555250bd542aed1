package com.aspose.diagram;

/**
 * Stand-in for an Aspose.Diagram run of text.
 */
public class Txt {

	private final String text;

	public Txt(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
