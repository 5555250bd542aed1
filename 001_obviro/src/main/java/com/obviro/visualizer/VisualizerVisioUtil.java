/*
 * Builds an Aspose.Diagram document from a VGraphView and writes it either to a named file or to a
 * byte array. createVisioView opens the stencil from the library directory and places one shape
 * per VNode, converting node coordinates into page inches. It picks each stencil master through
 * message lookups and records node id to shape id in a map. addConnector then joins each edge's
 * ends through that map, and an edge that ends at a group is drawn to every member of the group.
 * Exceptions are caught and logged or printed, so callers see no file or a null result rather than
 * an exception.
 */
package com.obviro.visualizer;

import com.aspose.diagram.Diagram;
import com.aspose.diagram.DiagramException;
import com.aspose.diagram.DocumentProperties;
import com.aspose.diagram.DocumentSettings;
import com.aspose.diagram.DocumentSheet;
import com.aspose.diagram.Group;
import com.aspose.diagram.License;
import com.aspose.diagram.Master;
import com.aspose.diagram.Page;
import com.aspose.diagram.PageProps;
import com.aspose.diagram.Prop;
import com.aspose.diagram.PropCollection;
import com.aspose.diagram.Shape;
import com.aspose.diagram.ShapeCollection;
import com.aspose.diagram.Txt;
import com.obviro.common.binder.Inject;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.redcell.container.context.DataContext;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr58;
import com.obviro.redcell.rci.inventory.base.InvDataProperty;
import com.obviro.visualizer.domain.vo.EquipmentNodeAttributes;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.interfaces.dto.VToolTip;
import com.obviro.visualizer.interfaces.dto.VUserNode;
import com.obviro.visualizer.interfaces.vo.UserShape;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class VisualizerVisioUtil {

	private static final Logger LOG = Logger.getLogger(VisualizerVisioUtil.class);

	/**
	 * Master name passed to addShape for every connector that addConnector creates.
	 */
	private static final String connectorMaster = "Dynamic connector";

	@Inject
	private static IDSDataMgr58 dsi;
	/**
	 * Fixed pair of inventory properties, held as an EnumSet.
	 */
	static final EnumSet<InvDataProperty> DSI_PROPS = EnumSet.of(InvDataProperty.EXTENDED_INV_CODE,
			InvDataProperty.EXTENDED_UI_REQUEST);
	/**
	 * Shared by all callers of this class; the static block below marks it as a system context
	 * once, at class load.
	 */
	static DataContext context = new DataContext();
	static {
		context.setSystem(true);
	}

	/**
	 * The license must be registered before the diagram is built. If registration fails, the
	 * method returns without building or saving anything.
	 */
	public static void saveVisioViewToFile(String fileName, VGraphView graph) {
		try {
			License license = new License();
			// The license file name is appended directly, so this relies on getLicenseLocation
			// ending with a separator.
			String dataDir = getLicenseLocation();
			String licenseFileName = dataDir + "Aspose.Diagram.lic";
			license.setLicense(licenseFileName);
			if (LOG.isDebugEnabled()) LOG.debug("license registered successfully");
		} catch (Throwable t) {
			LOG.error("Error getting aspose license", t);
			return;
		}
		Diagram diagram = createVisioView(graph);
		if (diagram != null) {
			try {
				// Format code 0 is passed unchanged to the library. A null diagram from
				// createVisioView means no file is written, and the failure is already logged
				// there.
				diagram.save(fileName, 0);
				if (LOG.isDebugEnabled()) LOG.debug("visio file saved :" + fileName);
			} catch (Throwable t) {
				LOG.error("Error creating visio file", t);
			}
		}
	}

	/**
	 * Returns the serialized document, or null when building or saving fails. Failures here are
	 * printed to standard error, not logged.
	 */
	public static byte[] saveVisioViewToByteArray(VGraphView graph) {
		Diagram diagram = createVisioView(graph);
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			diagram.save(stream, 0);
			return stream.toByteArray();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null on any Exception, after logging it. The node pass must finish before the edge
	 * pass, because edges find their shapes only through the node-id-to-shape-id map that the node
	 * pass fills.
	 */
	@SuppressWarnings( { "unchecked", "deprecation", "rawtypes" })
	private static Diagram createVisioView(VGraphView graph) {
		try {
			if (LOG.isDebugEnabled()) LOG.debug("view name = " + graph.getName() + " graph ratio = " + graph.getGraphRatio());
			
			// The stencil must exist in the library directory; opening it is what seeds the
			// diagram with the masters used below.
			String dataDir = getLibraryLocation();
			String visioStencil = dataDir + "DoradoTopology.vss";
			int pageNumber = 0;
			double width = 1.0;
			double height = 1.0;
			double pinX = .25;
			double pinY = .5;

			if (LOG.isDebugEnabled()) LOG.debug("visio stencil = " + visioStencil);

			Diagram diagram = new Diagram(visioStencil);
			// Masters are keyed by display name, so the names that come from message lookups must
			// match the stencil's names exactly.
			Map<String, Master> masters = Maps.newHashMap();
			for (Master master : diagram.getMasters()) {
				if (LOG.isDebugEnabled()) LOG.debug("master shape name = " + master.getName() + " align name = " + master.getAlignName() + " nameu = "
						+ master.getNameU());
				masters.put(master.getName(), master);
			}

			DocumentProperties props = diagram.getDocumentProps();
			if (LOG.isDebugEnabled()) LOG.debug("document props = " + props);

			DocumentSettings settings = diagram.getDocumentSettings();
			if (LOG.isDebugEnabled()) LOG.debug("settings = " + settings);

			DocumentSheet sheet = diagram.getDocumentSheet();
			PropCollection sheetProps = sheet.getProps();
			if (LOG.isDebugEnabled()) LOG.debug("sheetProps = " + sheetProps + " count = " + sheetProps.getCount());
			if (LOG.isDebugEnabled()) {
				Iterator iter = sheetProps.iterator();
				while (iter.hasNext()) {
					Object o = iter.next();
					if (LOG.isDebugEnabled()) LOG.debug("sheet property = " + o);
				}
			}

			Set<VBaseElement> nodes = graph.getNodes();
			// The bounds start at extremes so that the first node sets them. Both the ungrouped
			// and the grouped node loops widen them.
			double minx = 100000000.0, miny = 100000000.0;
			double maxx = -1, maxy = -1;
			List<VNodeGroup> groups = Lists.newArrayList();
			for (VBaseElement node : nodes) {
				if (node instanceof VNode) {
					VNode vnode = (VNode) node;
					minx = Math.min(minx, vnode.getX());
					miny = Math.min(miny, vnode.getY());
					maxx = Math.max(maxx, vnode.getX());
					maxy = Math.max(maxy, vnode.getY());
				} else if (node instanceof VNodeGroup) {
					// Groups are not drawn as shapes; only their members are collected in the next
					// loop.
					groups.add((VNodeGroup) node);
				}
			}
			//add nodes from the groups
			Map<String, List<String>> groupElements = Maps.newHashMap();
			// Each VNode member is added to the node set so the shape loop below draws it. Its id
			// is listed under the group id, which lets the edge loop expand an edge that ends at
			// the group. Groups with no VNode members get no entry.
			for (VNodeGroup group : groups) {
				List<String> elements = Lists.newArrayList();
				for (VBaseElement el : group.getElements()) {
					if (el instanceof VNode) {
						VNode vnode = (VNode) el;
						nodes.add(vnode);
						elements.add(vnode.getId());
						minx = Math.min(minx, vnode.getX());
						miny = Math.min(miny, vnode.getY());
						maxx = Math.max(maxx, vnode.getX());
						maxy = Math.max(maxy, vnode.getY());
					}
				}
				if (elements.size() > 0) groupElements.put(group.getId(), elements);
			}

			double totalWidth = maxx - minx;
			double totalHeight = maxy - miny;
			if (LOG.isDebugEnabled()) LOG.debug("total width = " + totalWidth + " height = " + totalHeight);

			// Scales node units to page inches; a larger graph ratio shrinks the drawing. With
			// ratio 1, 50 x-units make one inch and 40 y-units make one inch.
			double xDivisor = 50.0 * graph.getGraphRatio();
			double yDivisor = 40.0 * graph.getGraphRatio();

			if (LOG.isDebugEnabled()) LOG.debug("xDivisor = " + xDivisor);
			if (LOG.isDebugEnabled()) LOG.debug("yDivisor = " + yDivisor);

			// Shifts everything so the leftmost node lands at pinX 1.5. With minx 100 and ratio 1,
			// adjustx is 100/50 - 1.5 = 0.5, and that node gets 2 - 0.5 = 1.5.
			double adjustx = (minx / xDivisor) - 1.5;

			if (LOG.isDebugEnabled()) LOG.debug("minx = " + minx + " adjustx = " + adjustx);
			
			double maxPinx = 0.0, maxPiny = 0.0;

			Map<String, Long> shapes = Maps.newHashMap();
			for (VBaseElement node : nodes) {
				// Width and height are reset for each node, because user-node sizing and message
				// overrides below change them only for the current node.
				width = 1.0;
				height = 1.0;
				if (node instanceof VNode) {
					long nextID = 0;
					for (Page page : diagram.getPages()) {
						for (Shape shape : page.getShapes()) {
							long temp = GetMaxShapeID(shape);
							if (temp > nextID) nextID = temp;
						}
						nextID++;
					}
					VNode vnode = (VNode) node;

					pinX = (vnode.getX() / xDivisor) - adjustx;
					maxPinx = Math.max(pinX, maxPinx);
					// The y axis is flipped: the node with the largest y ends at pinY 1.5, and
					// smaller y values rise up the page. With maxy 500, ratio 1 and a node at y
					// 100, ycoord is 400 and pinY is 1.5 + 10 = 11.5.
					double ycoord = (maxy - vnode.getY());
					if (ycoord < 0) {
						if (LOG.isDebugEnabled()) LOG.debug("ycoord is negative, setting to 0");
						ycoord = 0.0;
					}
					pinY = 1.5 + (ycoord / yDivisor);
					maxPiny = Math.max(pinY, maxPiny);
					if (LOG.isDebugEnabled()) LOG.debug("nodeY = " + vnode.getY() + " ycoord = " + ycoord + " pinY = " + pinY);

					if (LOG.isDebugEnabled())
						LOG
								.debug("VNode Name = " + vnode.getName() + " class = " + vnode.getClass().getName() + " location = " + vnode.getX() + ","
										+ vnode.getY() + " height = " + vnode.getHeight() + " width = " + vnode.getWidth() + " pinX = " + pinX + " pinY = "
										+ pinY);

					if (LOG.isDebugEnabled()) LOG.debug("entity type = " + vnode.getEntityType() + " icon = " + vnode.getIcon());
					String masterName = null;
					//TODO add a skeleton/frame later
					if (vnode instanceof VUserNode) {
						// User nodes take Rectangle, or Cloud when their shape matches
						// UserShape.CLOUD. Their size comes from the node's own width and height,
						// scaled by the same divisors.
						VUserNode unode = (VUserNode) vnode;

						if (LOG.isDebugEnabled())
							LOG.debug("user node linkable = " + unode.isLinkable() + " shape = " + unode.getShape() + " shapeText = " + unode.shapeText + " styleXML = "
									+ unode.styleXML + " referenceid = " + unode.referenceId);

						masterName = "Rectangle";
						if (unode.getShape() == (UserShape.CLOUD.value()).intValue()) {
							masterName = "Cloud";
						}
						width = unode.getWidth() / xDivisor;
						height = unode.getHeight() / yDivisor;
					} 
					
					// When the node is not a user node, the master name falls back in order: node
					// type, then entity type, then the generic entry. A lookup that returns null
					// moves on to the next key.
					if (masterName == null && vnode.getType() != null) {
						if (LOG.isDebugEnabled())
							LOG.debug("getting masterName for com.obviro.visualizer.visio.shapes." + vnode.getType());
						masterName = OWMSGQuery.fetchMessage("com.obviro.visualizer.visio.shapes." + vnode.getType(), 1L);
						if (LOG.isDebugEnabled()) LOG.debug("masterName = " + masterName);
					}

					if (masterName == null) {
						if (LOG.isDebugEnabled()) LOG.debug("getting masterName for com.obviro.visualizer.visio.shapes." + vnode.getEntityType());
						masterName = OWMSGQuery.fetchMessage(
								"com.obviro.visualizer.visio.shapes." + vnode.getEntityType(), 1L);
						if (LOG.isDebugEnabled()) LOG.debug("masterName = " + masterName);
					}
					if (masterName == null) {
						if (LOG.isDebugEnabled()) LOG.debug("getting masterName for com.obviro.visualizer.visio.shapes.generic");
						masterName = OWMSGQuery.fetchMessage("com.obviro.visualizer.visio.shapes.generic", 1L);
						if (LOG.isDebugEnabled()) LOG.debug("masterName = " + masterName);
					}

					// Message entries keyed by master name override the size, and this holds even
					// for user nodes. A value that does not parse is logged, and the previous size
					// is kept.
					if (masterName != null) {
						String msg = OWMSGQuery.fetchMessage("com.obviro.visualizer.visio.shapes.height." + masterName, 1L);
						if (msg != null) {
							try {
								height = Double.parseDouble(msg);
							} catch (Exception e) {
								LOG.warn("Exception", e);
							}
						}
						msg = OWMSGQuery.fetchMessage("com.obviro.visualizer.visio.shapes.width." + masterName, 1L);
						if (msg != null) {
							try {
								width = Double.parseDouble(msg);
							} catch (Exception e) {
								LOG.warn("Exception", e);
							}
						}
					}

					if (LOG.isDebugEnabled()) LOG.debug("node type = " + vnode.getType() + " master = " + masterName);
					// Rectangle is used when no lookup produced a name at all.
					if (masterName == null) masterName = "Rectangle";
					// A name missing from the stencil leaves master null until the Rectangle
					// fallback below looks it up again.
					Master master = masters.get(masterName);
					if (LOG.isDebugEnabled())
						LOG.debug("node name = " + vnode.getName() + " nheight = " + vnode.getHeight() + " nwidth = " + vnode.getWidth() + " xy = "
								+ vnode.getX() + "," + vnode.getY() + " pinxy = " + pinX + "," + pinY + " width = " + width + " height = " + height);

					long shapeId;
					try {
						// A name unknown to the diagram makes addShape throw. The shape is then
						// retried as Rectangle, and if that retry also throws, the outer catch
						// returns null for the whole diagram.
						shapeId = diagram.addShape(pinX, pinY, width, height, masterName, pageNumber);
					} catch (DiagramException de) {
						LOG.warn("Unable to find shape: " + masterName + " using Rectangle");
						masterName = "Rectangle";
						shapeId = diagram.addShape(pinX, pinY, width, height, masterName, pageNumber);
						master = masters.get(masterName);
					}

					nextID = shapeId;
					Shape shape = diagram.getPages().getPage(pageNumber).getShapes().getShape(shapeId);

					if (LOG.isDebugEnabled()) LOG.debug("adding shape master = " + masterName);
					if (LOG.isDebugEnabled()) LOG.debug("master = " + master);

					// A shape whose master is not in the stencil map stays on the page but gets no
					// text, name or properties. It is not entered in the shape map either, so
					// edges that touch it are treated as having a missing end.
					if(master == null)
						continue;

					shape.getText().getValue().add(new Txt(vnode.getName()));

					String name = vnode.getName();
					// An empty name falls back to "node" plus the id, so "" with id 42 gives
					// "node42".
					if (StringUtils.isEmpty(name)) {
						name = "node" + vnode.getId();
					}
					if (LOG.isDebugEnabled()) LOG.debug("setting shape name = " + name + " id = " + shape.getID());
					shape.setName(name);
					// These formulas put the local pin at the shape's centre, so the pinX and pinY
					// computed above mark where the centre sits.
					shape.getXForm().getLocPinX().getUfe().setF("Width*0.5");
					shape.getXForm().getLocPinY().getUfe().setF("Height*0.5");

					// Every node shape gets the same fixed line colour value and line weight.
					shape.getLine().getLineColor().setValue("7");
					shape.getLine().getLineWeight().setValue(0.03);
					// nextID was set to shapeId just above, so the map stores the page shape id
					// that addConnector looks up.
					shapes.put(node.getId(), nextID);
					nextID++;

					if (StringUtils.isNotEmpty(vnode.getName())) {
						Prop prop = makeProperty("Name", vnode.getName());
						shape.getProps().add(prop);
					}
					// The type property shows a label fetched by message key, not the raw type
					// code.
					if (StringUtils.isNotEmpty(vnode.getType())) {
						String typeString = OWMSGQuery.fetchMessage("com.obviro.visualizer.equipment.types."+vnode.getType(), 1L);
						Prop prop = makeProperty("Type", typeString);
						shape.getProps().add(prop);
					}
					if (StringUtils.isNotEmpty(vnode.getIpAddress())) {
						Prop prop = makeProperty("IPAddress", vnode.getIpAddress());
						shape.getProps().add(prop);
					}
					// Severities above zero supply the second argument of the label lookup; zero
					// or below adds no Severity property.
					if (vnode.getSeverity() > 0) {
						String severity = OWMSGQuery.fetchMessage("com.obviro.visualizer.alarm.severity.label", vnode.getSeverity());
						Prop prop = makeProperty("Severity", severity);
						shape.getProps().add(prop);
					}
					// Tooltips with empty values are skipped; the others become properties named
					// by their labels.
					List<VToolTip> tooltips = vnode.getTooltips();
					if (tooltips != null) {
						for (VToolTip tt : tooltips) {
							if (StringUtils.isNotEmpty(tt.getValue())) {
								Prop prop = makeProperty(tt.getLabel(), tt.getValue());
								shape.getProps().add(prop);
							}
						}
					}
					continue;
				} else {
					if (LOG.isDebugEnabled()) LOG.debug("Base Element name = " + node.getName() + " type = " + node.getClass().getName());
				}
			}

			Set<VEdge> edges = graph.getEdges();
			if (LOG.isDebugEnabled()) LOG.debug("# edges = " + edges.size());

			for (VEdge edge : edges) {
				if (LOG.isDebugEnabled()) LOG.debug("edge = " + edge);
				// A null here means the end is not a placed node shape. That includes group ids
				// and nodes whose master was missing.
				Long edge1id = shapes.get(edge.getAPoint());
				Long edge2id = shapes.get(edge.getZPoint());
				if (LOG.isDebugEnabled()) LOG.debug("edge1id = " + edge1id + " edge2id = " + edge2id);
				// With both ends placed, one connector is drawn. With one end a group, a connector
				// goes from the placed end to each placed member. When neither end is placed,
				// including two group ends, the edge is only logged.
				if (edge1id != null && edge2id != null) {
					addConnector(diagram, graph, edge, pageNumber, edge1id, edge2id);
				} else if (edge1id == null && edge2id != null) {
					if (groupElements.containsKey(edge.getAPoint())) {
						List<String> elements = groupElements.get(edge.getAPoint());
						if (elements != null) {
							for (String elementID : elements) {
								edge1id = shapes.get(elementID);
								if (edge1id != null) {
									addConnector(diagram, graph, edge, pageNumber, edge1id, edge2id);
								}
							}
						}
					}
				} else if (edge1id != null && edge2id == null) {
					if (groupElements.containsKey(edge.getZPoint())) {
						List<String> elements = groupElements.get(edge.getZPoint());
						if (elements != null) {
							for (String elementID : elements) {
								edge2id = shapes.get(elementID);
								if (edge2id != null) {
									addConnector(diagram, graph, edge, pageNumber, edge1id, edge2id);
								}
							}
						}
					}
				} else {
					if (LOG.isDebugEnabled()) LOG.debug("skipping edge" + edge.getName() + " no connector points found");
				}
			}

			//update page size

			double pageWidth = Math.ceil(maxPinx + .5);

			// The page width is the largest pin plus half an inch, rounded up. Results up to 8.5
			// become 8.5 and results up to 11 become 11. For example, maxPinx 7.2 gives 8 and then
			// 8.5, 9.8 gives 11, and 11.5 gives 12, which is kept.
			if (pageWidth <= 8.5) {
				pageWidth = 8.5;
			} else if (pageWidth <= 11) {
				pageWidth = 11.0;
			}

			// Height uses the same rounding rule, applied to the largest pinY.
			double pageHeight = Math.ceil(maxPiny + .5);

			if (pageHeight <= 8.5) {
				pageHeight = 8.5;
			} else if (pageHeight <= 11) {
				pageHeight = 11.0;
			}

			if (LOG.isDebugEnabled()) LOG.debug("page width = " + pageWidth);
			if (LOG.isDebugEnabled()) LOG.debug("page height = " + pageHeight);

			// Only page 0 is resized, which matches pageNumber in the shape loop.
			PageProps pageProps = diagram.getPages().getPage(0).getPageSheet().getPageProps();
			pageProps.getPageHeight().setValue(pageHeight);
			pageProps.getPageWidth().setValue(pageWidth);

			return diagram;
		} catch (Exception e) {
			LOG.error("Exception", e);
		}
		return null;
	}

	/**
	 * Both ids must be shapes already on the page at pageNumber. The connector itself is added to
	 * page 0 and connected on page 0.
	 */
	private static void addConnector(Diagram diagram, VGraphView graph, VEdge edge, int pageNumber, long edge1id, long edge2id) throws Exception {
		Shape shape1 = diagram.getPages().getPage(pageNumber).getShapes().getShape(edge1id);
		Shape shape2 = diagram.getPages().getPage(pageNumber).getShapes().getShape(edge2id);
		String edge1name = shape1.getName();
		String edge2name = shape2.getName();

		if (LOG.isDebugEnabled())
			LOG.debug("shape1 name = " + shape1.getName() + " piny = " + shape1.getXForm().getPinY().getValue() + " shape2 name = " + shape2.getName()
					+ " piny = " + shape2.getXForm().getPinY().getValue());
		// Swaps the ends so the first shape is the one with the higher or equal pin. The connector
		// then runs from connection index 1 of that shape to index 0 of the lower one.
		if (shape1.getXForm().getPinY().getValue() < shape2.getXForm().getPinY().getValue()) {
			if (LOG.isDebugEnabled()) LOG.debug("switching shapes");
			long temp = edge2id;
			edge2id = edge1id;
			edge1id = temp;
			edge1name = shape2.getName();
			edge2name = shape1.getName();

		} else {
			if (LOG.isDebugEnabled()) LOG.debug("not switching shapes");
		}

		Shape connector = new Shape();
		long connectorId = diagram.addShape(connector, connectorMaster, 0);
		if (LOG.isDebugEnabled()) LOG.debug("creating edge between shape " + edge1id + " and shape " + edge2id);
		if (LOG.isDebugEnabled()) LOG.debug("creating edge from bottom of shape " + edge1name + " to top of shape " + edge2name);
		// The routing type must be set on the new connector before it is attached to both shapes.
		setLinkConnectorType(diagram, graph, connectorId);
		diagram.getPages().getPage(0).connectShapesViaConnector(edge1id, 1, edge2id, 0, connectorId);
		if (StringUtils.isNotEmpty(edge.getName())) {
			Prop prop = makeProperty("LinkName", edge.getName());
			connector.getProps().add(prop);
		}
		if (StringUtils.isNotEmpty(edge.getALabel())) {
			Prop prop = makeProperty("A", edge.getALabel());
			connector.getProps().add(prop);
		}
		if (StringUtils.isNotEmpty(edge.getZLabel())) {
			Prop prop = makeProperty("Z", edge.getZLabel());
			connector.getProps().add(prop);
		}
		if (StringUtils.isNotEmpty(edge.getLinkType())) {
			String typeString = OWMSGQuery.fetchMessage("com.obviro.visualizer.link.types."+edge.getLinkType(), 1L);
			Prop prop = makeProperty("LinkType", typeString);
			connector.getProps().add(prop);
		}
		// The speed is shown in millions, with a " Mbs" suffix; a speed of zero or less adds no
		// property.
		if (edge.getLinkSpeed() > 0) {
			String speed = (edge.getLinkSpeed() / 1000000) + " Mbs";
			Prop prop = makeProperty("LinkSpeed", speed);
			connector.getProps().add(prop);
		}
		List<VToolTip> tooltips = edge.getTooltips();
		if (tooltips != null) {
			for (VToolTip tt : tooltips) {
				if (StringUtils.isNotEmpty(tt.getValue())) {
					Prop prop = makeProperty(tt.getLabel(), tt.getValue());
					connector.getProps().add(prop);
				}
			}
		}
		//TODO add more link attributes..
	}

	/**
	 * Builds a named string property for a shape's data. Spaces are removed from the label, so
	 * "Link Speed" becomes "LinkSpeed", and the unit code 231 is set before the value.
	 */
	private static Prop makeProperty(String label, String value) {
		Prop prop = new Prop();
		prop.setName(label.replace(" ", ""));

		prop.getValue().getUfev().setUnit(231);
		prop.getValue().setVal(value);
		return prop;
	}

	/**
	 * Returns the largest id in the shape's subtree by recursing into its child shapes. For
	 * example, a shape with id 3 and children 5 and 4, where 5 has a child 9, yields 9.
	 */
	private static long GetMaxShapeID(Shape shape) {
		long max = shape.getID();
		for (Shape child : shape.getShapes()) {
			long temp = GetMaxShapeID(child);
			if (temp > max) max = temp;
		}
		return max;
	}

	/**
	 * Passes the entity type to EquipmentNodeAttributes and returns its attribute names.
	 */
	private static Collection<String> attributesFor(String entityType) {
		//TODO break this out into properties
		return EquipmentNodeAttributes.attributeFor(entityType);
	}

	private static void setLinkConnectorType(Diagram diagram, VGraphView graph, long connectorID) {
		int linkline = graph.getLinkLine();
		int connectorType = Integer.MIN_VALUE;
		// Link-line values 0 and 1 map to type 1, 2 maps to 2, and 3 and 4 map to 0. Any other
		// value leaves Integer.MIN_VALUE, which is passed through as is.
		switch (linkline) {
		case 0:
			connectorType = 1;
			break;
		case 1:
			connectorType = 1;
			break;
		case 2:
			connectorType = 2;
			break;
		case 3:
			connectorType = 0;
			break;
		case 4:
			connectorType = 0;
			break;
		}
		diagram.getPages().getPage(0).getShapes().getShape(connectorID).setConnectorsType(connectorType);
	}

	/**
	 * Opens grouptest.vsdx from a fixed local directory and logs each top-level shape's geometry,
	 * master and data, then the same for its direct children only. Failures are printed, not
	 * rethrown.
	 */
	public static void groupTest() {
		try {
			String dataDir = "c:\\aspose";
			dataDir = dataDir + "/data/";

			Diagram diagram = new Diagram(dataDir + "grouptest.vsdx");

			int pageNumber = 0;

			DocumentProperties props = diagram.getDocumentProps();
			LOG.debug("document props = " + props);

			DocumentSettings settings = diagram.getDocumentSettings();
			LOG.debug("settings = " + settings);

			DocumentSheet sheet = diagram.getDocumentSheet();
			PropCollection sheetProps = sheet.getProps();
			LOG.debug("# of sheet props = " + sheetProps.getCount());
			LOG.debug("sheetProps = " + sheetProps + " hasnext = " + sheetProps.iterator().hasNext());
			if (LOG.isDebugEnabled()) {
				Iterator iter = sheetProps.iterator();
				while (iter.hasNext()) {
					Object o = iter.next();
					LOG.debug("sheet property = " + o);
				}
			}

			// Only the shapes on the first page are walked.
			ShapeCollection shapes = diagram.getPages().getPage(pageNumber).getShapes();
			if (LOG.isDebugEnabled()) LOG.debug("# of shapes = " + shapes.getCount());
			for (Iterator<Shape> shapeIter = shapes.iterator(); shapeIter.hasNext();) {
				Shape shape = shapeIter.next();
				LOG.debug("shape text = " + shape.getText());
				LOG.debug("xform = " + shape.getXForm());
				LOG.debug("pinx = " + shape.getXForm().getPinX().getValue() + " piny = " + shape.getXForm().getPinY().getValue());
				LOG.debug("height = " + shape.getXForm().getHeight().getValue() + " width = " + shape.getXForm().getWidth().getValue());
				LOG.debug("line = " + shape.getLine());
				LOG.debug("name = " + shape.getName());
				LOG.debug("id = " + shape.getID());
				LOG.debug("master = " + shape.getMaster());
				LOG.debug("master shape = " + shape.getMasterShape());
				LOG.debug("data1 = " + shape.getData1());
				LOG.debug("data2 = " + shape.getData2());
				LOG.debug("data3 = " + shape.getData3());
				Group group = shape.getGroup();
				if (LOG.isDebugEnabled()) LOG.debug("group = " + group);
				ShapeCollection subShapes = shape.getShapes();
				LOG.debug("subShapes size = " + subShapes.getCount());
				for (Iterator<Shape> subIter = subShapes.iterator(); subIter.hasNext();) {
					Shape sub = subIter.next();
					LOG.debug("shape text = " + sub.getText());
					LOG.debug("xform = " + sub.getXForm());
					LOG.debug("pinx = " + sub.getXForm().getPinX().getValue() + " piny = " + sub.getXForm().getPinY().getValue());
					LOG.debug("loc pinx = " + sub.getXForm().getLocPinX().getValue() + " loc piny = " + sub.getXForm().getLocPinY().getValue());
					LOG.debug("height = " + sub.getXForm().getHeight().getValue() + " width = " + sub.getXForm().getWidth().getValue());
					LOG.debug("line = " + sub.getLine());
					LOG.debug("name = " + sub.getName());
					LOG.debug("id = " + sub.getID());
					LOG.debug("master = " + sub.getMaster());
					LOG.debug("master shape = " + sub.getMasterShape());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the stencil directory under the OWARE_USER_ROOT system property, with a trailing
	 * separator. If the property is unset, Java string concatenation turns the null into the text
	 * "null".
	 */
	public static String getLibraryLocation() {
		return System.getProperty("OWARE_USER_ROOT") + File.separator + "owareapps" + File.separator + "synergy-visualizer" + File.separator + "lib"
				+ File.separator;
	}

	/**
	 * Builds the license directory under OWARE_USER_ROOT in the same way, also with a trailing
	 * separator.
	 */
	public static String getLicenseLocation() {
		return System.getProperty("OWARE_USER_ROOT") + File.separator + "oware" + File.separator + "lib3rd" + File.separator;
	}

}
