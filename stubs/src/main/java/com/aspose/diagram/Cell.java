package com.aspose.diagram;

/**
 * Stand-in for an Aspose.Diagram cell: a number or a text, with a formula and a unit.
 */
public class Cell {

	private double value;
	String text;
	private String formula;
	private int unit;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public void setValue(String text) {
		this.text = text;
	}

	public void setVal(String text) {
		this.text = text;
	}

	public Cell getUfe() {
		return this;
	}

	public Cell getUfev() {
		return this;
	}

	public void setF(String formula) {
		this.formula = formula;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	@Override
	public String toString() {
		return text != null ? text : String.valueOf(value);
	}
}
