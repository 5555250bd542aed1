package com.aspose.diagram;

/**
 * Stand-in for an Aspose.Diagram page: its shapes and size.
 */
public class Page {

	private final ShapeCollection shapes = new ShapeCollection();
	private final PageSheet pageSheet = new PageSheet();

	public ShapeCollection getShapes() {
		return shapes;
	}

	public PageSheet getPageSheet() {
		return pageSheet;
	}

	/**
	 * The connection points are not kept.
	 */
	public void connectShapesViaConnector(long fromId, int fromPoint, long toId, int toPoint, long connectorId) {
		shapes.getShape(connectorId).joins = new long[] { fromId, toId };
	}

	public static class PageSheet {
		private final PageProps pageProps = new PageProps();

		public PageProps getPageProps() {
			return pageProps;
		}
	}
}
