package com.aspose.diagram;

/**
 * Stand-in for Aspose.Diagram's page size.
 */
public class PageProps {

	private final Cell pageWidth = new Cell();
	private final Cell pageHeight = new Cell();

	public Cell getPageWidth() {
		return pageWidth;
	}

	public Cell getPageHeight() {
		return pageHeight;
	}
}
