/*
 * Holds, per thread, the graph being built and the transient data used to build it: a filter, a
 * depth, a perspective and a locator for elements outside the graph. Callers install a context
 * with setContext or createEmptyContext, reach it on that thread through get, and clear it with
 * removeContext. The node map is a lookup cache over the graph's nodes that only
 * synchronizeNodeMap rebuilds, so findElement sees newly added nodes only after that call.
 */
package com.obviro.visualizer;

import com.obviro.common.function.Functions;
import com.obviro.visualizer.interfaces.IVSTrusted;
import com.obviro.visualizer.interfaces.VisualizerFunctions;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VGraphFilter;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.interfaces.locators.IEndPointLocator;
import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.Validate;

/**
 * Creates and maintains the context for a graph.
 * This object is accessible via a thread local. The graph context maintains the graph as well as
 * any transient data needed for generating a graph at a point in time (such as a filter).
 */
public class GraphContext {

	/**
	 * One context per thread; get returns null until a context is set on the current thread.
	 */
	private static final ThreadLocal<GraphContext> contexts = new ThreadLocal<GraphContext>();
	
	private VGraphView graph;
	private Map<String,VBaseElement> nodeMap;
	private VGraphFilter filter;
	private int depth;
	private IEndPointLocator locator;
	
	public enum Perspective {
		VIEW, DRILLIN
	}
	
	private Perspective perspective = Perspective.VIEW;
	
	GraphContext() {
	}
	
	GraphContext(VGraphView graph, VGraphFilter filter) {
		this.graph = graph;
		this.filter = filter;
	}
	
	GraphContext(VGraphView graph, VGraphFilter filter, int depth) {
		this(graph, filter);
		this.depth = depth;
	}

	public int depth() {
		return depth;
	}
	
	public void setDepth(int depth) {
		// Negative depths are ignored and the previous value stays; zero is accepted.
		if (depth > -1) {
			this.depth = depth;
		}
	}
	
	public void setPerspective(Perspective perspective) {
		this.perspective = perspective;
	}

	public Perspective getPerspective() {
		return perspective;
	}
	
	public boolean isPerspectiveDrillIn() {
		return perspective == Perspective.DRILLIN;
	}
	
	public void setEndPointLocator(IEndPointLocator locator) {
		this.locator = locator;
	}
	
	public VGraphView graph() {
		// Created on first use, since createEmptyContext passes a null graph.
		if (graph == null) {
			graph = new VGraphView();
		}
		return graph;
	}
	
	public boolean hasFilter() {
		return filter != null;
	}
	
	public VGraphFilter filter() {
		return filter;
	}
	
	public Map<String,VBaseElement> nodeMap() {
		if (nodeMap == null) {
			nodeMap = Maps.newHashMap();
		}
		return nodeMap;
	}
	
	/**
	 * Find element by id in this order...
	 * - local node list
	 * - global locator
	 * @param id
	 * @return
	 */
	public VBaseElement findElement(String id) {
		// The local map is checked before the locator; an unknown id falls through to the locator,
		// and with no locator set the result is null.
		if (nodeMap().containsKey(id)) {
			return nodeMap().get(id);
		}
		return locator != null ? locator.locate(id) : null;
	}
	
	/**
	 * Synching the map is a manual step
	 */
	public void synchronizeNodeMap() {
		// With no nodes the method does nothing, so any earlier map contents stay in place.
		if (CollectionUtils.isNotEmpty(graph().getNodes())) {
			nodeMap().clear();
			Functions.map(graph().getNodes(), nodeMap(), VisualizerFunctions.nodeToID);
			// Members of node groups are added as well so findElement can resolve them; only one
			// level of grouping is walked.
			for (VBaseElement node : graph().getNodes()) {
				if (node instanceof VNodeGroup) {
					VNodeGroup grp = (VNodeGroup)node;
					if (CollectionUtils.isNotEmpty(grp.getElements())) {
						Functions.map(grp.getElements(), nodeMap(), VisualizerFunctions.nodeToID);
					}
				}
			}
		}
	}
	
	public static GraphContext get() {
		return contexts.get();
	}
	
	static void setContext(GraphContext context) {
		// A null context is rejected with an IllegalArgumentException.
		Validate.notNull(context);
		contexts.set(context);
	}
	
	public static void setContext(VGraphView graph, IVSTrusted trustee) {
		// A null trustee makes this call do nothing; the new context has no filter.
		if (trustee != null) {
			setContext(new GraphContext(graph, null));
		}
	}
	
	static void createEmptyContext() {
		createEmptyContext(0);
	}
	
	static void createEmptyContext(int depth) {
		// An existing context on this thread is kept, and the depth argument is then ignored.
		if (get() == null)
			contexts.set(new GraphContext(null, null, depth));
	}
	
	static void removeContext() {
		// Sets null instead of removing the entry; get then returns null.
		contexts.set(null);
	}
	
	public static void removeContext(IVSTrusted trustee) {
		if (trustee != null) {
			contexts.set(null);
		}		
	}
}
