package com.aspose.diagram;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Aspose.Diagram's shapes of a page, by id.
 */
public class ShapeCollection implements Iterable<Shape> {

	private final Map<Long, Shape> shapes = new LinkedHashMap<Long, Shape>();

	void add(Shape shape) {
		shapes.put(shape.getID(), shape);
	}

	public Shape getShape(long id) {
		return shapes.get(id);
	}

	public int getCount() {
		return shapes.size();
	}

	@Override
	public Iterator<Shape> iterator() {
		return shapes.values().iterator();
	}
}
