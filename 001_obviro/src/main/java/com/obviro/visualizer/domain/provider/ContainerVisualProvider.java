/*
 * Builds and refreshes the graph view of one container: its child containers appear either as
 * single nodes or as groups holding their members, its own members appear as nodes, and the edge
 * helper then adds association and link edges. createView either hands a list of ids to a node
 * provider or, for exactly one id, builds the container view. updateLoadedView rebuilds that same
 * view, keeping user nodes and user edges and carrying positions and sizes over from the previous
 * graph. The class registers itself in GraphContext as the end-point locator, and locate maps a
 * member id to the node of a displayed container that holds it. The nested
 * ContainerVisualNodeProvider turns container tree nodes plus their visual settings into VNodes.
 */
package com.obviro.visualizer.domain.provider;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.function.Function;
import com.obviro.common.function.Functions;
import com.obviro.redcell.container.Container;
import com.obviro.redcell.container.ContainerMember;
import com.obviro.redcell.container.ContainerVisualDisplayType;
import com.obviro.redcell.container.ContainerVisualSettings;
import com.obviro.redcell.container.IContainerClientService;
import com.obviro.redcell.container.IContainerMemberService;
import com.obviro.redcell.container.IContainerService;
import com.obviro.redcell.container.IContainerVisualService;
import com.obviro.redcell.container.dto.ContainerNode;
import com.obviro.redcell.interfaces.dsi.util.DSIEntityIdUtil;
import com.obviro.visualizer.GraphContext;
import com.obviro.visualizer.domain.VisualEdgeFactory;
import com.obviro.visualizer.domain.VisualEdgeHelper;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;
import com.obviro.visualizer.interfaces.VisualizerFunctions;
import com.obviro.visualizer.interfaces.builder.VNodeBuilder;
import com.obviro.visualizer.interfaces.dto.IconType;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.interfaces.dto.VUserEdge;
import com.obviro.visualizer.interfaces.dto.VUserNode;
import com.obviro.visualizer.interfaces.locators.IEndPointLocator;
import com.obviro.visualizer.interfaces.response.ExpandCollapseResponse;
import com.obviro.visualizer.interfaces.response.VEdgeScope;
import com.obviro.visualizer.interfaces.vo.DefaultEdgeStyles;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@SuppressWarnings("rawtypes")
public class ContainerVisualProvider implements IVisualizerViewProvider, IEndPointLocator {

	private static final Logger LOG = Logger.getLogger(ContainerVisualProvider.class);
	/**
	 * Read once per instance, so later log-level changes are not picked up; when true, the trace
	 * lines below are written at info level.
	 */
	private boolean debug = LOG.isDebugEnabled();
	private static final Function<ContainerMember, String> memberToEntityType = new Function<ContainerMember, String>() {
		@Override
		public String apply(ContainerMember m) {
			return m.entityType();
		}
	};

	private static final Function<ContainerMember, String> memberToEntityId = new Function<ContainerMember, String>() {
		@Override
		public String apply(ContainerMember m) {
			return m.memberOID();
		}
	};

	private static final Function<ContainerNode, Integer> nodeToEntityId = new Function<ContainerNode, Integer>() {
		@Override
		public Integer apply(ContainerNode c) {
			return c.getId();
		}
	};

	private static final Function<ContainerVisualSettings, Integer> settingsToId = new Function<ContainerVisualSettings, Integer>() {
		@Override
		public Integer apply(ContainerVisualSettings settings) {
			return settings.getContainerId();
		}
	};
	/**
	 * Container id to the plain node drawn for it; filled lazily by associateNodeToLocator and
	 * read by locate. Containers drawn as groups are never recorded here.
	 */
	private Map<Integer, VNode> containerLocatorMap;
	/**
	 * Caches member id to container id once locate has resolved it, so repeat lookups skip the
	 * service call.
	 */
	private Map<String, Integer> locatedMap;
	IContainerClientService cs;

	public ContainerVisualProvider() {
		cs = Factory.getInstance(IContainerClientService.class);
	}

	@Override
	public void createView(VGraphView graph, List<String> entityIds, String entityType) {
		graph.styles().edgeStyle(DefaultEdgeStyles.values());
		// A null, empty or multi-id list goes to the node provider registered for entityType; only
		// a single id opens a container view. For example, ["c1","c2"] gives two plain nodes and
		// no member view.
		if (entityIds == null || entityIds.size() != 1) {
			IVisualizerNodeProvider np = Factory.getInstance(IVisualizerNodeProvider.class, entityType);
			List<VNode> nodes = np.provideNodes(entityIds, entityType);
			graph.setNodes(nodes);

		} else {
			int cid = DSIEntityIdUtil.getIntIdFromOid(entityIds.get(0));
			constructContainerMemberView(graph, cid);
		}

	}

	@SuppressWarnings("unchecked")
	private void constructContainerMemberView(VGraphView graph, int cid) {
		IContainerService service = Factory.getInstance(IContainerService.class);
		Container c = service.findById(cid);
		// An unknown container leaves the graph with only the edge styles set above.
		if (c == null) {
			return;
		}
		graph.setName("Container: " + c.name());
		List<ContainerMember> members = c.getMembers();
		// construct flattened view
		List<VBaseElement> nodes = Lists.newArrayList();

		// level 1: child containers
		IContainerVisualService cvs = Factory.getInstance(IContainerVisualService.class);

		// Settings are keyed by container id. A child with no entry gets null settings and is
		// drawn as a plain node without an icon.
		Map<Integer, ContainerVisualSettings> settings = settingsToId.map(cvs.findAllByContainerId(cid));
		List<ContainerNode> cNodes = cs.findChildTreeForContainer(cid, Boolean.TRUE);
		Set<VEdge> edges = Sets.newHashSet();
		for (ContainerNode cn : cNodes) {
			// Children marked GROUP are loaded in full so their members can be placed inside the
			// group. Every other child becomes one node and is recorded for locate.
			if (settings.containsKey(cn.getId())
					&& settings.get(cn.getId()).getDisplayType() == ContainerVisualDisplayType.GROUP) {
				Container cnc = service.findById(cn.getId());
				nodes.add(createGroup(cnc.oid(), cn, settings.get(cn.getId()), cnc.getMembers()));
			} else {
				nodes.add(associateNodeToLocator(cn.getId(),
						ContainerVisualNodeProvider.createNode(cn, settings.get(cn.getId()))));
			}
		}
		if (CollectionUtils.isNotEmpty(members)) {
			List<VNode> mNodes = fetchMemberNodes(members);
			if (CollectionUtils.isNotEmpty(mNodes)) {
				nodes.addAll(mNodes);
			}
		}

		// The edge set is still empty here; the edge helper below adds the edges.
		graph.setNodes(nodes);
		graph.setEdges(edges);
		GraphContext gc = GraphContext.get();
		// The locator is set on the shared GraphContext before the helper runs, so any lookups the
		// helper makes through it see the container nodes recorded above.
		gc.setEndPointLocator(this);
		VisualEdgeHelper edgeHelper = Factory.getInstance(VisualEdgeHelper.class);
		edgeHelper.associations().findChildrenAndCreateNodesEdges();
		edgeHelper.associations().findSAssocAndCreateNodesEdges();
		
		// Equipment manager ids come from the nodes now in the context's node map. The loop below
		// adds the EquipmentManager members of every child container, including containers whose
		// members are not drawn, so their links are still found.
		List<String> eqm = Functions.foreach(gc.nodeMap().values(), VisualizerFunctions.nodeToEquipmentManagerID, true);
		if (CollectionUtils.isNotEmpty(cNodes)) {
			IContainerMemberService ms = Factory.getInstance(IContainerMemberService.class);
			// One batched lookup for all child containers rather than one call per child.
			List<Container> childContainers = service.findByIds(Functions.foreach(cNodes, nodeToEntityId));
			for (Container child : childContainers) {
				List<ContainerMember> m = ms.findAllForEntityType(child, "EquipmentManager");
				if (CollectionUtils.isNotEmpty(m)) {
					eqm.addAll(Functions.foreach(m, memberToEntityId));
				}
			}
		}
		edgeHelper.findLinksAndCreateEdges(eqm);

	}

	// remembers the node shown for a container so members can be located through it
	private VNode associateNodeToLocator(int cid, VNode node) {
		if (containerLocatorMap == null) {
			containerLocatorMap = Maps.newHashMap();
		}
		containerLocatorMap.put(cid, node);
		return node;
	}

	/**
	 * The header follows the title setting. lookType is 1 when the settings carry a non-blank
	 * image and 0 otherwise. settings must not be null here; the callers only reach this for
	 * containers with a GROUP entry.
	 */
	@SuppressWarnings("unchecked")
	private VNodeGroup createGroup(String id, ContainerNode cn, ContainerVisualSettings settings,
			List<ContainerMember> members) {
		VNodeGroup group = new VNodeGroup(id);
		group.setHeaderVisible(settings.isTitleVisible());
		group.setSeverity(cn.getSeverity());
		group.setName(cn.getName());
		group.setLookType(StringUtils.isNotBlank(settings.getImage()) ? 1 : 0);
		group.setEntityType("Container");
		for (VNode gn : fetchMemberNodes(members)) {
			if (!GraphContext.get().nodeMap().containsKey(gn.getId())) { // node may have been included with another group through associations
				group.addNode(gn);
			}
		}
		return group;
	}

	private List<VNode> fetchMemberNodes(List<ContainerMember> members) {
		return fetchMemberNodes(members, null);
	}

	@SuppressWarnings("unchecked")
	private List<VNode> fetchMemberNodes(List<ContainerMember> members, List<VNode> previousNodes) {
		List<VNode> nodes = Lists.newArrayList();
		Map<String, List<ContainerMember>> mm = Functions.groupBy(members, memberToEntityType);
		// because fetching member nodes doesn't create edges...if previous nodes exist, we are merely hydrating, not adding a
		// new level...
		GraphContext.get().setDepth(previousNodes != null ? 1 : 0);
		for (String entityType : mm.keySet()) {
			// The node provider is chosen per entity type through the Factory, so each member type
			// is rendered by its own provider.
			List<VNode> mNodes = Factory.getInstance(IVisualizerNodeProvider.class, entityType).provideNodes(
					memberToEntityId.each(mm.get(entityType)), entityType);
			if (mNodes != null) {
				// while no previous nodes exist merely add nodes as usual
				if (previousNodes == null) {
					nodes.addAll(mNodes);
				} else {
					for (VNode n : mNodes) {
						// The match relies on VNode.equals; indexOf returns the previous instance
						// that equals n.
						if (previousNodes.contains(n)) {
							nodes.add(previousNodes.get(previousNodes.indexOf(n)));
						} else if (n.getEntityType().equals(entityType)) {
							nodes.add(n);
						}
					}

				}
			}
		}
		return nodes;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ExpandCollapseResponse expand(String entityType, String entityId, List<VEdgeScope> outEdges) {
		ExpandCollapseResponse response = new ExpandCollapseResponse(Boolean.TRUE, entityId);
		int parentId = DSIEntityIdUtil.getIntIdFromOid(entityId);
		List<ContainerNode> containers = cs.findChildTreeForContainer(parentId, Boolean.TRUE);
		if (CollectionUtils.isEmpty(containers)) {
			return response;
		}
		Set<VBaseElement> nodes = Sets.newHashSet();
		Set<VEdge> edges = Sets.newHashSet();
		VisualEdgeFactory ef = Factory.getInstance(VisualEdgeFactory.class);
		for (ContainerNode c : containers) {
			nodes.add(ContainerVisualNodeProvider.createNode(c, null));
			edges.add(ef.createdHierarchicalEdge(createContainerEdgeId(parentId, c.getId()), entityId, c.getOid()));
		}
		response.setChildren(nodes);
		response.setChildEdges(edges);
		return response;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateLoadedView(VGraphView graph) {
		IContainerVisualService cvs;
		IContainerService service;

		List<VBaseElement> nodes = Lists.newArrayList();
		List<VNode> prevNodes = null;
		List<VNodeGroup> prevGroups = null;
		for (VBaseElement e : graph.getNodes()) {
			if (e instanceof VUserNode) {
				nodes.add(e);
			} else if (e instanceof VNode) {
				if (prevNodes == null) {
					prevNodes = Lists.newArrayList();
				}
				prevNodes.add((VNode) e);
			} else if (e instanceof VNodeGroup) {
				if (prevGroups == null) {
					prevGroups = Lists.newArrayList();
				}
				prevGroups.add((VNodeGroup) e);
			}
		}
		// The node map is cleared so the rebuild starts empty and createGroup does not skip
		// members still recorded from the old view.
		GraphContext.get().nodeMap().clear();

		graph.setNodes(nodes);
		// Only user-drawn edges survive; the other edges are recreated by the edge helper below. A
		// null or empty edge set is left as it is.
		if (CollectionUtils.isNotEmpty(graph.getEdges())) {
			Set<VEdge> edges = Sets.newHashSet();
			for (VEdge e : graph.getEdges()) {
				if (e instanceof VUserEdge) {
					edges.add(e);
				}
			}
			graph.setEdges(edges);
		}
		// level 1: child containers
		cvs = Factory.getInstance(IContainerVisualService.class);
		service = Factory.getInstance(IContainerService.class);
		int cid = DSIEntityIdUtil.getIntIdFromOid(graph.getId());
		Container c = service.findById(cid);
		if (c == null) {
			// An unknown container leaves the graph holding only the user nodes and user edges
			// kept above.
			return;
		}
		Map<Integer, ContainerVisualSettings> settings = settingsToId.map(cvs.findAllByContainerId(cid));
		List<ContainerNode> cNodes = cs.findChildTreeForContainer(cid, Boolean.TRUE);
		for (ContainerNode cn : cNodes) {
			if (settings.containsKey(cn.getId())
					&& settings.get(cn.getId()).getDisplayType() == ContainerVisualDisplayType.GROUP) {
				Container cnc = service.findById(cn.getId());
				VNodeGroup group = createGroup(cnc.oid(), cn, settings.get(cn.getId()), cnc.getMembers());
				if (prevGroups != null && prevGroups.contains(group)) {
					VNodeGroup pg = prevGroups.get(prevGroups.indexOf(group));
					group.setX(pg.getX());
					group.setY(pg.getY());
				}
				nodes.add(group);
			} else {
				VNode node = associateNodeToLocator(cn.getId(), ContainerVisualNodeProvider.createNode(cn, settings.get(cn.getId())));
				if (prevNodes != null && prevNodes.contains(node)) {
					VNode pn = prevNodes.get(prevNodes.indexOf(node));
					mergeSizeCoords(pn, node);
				}
				nodes.add(node);
			}
		}
		// level 2: members
		List<ContainerMember> members = c.getMembers();

		if (CollectionUtils.isNotEmpty(members)) {
			if (debug) {
				LOG.info("members size: " + members.size());
			}
			// if previous nodes exist... verify if exists & merge coordinates/size data...
			if (prevNodes != null) {

				// A non-container member already on the previous graph keeps its previous node
				// object, and with it its layout. It is removed from the list returned by
				// getMembers, so only the unmatched members are fetched below.
				Iterator<ContainerMember> it = members.iterator();
				while (it.hasNext()) {

					ContainerMember m = it.next();
					if (debug) {
						LOG.info("adding member: " + m.entityType() + " = " + m.memberOID());
					}
					// container members are always fetched again
					if ("Container".equals(m.entityType()) == false) {
						// VNode.lookup builds a probe for the member's oid, used for the equality
						// check and indexOf.
						if (prevNodes.contains(VNode.lookup(m.memberOID()))) {
							if (debug) {
								LOG.info("prev nodes found member: " + m.memberOID());
							}
							VNode n = prevNodes.get(prevNodes.indexOf(VNode.lookup(m.memberOID())));
							nodes.add(n);
							it.remove();
						}
					}
				}
			}
			// If every member was matched, the list is now empty and no provider is called.
			if (members.size() > 0) {
				List<VNode> mNodes = fetchMemberNodes(members);
				if (CollectionUtils.isNotEmpty(mNodes)) {
					nodes.addAll(mNodes);
				}
			}
		}
		graph.setNodes(nodes);
		GraphContext.get().setEndPointLocator(this);
		VisualEdgeHelper edgeHelper = Factory.getInstance(VisualEdgeHelper.class);
		// Unlike the first build, which uses findChildrenAndCreateNodesEdges, the refresh calls
		// findChildrenForExpandedFlaggedNodes.
		edgeHelper.associations().findChildrenForExpandedFlaggedNodes();
		edgeHelper.associations().findSAssocAndCreateNodesEdges();
		GraphContext gc = GraphContext.get();
		List<String> eqm = Functions.foreach(gc.nodeMap().values(), VisualizerFunctions.nodeToEquipmentManagerID, true);
		if (CollectionUtils.isNotEmpty(cNodes)) {
			IContainerMemberService ms = Factory.getInstance(IContainerMemberService.class);
			List<Container> childContainers = service.findByIds(Functions.foreach(cNodes, nodeToEntityId));
			for (Container child : childContainers) {
				List<ContainerMember> m = ms.findAllForEntityType(child, "EquipmentManager");
				if (CollectionUtils.isNotEmpty(m)) {
					eqm.addAll(Functions.foreach(m, memberToEntityId));
				}
			}
		}
		edgeHelper.findLinksAndCreateEdges(eqm);
		// last step, in association can create nodes...find associated nodes to set x/y
		if (prevNodes != null) {
			// Syncing first lets nodes added by the edge helper be found by id. Each one is cast
			// to VNode and takes the previous node's layout.
			gc.synchronizeNodeMap();
			for (VNode n : prevNodes) {
				if (debug) {
					LOG.info("checking on node: " + n);
				}
				if (gc.nodeMap().containsKey(n.getId())) {
					VNode nn = (VNode) gc.nodeMap().get(n.getId());
					if (debug) {
						LOG.info("node found, apply x/y: " + nn);
					}
					mergeSizeCoords(n, nn);
				}
			}
		}
	}

	/**
	 * x/y are always copied. Height and width are copied only when positive, so a source with
	 * height 0 leaves a target height of 40 unchanged.
	 */
	static void mergeSizeCoords(VNode source, VNode target) {
		target.setX(source.getX());
		target.setY(source.getY());
		if (source.getHeight() > 0) {
			target.setHeight(source.getHeight());
		}
		if (source.getWidth() > 0) {
			target.setWidth(source.getWidth());
		}
	}

	/**
	 * Parent 3 and child 7 give "3:7:Edge".
	 */
	static String createContainerEdgeId(int parent, int child) {
		return String.format("%d:%d:Edge", parent, child);
	}

	/**
	 * Node provider for containers. With no ids it returns the root containers; otherwise it
	 * converts each oid to an int id and loads those containers. Each container's visual settings
	 * are looked up one call at a time.
	 */
	public static class ContainerVisualNodeProvider implements IVisualizerNodeProvider {

		private static final Function<String, Integer> containerOidToId = new Function<String, Integer>() {
			@Override
			public Integer apply(String input) {
				return DSIEntityIdUtil.getIntIdFromOid(input);
			}
		};
		IContainerClientService service;

		@Inject
		public ContainerVisualNodeProvider(IContainerClientService service) {
			this.service = service;

		}

		@Override
		public List<VNode> provideNodes(List<String> entityIds, String entityType) {

			List<VNode> nodes = Lists.newArrayList();
			List<ContainerNode> containers = null;
			if (CollectionUtils.isEmpty(entityIds)) {
				containers = service.findRootForTree(Boolean.TRUE);
			} else {
				containers = service.findContainers(containerOidToId.each(entityIds), Boolean.TRUE);
			}
			IContainerVisualService cvs = Factory.getInstance(IContainerVisualService.class);
			for (ContainerNode c : containers) {
				ContainerVisualSettings settings = cvs.findByContainerId(c.getId());
				nodes.add(createNode(c, settings));
			}

			return nodes;
		}

		@Override
		public VNode provideNode(String entityId, String entityType) {
			// Returns null when the container is not found, and skips the settings lookup in that
			// case.
			ContainerNode container = service.findContainer(containerOidToId.apply(entityId), Boolean.TRUE);
			ContainerVisualSettings settings = container != null ? Factory.getInstance(IContainerVisualService.class)
					.findByContainerId(container.getId()) : null;
			return container == null ? null : createNode(container, settings);
		}

		@SuppressWarnings("unchecked")
		public static VNode createNode(ContainerNode container, ContainerVisualSettings settings) {
			VNodeBuilder b = VNode
					.builder(container.getOid())
					.entityType(container.getEntityType())
					.severity(container.getSeverity())
					.name(container.getName())
					.icon(settings != null && StringUtils.isNotBlank(settings.getImage()) ? IconType.resolve(settings
							.getImage()) : null);
			if (StringUtils.isNotEmpty(container.getDescription())) {
				b.tooltip("Description", container.getDescription());
			}
			return b.build();

		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public VBaseElement locate(String id) {
		if (locatedMap != null && locatedMap.containsKey(id)) {
			return containerLocatorMap.get(locatedMap.get(id));
		} else if (containerLocatorMap != null) {
			List<Integer> cids = cs.findContainerIdsAssociatedToMember(id);
			for (Integer cid : cids) {
				if (containerLocatorMap.containsKey(cid)) {
					if (locatedMap == null) {
						locatedMap = Maps.newHashMap();
					}
					locatedMap.put(id, cid);
					return containerLocatorMap.get(cid);
				}
			}
		}
		return null;
	}

}
