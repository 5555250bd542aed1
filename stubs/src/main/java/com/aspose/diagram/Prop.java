package com.aspose.diagram;

/**
 * Stand-in for an Aspose.Diagram shape property: a name and a value.
 */
public class Prop {

	private String name;
	private final Cell value = new Cell();

	public void setName(String name) {
		this.name = name;
	}

	public Cell getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value.text;
	}
}
