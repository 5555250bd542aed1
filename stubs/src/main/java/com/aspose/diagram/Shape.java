package com.aspose.diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an Aspose.Diagram shape: its master, name, text, position, line, properties and,
 * for a connector, the shapes it joins.
 */
public class Shape {

	long id;
	Master master;
	long[] joins;
	private String name;
	private int connectorsType;
	private final Text text = new Text();
	private final XForm xform = new XForm();
	private final Line line = new Line();
	private final PropCollection props = new PropCollection();
	private final ShapeCollection shapes = new ShapeCollection();

	public long getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Master getMaster() {
		return master;
	}

	/**
	 * Always null in this stub, even for a shape placed from a master; Aspose.Diagram gives the
	 * master's shape.
	 */
	public Shape getMasterShape() {
		return null;
	}

	public Text getText() {
		return text;
	}

	public XForm getXForm() {
		return xform;
	}

	public Line getLine() {
		return line;
	}

	public PropCollection getProps() {
		return props;
	}

	public ShapeCollection getShapes() {
		return shapes;
	}

	public Group getGroup() {
		return null;
	}

	public String getData1() {
		return null;
	}

	public String getData2() {
		return null;
	}

	public String getData3() {
		return null;
	}

	public void setConnectorsType(int connectorsType) {
		this.connectorsType = connectorsType;
	}

	/**
	 * Gives the one-line text that this stub's Diagram.save prints for each shape, with joined
	 * shape ids for connectors; Aspose.Diagram has no such text form.
	 */
	@Override
	public String toString() {
		String placed = joins != null ? " joins " + joins[0] + " to " + joins[1] + " type " + connectorsType
				: " name " + name + " text " + text + " at " + xform.pinX + "," + xform.pinY + " size " + xform.width
						+ "x" + xform.height;
		return "shape " + id + " " + master.getName() + placed + " props " + props;
	}

	public static class Text {
		private final List<Txt> value = new ArrayList<Txt>();

		public List<Txt> getValue() {
			return value;
		}

		@Override
		public String toString() {
			return value.toString();
		}
	}

	public static class XForm {
		final Cell pinX = new Cell();
		final Cell pinY = new Cell();
		final Cell width = new Cell();
		final Cell height = new Cell();
		private final Cell locPinX = new Cell();
		private final Cell locPinY = new Cell();

		public Cell getPinX() {
			return pinX;
		}

		public Cell getPinY() {
			return pinY;
		}

		public Cell getWidth() {
			return width;
		}

		public Cell getHeight() {
			return height;
		}

		public Cell getLocPinX() {
			return locPinX;
		}

		public Cell getLocPinY() {
			return locPinY;
		}
	}

	public static class Line {
		private final Cell lineColor = new Cell();
		private final Cell lineWeight = new Cell();

		public Cell getLineColor() {
			return lineColor;
		}

		public Cell getLineWeight() {
			return lineWeight;
		}
	}
}
