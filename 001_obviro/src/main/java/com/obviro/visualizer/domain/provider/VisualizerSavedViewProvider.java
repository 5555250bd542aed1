/*
 * Rebuilds a displayable graph view from a persisted graph entity, either a saved view found by
 * its id or the drill-in graph stored for an entity. entityToGraph binds the new graph to this
 * provider in GraphContext for the whole conversion, rebuilds nodes through the node provider of
 * each persisted entity type, and adds the saved user edges. It then lets an entity-type view
 * provider update the graph, or recomputes association and link edges and groups itself, and
 * finally restores edge control points. The overrideEntity field carries a result from
 * extractNodes to the branch choice in entityToGraph within the same call.
 */
package com.obviro.visualizer.domain.provider;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.function.Functions;
import com.obviro.common.function.IFunction;
import com.obviro.visualizer.GraphContext;
import com.obviro.visualizer.domain.VisualEdgeFactory;
import com.obviro.visualizer.domain.VisualEdgeHelper;
import com.obviro.visualizer.interfaces.IVSTrusted;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.interfaces.dto.VUserEdge;
import com.obviro.visualizer.interfaces.dto.VUserNode;
import com.obviro.visualizer.interfaces.vo.DefaultEdgeStyles;
import com.obviro.visualizer.interfaces.vo.UserShape;
import com.obviro.visualizer.persistence.IVisualizerPersistenceService;
import com.obviro.visualizer.persistence.impl.XMLUtil;
import com.obviro.visualizer.persistence.model.VEdgePointEntity;
import com.obviro.visualizer.persistence.model.VGraphEntity;
import com.obviro.visualizer.persistence.model.VNodeEntity;
import com.obviro.visualizer.persistence.model.VNodeGroupEntity;
import com.obviro.visualizer.persistence.model.VNodeUserEntity;
import com.obviro.visualizer.persistence.model.VPFunctions;
import com.obviro.visualizer.persistence.model.VUserEdgeEntity;
import com.obviro.visualizer.persistence.model.VViewEntity;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * used when drilling in saved views
 * @dependency should provide nodes for entity types for nodes persisted
 */
public class VisualizerSavedViewProvider implements IVSTrusted {
	private final static Logger LOG = Logger.getLogger(VisualizerSavedViewProvider.class);
	private static final String VLAN_DEVICE_NODE = "vlanDeviceNode";
	private static final String VLAN_ENTITY_TYPE = "Vlan";
	private String overrideEntity = null; // provides the visual provider to update loaded view
	private static String LINK_POINTS_PROPERTY = "com.obviro.visualizer.save.link.points";
	/**
	 * Read once at class load: when the property is absent this is true; when present,
	 * Boolean.getBoolean gives true only for the value "true" (any case), so any other value turns
	 * off control-point restoration.
	 */
	private static boolean SAVE_LINK_POINTS = (System.getProperty(LINK_POINTS_PROPERTY) == null) ? Boolean.TRUE : Boolean
			.getBoolean(LINK_POINTS_PROPERTY); // default the value to TRUE

	@Inject
	IVisualizerPersistenceService service;

	/**
	 * Returns null when no view has this id. Null type and id steer entityToGraph away from the
	 * drill-in branch; the id it set to null is then replaced by the view's oid.
	 */
	public VGraphView loadGraph(String viewId) throws Exception {
		VViewEntity vv = service.findById(viewId);
		if (vv == null) {
			return null;
		}
		VGraphView graph = entityToGraph(vv.getGraph(), null, null);
		if (graph != null) {
			graph.setId(vv.getOid());
			graph.setName(vv.getName());
			graph.setStaticLayout(true);
		}
		return graph;
	}

	/**
	 * Returns null when the entity has no stored drill-in graph; non-null type and id select the
	 * drill-in branch of entityToGraph.
	 */
	public VGraphView loadDrillinGraph(String entityType, String entityId) {
		if (!service.hasDrillInGraphForEntity(entityId)) {
			return null;
		}
		VGraphView graph = entityToGraph(service.findDrillInForEntity(entityId), entityType, entityId);
		graph.setId(entityId);
		graph.setStaticLayout(true);
		return graph;
	}

	/**
	 * do the actual transform of VGraphEntity to VGraphView
	 */
	public VGraphView entityToGraph(VGraphEntity entity, String entityType, String entityId) {
		VGraphView graph = new VGraphView();
		graph.setId(entityId);
		try {
			// Helpers reached through Factory and GraphContext.get() in processGroups work on this
			// graph; the finally block unbinds it even when conversion throws.
			GraphContext.setContext(graph, this);
			graph.styles().edgeStyle(DefaultEdgeStyles.values());
			graph.setLinkLine(entity.getLinkLine());
			graph.setGraphRatio(entity.getGraphRatio());
			graph.setGraphStyle(entity.getGraphStyle());
			// determine which node provides have been persisted, instantiate their node provider, and
			// let it provide the nodes for their entity type.
			overrideEntity = null;
			// overrideEntity belongs to this provider and was reset just above, so only a
			// "vlanDeviceNode" type found by extractNodes in this call selects the Vlan updater below.
			graph.setNodes(extractNodes(entity));
			// User edges are rebuilt from persisted data in every branch below.
			processUserEdges(entity, graph);
			if (entityType != null && entityId != null) { // this is a quick drill-in view
				processGroups(entity, graph);
				IVisualizerViewProvider provider = Factory.getInstance(IVisualizerViewProvider.class, entityType);
				provider.updateLoadedView(graph);
			} else if (overrideEntity != null) { // the provider required the custom updater
				IVisualizerViewProvider provider = Factory.getInstance(IVisualizerViewProvider.class, overrideEntity);
				provider.updateLoadedView(graph);
			} else { // create all the edges and groups.
				// Groups are processed after the edge passes so hierarchical edges already in the
				// graph can be found and dropped when their child moves into a group.
				VisualEdgeHelper edgeHelper = Factory.getInstance(VisualEdgeHelper.class);
				edgeHelper.associations().findChildrenForExpandedFlaggedNodes();
				edgeHelper.associations().findSAssocAndCreateNodesEdges();
				edgeHelper.findLinksAndCreateEdges();
				processGroups(entity, graph);
			}

			// Runs last so control points reach edges added by every branch, including
			// group-to-parent edges.
			if (SAVE_LINK_POINTS) {
				processControlPoints(entity, graph);
			}
		} finally {
			GraphContext.removeContext(this);
		}
		return graph;
	}

	/**
	 * extract the nodes from the VGraphEntity, letting the node provider of each persisted entity type
	 * provide the nodes of that type, then apply the persisted attributes to them.
	 * 
	 * @param entity
	 * @return list of nodes
	 */
	private List<VNode> extractNodes(VGraphEntity entity) {
		// Nodes with a null type are skipped. Example: persisted types Vlan, Vlan and the
		// user-node type give one Vlan provider call with two ids and one locally built user node.
		Map<String, List<VNodeEntity>> typeMap = Functions
				.groupBy(entity.getNodes().values(), VPFunctions.NODE_TO_ENTITYTYPE);
		List<VNode> nodes = new ArrayList<VNode>(entity.getNodes().size());
		for (String entityType : typeMap.keySet()) {
			if (entityType == null) {
				continue;
			}

			if (entityType.equals(VLAN_DEVICE_NODE)) {
				overrideEntity = VLAN_ENTITY_TYPE;
			}
			List<VNodeEntity> toProcess = typeMap.get(entityType);
			if (entityType.equals(IVisualizerNodeProvider.USER_NODE_ENTITY_TYPE)) {
				nodes.addAll(Functions.foreach(toProcess, TO_USERNODE));
			} else {
				IVisualizerNodeProvider provider = Factory.getInstance(IVisualizerNodeProvider.class, entityType);
				// The provider receives only ids; persisted geometry is applied afterwards.
				nodes.addAll(provider.provideNodes(Functions.foreach(toProcess, VPFunctions.NODE_TO_ID), entityType));
			}
		}

		// Provider nodes whose id has no persisted entry keep the attributes the provider gave
		// them.
		for (VNode node : nodes) {
			if (entity.getNodes().containsKey(node.getId())) {
				applyCommon(node, entity.getNodes().get(node.getId()));
			}
		}
		return nodes;
	}

	private void processUserEdges(VGraphEntity entity, VGraphView graph) {
		// A null or empty edge map leaves the graph without user edges.
		if (entity.getEdges() == null || entity.getEdges().size() <= 0) {
			return;
		}

		for (VUserEdgeEntity edge : entity.getEdges().values()) {
			VUserEdge ue = new VUserEdge();
			ue.setId(edge.getId());
			ue.setAPoint(edge.getAPoint());
			ue.setZPoint(edge.getZPoint());
			ue.setName(edge.getName());
			ue.setAnchorIndexA(edge.getAnchorIndexA());
			ue.setAnchorIndexZ(edge.getAnchorIndexZ());
			ue.setLinkType(edge.getLinkType());
			// The edge style is only deserialized when style XML is present; otherwise the edge
			// keeps its default style.
			if (StringUtils.isNotEmpty(edge.getEdgeStyleXML())) {
				ue.setEdgeStyle(XMLUtil.fromXML(edge.getEdgeStyleXML()));
			}
			graph.addEdge(ue);
		}
	}

	/**
	 * setting edge control points if they exist
	 * 
	 * @param entity
	 * @param graph
	 */
	private void processControlPoints(VGraphEntity entity, VGraphView graph) {
		// Points are grouped by edge id, sorted by pointIndex and flattened into x,y pairs.
		// Example: index 2 at (30,40) and index 1 at (10,20) give [10, 20, 30, 40]. Every edge
		// gets a new list, so an edge with no saved points ends with an empty one.
		Set<VEdge> edges = graph.getEdges();
		if (CollectionUtils.isNotEmpty(edges)) {
			Map<String, VEdgePointEntity> points = entity.getPoints();
			Map<String, List<VEdgePointEntity>> edgeToPoints = Maps.newHashMap();
			if (points != null && points.isEmpty() == false) {
				for (VEdgePointEntity point : points.values()) {
					List<VEdgePointEntity> pointList = edgeToPoints.get(point.getEdgeID());
					if (pointList == null) {
						pointList = Lists.newArrayList();
						edgeToPoints.put(point.getEdgeID(), pointList);
					}
					pointList.add(point);
				}

				// sorting edge points list
				for (List<VEdgePointEntity> sortList : edgeToPoints.values()) {
					Collections.sort(sortList, new PointComparator());
				}
			}

			for (VEdge edge : edges) {
				edge.controlPoints = Lists.newArrayList();
				List<VEdgePointEntity> ptList = edgeToPoints.get(edge.getId());
				if (ptList != null) {
					for (VEdgePointEntity point : ptList) {
						edge.controlPoints.add(point.getXCoord());
						edge.controlPoints.add(point.getYCoord());
					}
				}

				if (LOG.isDebugEnabled()) {
					LOG.debug("edge id = " + edge.getId() + " name = " + edge.getName() + " control points = "
							+ edge.controlPoints);
				}
			}
		}
	}

	private static class PointComparator implements Comparator<VEdgePointEntity> {

		@Override
		public int compare(VEdgePointEntity point1, VEdgePointEntity point2) {
			if (point1 == null || point2 == null)
				return 0;
			// Orders ascending by pointIndex; a null point compares equal to anything.
			return (point1.getPointIndex().intValue() - point2.getPointIndex().intValue());
		}
	}

	/**
	 * Each group is converted, resolves its parent from the context node map when present, takes
	 * its member nodes, gets an edge from the parent id to the group id, and is added as a node.
	 * The edge is added whenever the parent id is non-null, even when that parent is not in the
	 * node map.
	 */
	private void processGroups(VGraphEntity entity, VGraphView graph) {
		if (!entity.hasGroups()) {
			return;
		}
		GraphContext gc = GraphContext.get();
		VisualEdgeFactory edgeFactory = Factory.getInstance(VisualEdgeFactory.class);
		for (VNodeGroupEntity ge : entity.getGroups().values()) {
			VNodeGroup group = VPFunctions.GROUP_ENTITY_TO_DTO.apply(ge);

			if (StringUtils.isNotEmpty(ge.getParentId()) && gc.nodeMap().containsKey(ge.getParentId())) {
				group.parent = gc.nodeMap().get(ge.getParentId());
			}

			moveNodesFromGraphToGroup(gc, group, ge);
			if (ge.getParentId() != null) {
				graph.addEdge(edgeFactory.createdHierarchicalEdge(groupToParentEdgeId(ge.getId()), ge.getParentId(),
						ge.getId()));
			}
			graph.addNode(group);
		}
	}

	/**
	 * move the nodes from provided graph to the group from the GroupEntity
	 * 
	 * @param gc
	 * @param group
	 * @param ge
	 */
	private void moveNodesFromGraphToGroup(GraphContext gc, VNodeGroup group, VNodeGroupEntity ge) {
		// Hierarchical edges keyed by their child (Z point); built anew for each group, so edges
		// removed for earlier groups are gone.
		Map<String, VEdge> hedges = Functions.map(gc.graph().getEdges(), H_EDGE_TO_CHILDID_GROUP, true);
		for (VNodeEntity nodeEntity : ge.getElements()) {
			if (gc.nodeMap().containsKey(nodeEntity.getId())) {
				VNode node = (VNode) gc.nodeMap().get(nodeEntity.getId());
				// The node leaves the top-level node list and belongs to the group, taking the
				// attributes saved with the group element.
				gc.graph().getNodes().remove(node);
				group.addNode(node);
				applyCommon(node, nodeEntity);
				if (hedges.containsKey(node.getId())) {
					VEdge h = hedges.get(node.getId());
					// The child's hierarchical edge is removed only when it comes from the group's
					// parent. Example: group parent P, node N with edge P to N: that edge is
					// dropped, replaced by the P to group edge.
					if (h.getAPoint().equals(ge.getParentId())) {
						gc.graph().getEdges().remove(h);
					}
				}
			}
		}
	}

	/**
	 * apply attributes in common
	 * 
	 * @param node
	 * @param entity
	 */
	private void applyCommon(VNode node, VNodeEntity entity) {
		// Copies geometry and expansion state from the persisted entity.
		node.setX(entity.getPosX());
		node.setY(entity.getPosY());
		node.setWidth(entity.getWidth());
		node.setHeight(entity.getHeight());
		node.isExpanded = entity.isExpanded();

		if (node instanceof VUserNode) {
			// Assumes a user node is always paired with a VNodeUserEntity; another entity type
			// would fail the cast.
			applyCommon((VUserNode) node, (VNodeUserEntity) entity);
		}

	}

	/**
	 * apply user node attributes
	 * 
	 * @param node
	 * @param entity
	 */
	private void applyCommon(VUserNode node, VNodeUserEntity entity) {
		node.setShape(entity.getShape());
		// For a linked view, name and reference are set only when the referenced view still has a
		// name, while linkable is set whenever a reference id exists.
		if (entity.getShape() == UserShape.LINKED_VIEW) {
			// check that the view still exists
			if (entity.getReferenceId() != null) {
				String name = service.findNameForViewId(entity.getReferenceId());
				if (name != null) {
					node.setName(name);
					node.referenceId = entity.getReferenceId();
				}
				node.setLinkable(entity.isLinkable());
			}
		} else {
			node.setName(entity.getName());
			node.setLinkable(entity.isLinkable());
			node.referenceId = entity.getReferenceId();
			node.shapeText = entity.getShapeText();
		}
		// Style XML is copied for every shape, linked or not.
		node.styleXML = entity.getStyleXML();
	}

	/**
	 * Example: group id "g1" gives edge id "g1Edge".
	 */
	private String groupToParentEdgeId(String gid) {
		return gid.concat("Edge");
	}

	/**
	 * Sets only the id; shape, name and geometry come later from applyCommon in extractNodes.
	 */
	static final IFunction<VNodeEntity, VUserNode> TO_USERNODE = new IFunction<VNodeEntity, VUserNode>() {
		@Override
		public VUserNode apply(VNodeEntity e) {
			VUserNode un = new VUserNode();
			un.setId(e.getId());
			return un;
		};
	};

	/**
	 * Maps a hierarchical edge to its child id and any other edge to null.
	 */
	static final IFunction<VEdge, String> H_EDGE_TO_CHILDID_GROUP = new IFunction<VEdge, String>() {
		@Override
		public String apply(VEdge edge) {
			if (VisualEdgeFactory.EDGE_TYPE_HIERARCHICAL.equals(edge.getLinkType())) {
				return edge.getZPoint();
			}
			return null;
		};
	};

}
