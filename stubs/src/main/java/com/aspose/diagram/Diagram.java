package com.aspose.diagram;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for an Aspose.Diagram document: one page, and the masters of a stencil file that names
 * one master a line. It saves as plain text, a line for the page and one for each shape.
 */
public class Diagram {

	private final List<Master> masters = new ArrayList<Master>();
	private final PageCollection pages = new PageCollection();
	private final DocumentSheet documentSheet = new DocumentSheet();
	private long lastId;

	/**
	 * Fails when the stencil file can't be read.
	 */
	public Diagram(String stencilFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(stencilFile), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				masters.add(new Master(line.trim()));
			}
		}
	}

	public List<Master> getMasters() {
		return masters;
	}

	public PageCollection getPages() {
		return pages;
	}

	public DocumentProperties getDocumentProps() {
		return new DocumentProperties();
	}

	public DocumentSettings getDocumentSettings() {
		return new DocumentSettings();
	}

	public DocumentSheet getDocumentSheet() {
		return documentSheet;
	}

	/**
	 * Places a new shape of the master with its centre at pinX, pinY; throws when the stencil has
	 * no such master.
	 */
	public long addShape(double pinX, double pinY, double width, double height, String master, int page)
			throws DiagramException {
		Shape shape = new Shape();
		shape.getXForm().pinX.setValue(pinX);
		shape.getXForm().pinY.setValue(pinY);
		shape.getXForm().width.setValue(width);
		shape.getXForm().height.setValue(height);
		return addShape(shape, master, page);
	}

	public long addShape(Shape shape, String master, int page) throws DiagramException {
		for (Master m : masters) {
			if (m.getName().equals(master)) {
				shape.master = m;
				shape.id = ++lastId;
				pages.getPage(page).getShapes().add(shape);
				return shape.id;
			}
		}
		throw new DiagramException("The stencil has no master " + master);
	}

	public void save(String fileName, int format) throws IOException {
		try (OutputStream out = new FileOutputStream(fileName)) {
			save(out, format);
		}
	}

	public void save(OutputStream stream, int format) {
		PrintStream out = new PrintStream(stream, true, StandardCharsets.UTF_8);
		PageProps size = pages.getPage(0).getPageSheet().getPageProps();
		out.println("page 0 size " + size.getPageWidth() + "x" + size.getPageHeight());
		for (Shape shape : pages.getPage(0).getShapes()) {
			out.println(shape);
		}
		out.flush();
	}

	public static class PageCollection implements Iterable<Page> {
		private final List<Page> pages = List.of(new Page());

		public Page getPage(int index) {
			return pages.get(index);
		}

		@Override
		public Iterator<Page> iterator() {
			return pages.iterator();
		}
	}
}
