/*
 * Finds inventory link records and turns them into edges between nodes held by the current
 * GraphContext. findLinksAndCreateEdges picks a query from the context and any explicit targets.
 * processFoundLinks then resolves each link end to a node, either directly or through a parent,
 * and adds an edge only when both ends resolve. findAndScopeEdges uses the same end resolution to
 * set the source of existing edge scopes. Every query goes through queryLinks, and the
 * associations helper is created only when first needed.
 */
package com.obviro.visualizer.domain;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.function.Functions;
import com.obviro.redcell.rci.inventory.base.ComparativeOperator;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr58;
import com.obviro.redcell.rci.inventory.base.InvDataProperty;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.obviro.redcell.rci.inventory.base.InvFilterNPC;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.visualizer.GraphContext;
import com.obviro.visualizer.domain.vo.EdgeRef;
import com.obviro.visualizer.interfaces.VisualizerFunctions;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.response.VEdgeScope;
import com.obviro.visualizer.util.FilterHelper;
import com.obviro.visualizer.util.VisualizerDefaults;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class VisualEdgeHelper {
	private static final Logger LOG = Logger.getLogger(VisualEdgeHelper.class);
	/**
	 * Built on the first call of getAllLinksFilter and then shared, being static, by every
	 * instance of this class.
	 */
	private static InvFilterNPC defaultLinkFilter;
	@Inject
	private IDSDataMgr58 dsi;
	@Inject
	private VisualEdgeFactory edgeFactory;
	/**
	 * Not injected: assocHelper() creates it on first use from the injected edge factory, so read
	 * it through that method, not this field.
	 */
	private VisualAssociationsHelper assocHelper;

	/**
	 * Chooses which end of a link EdgeRef.perspective looks at.
	 */
	public enum Perspective {
		A, Z;
	}

	public void findLinksAndCreateEdges() {
		findLinksAndCreateEdges(null);
	}

	public void findLinksAndCreateEdges(List<String> explicitTargets) {
		try {
			GraphContext gc = GraphContext.get();
			List<BeanEntity> links = null;
			if (gc != null) {
				List<String> eqm = null;
				// Explicit targets replace the equipment manager ids taken from the graph's nodes;
				// an empty or null id list runs no query and adds no edges.
				if (explicitTargets != null) {
					eqm = explicitTargets;
				} else {
					eqm = Functions.foreach(gc.nodeMap().values(), VisualizerFunctions.nodeToEquipmentManagerID, true);
				}
				if (CollectionUtils.isNotEmpty(eqm)) {
					if (eqm.size() == 1) {
						// a single target only keeps links whose both ends share the same parent
						links = queryLinks(FilterHelper.filterFromOrdValue("Link", ComparativeOperator.EQUAL, eqm.get(0),
								"RedCell.Config.Link_AParentOWOID", "RedCell.Config.Link_ZParentOWOID"));
						if (CollectionUtils.isNotEmpty(links)) {
							for (Iterator<BeanEntity> it = links.iterator(); it.hasNext();) {
								BeanEntity link = it.next();
								if (!StringUtils.equals(link.getValue("RedCell.Config.Link_AParentOWOID"),
										link.getValue("RedCell.Config.Link_ZParentOWOID"))) {
									it.remove();
								}
							}
						}
					} else {
						// With several targets, links are fetched by either parent and merged
						// through a HashSet, so a link found by both queries is kept once; three A
						// hits and two Z hits sharing one link give four links.
						List<BeanEntity> listA = queryLinks(
								FilterHelper.filterFromValues("Link", "RedCell.Config.Link_AParentOWOID", eqm));
						List<BeanEntity> listZ = queryLinks(
								FilterHelper.filterFromValues("Link", "RedCell.Config.Link_ZParentOWOID", eqm));
						if (listA != null && listZ != null) {
							final Set<BeanEntity> unique = Sets.newHashSet(listA);
							unique.addAll(listZ);
							links = Lists.newArrayList(unique);
						} else if (listA != null) {
							links = listA;
						} else if (listZ != null) {
							links = listZ;
						}
					}
				}
			} else {
				// Without a graph context, every link is queried through the shared name filter.
				links = queryLinks(getAllLinksFilter());
			}
			if (CollectionUtils.isNotEmpty(links)) {
				processFoundLinks(links);
			}
		} catch (InvException e) {
			LOG.error("Error finding Edges: ", e);
		}
	}

	/**
	 * Returns null for empty input or when no link is found. Otherwise it returns only the scopes
	 * whose link has an end that resolves to a node, and those scopes are changed in place.
	 */
	public List<VEdgeScope> findAndScopeEdges(final List<VEdgeScope> currentScopes) throws Exception {
		if (CollectionUtils.isEmpty(currentScopes))
			return null;
		final List<BeanEntity> links = queryLinks(
				FilterHelper.filterFromOIDs("Link", Functions.foreach(currentScopes, VisualizerFunctions.edgeScopeToEdgeId)));
		if (CollectionUtils.isEmpty(links))
			return null;
		final List<VEdgeScope> changedScopes = Lists.newArrayList();
		// Keyed by edge id so each fetched link can find the scope it belongs to.
		final Map<String, VEdgeScope> scopeMap = Functions.map(currentScopes, VisualizerFunctions.edgeScopeToEdgeId);
		final EdgeRef edgeRef = new EdgeRef();
		final GraphContext gc = GraphContext.get();
		for (final BeanEntity link : links) {
			if (!edgeRef.applyAndValidate(link))
				continue;
			// The first end that resolves, A before Z, gives the scope its source; it is added once.
			for (final Perspective p : Perspective.values()) {
				edgeRef.nodeA = findNode(gc, edgeRef.perspective(p));
				if (edgeRef.nodeA != null) {
					final VEdgeScope rf = scopeMap.get(edgeRef.edgeId());
					if (rf != null) {
						rf.setSourceId(edgeRef.nodeA.getId());
						changedScopes.add(rf);
						break;
					}
				}
			}
		}
		return changedScopes;
	}

	public VisualAssociationsHelper associations() {
		return assocHelper();
	}

	protected void processFoundLinks(List<BeanEntity> links) {
		final EdgeRef edgeRef = new EdgeRef();
		final GraphContext gc = GraphContext.get();
		// Without a graph context there is no graph to add edges to.
		if (gc == null)
			return;
		for (final BeanEntity link : links) {
			if (!edgeRef.applyAndValidate(link))
				continue;
			// Both ends are resolved on their own; a link with just one resolved end is skipped.
			edgeRef.nodeA = findNode(gc, edgeRef.perspective(Perspective.A));
			edgeRef.nodeZ = findNode(gc, edgeRef.perspective(Perspective.Z));
			if (edgeRef.isNodeEndpointsNotNull()) {
				gc.graph().addEdge(edgeFactory.createLinkedEdge(edgeRef));
			}
		}
	}

	/**
	 * An exact node for the end's equipment id wins; otherwise the search moves to a parent node.
	 */
	protected VBaseElement findNode(final GraphContext gc, final EdgeRef edgeRef) {
		if (gc.nodeMap().containsKey(edgeRef.eqPerspective())) {
			return gc.nodeMap().get(edgeRef.eqPerspective());
		}
		return findParentNode(gc, edgeRef);
	}

	protected VBaseElement findParentNode(final GraphContext gc, final EdgeRef edgeRef) {
		// At depth zero only the root element is looked up. Deeper, the nearest parent from the
		// associations is tried first, with the root element as a fallback.
		if (gc.depth() == 0)
			return gc.findElement(edgeRef.rootPerspective());
		final VNode node = assocHelper().findNextParent(edgeRef.eqPerspective());
		if (node != null)
			return node;
		return gc.findElement(edgeRef.rootPerspective());
	}

	protected InvFilterNPC getAllLinksFilter() {
		if (defaultLinkFilter == null) {
			defaultLinkFilter = FilterHelper.filterFromValue("Link", "RedCell.Config.Link_Name",
					ComparativeOperator.CONTAINS, "*");
		}
		return defaultLinkFilter;
	}

	private VisualAssociationsHelper assocHelper() {
		if (assocHelper == null) {
			assocHelper = Factory.getInstance(VisualAssociationsHelper.class, edgeFactory);
		}
		return assocHelper;
	}

	private List<BeanEntity> queryLinks(final InvFilterNPC filter) throws InvException {
		// Uses the default link attributes, a limit of 10000 and the two extended request
		// properties; getModel gives the beans.
		return dsi.getInvData(filter, VisualizerDefaults.LINK_DEFAULT_ATTRS, 10000,
				EnumSet.of(InvDataProperty.EXTENDED_INV_CODE, InvDataProperty.EXTENDED_UI_REQUEST)).getModel();
	}
}
