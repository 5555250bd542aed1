/*
 * Builds a graph view and grows it through edge helpers. createView applies the default edge
 * styles, asks the node provider chosen by entity type for nodes and sets them on the graph. Only
 * after that does a VisualEdgeHelper add child, association and link edges. expand and
 * updateLoadedView reuse the same helper. expand reads its result back from the graph held by
 * GraphContext rather than from a passed-in view.
 */
package com.obviro.visualizer.domain.provider;

import com.obviro.common.binder.Factory;
import com.obviro.visualizer.GraphContext;
import com.obviro.visualizer.domain.VisualEdgeHelper;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.response.ExpandCollapseResponse;
import com.obviro.visualizer.interfaces.response.VEdgeScope;
import com.obviro.visualizer.interfaces.vo.DefaultEdgeStyles;

import java.util.List;

public class DefaultVisualizerProvider implements IVisualizerViewProvider {

    /**
     * Passes null ids, so the node provider decides what to load; the equipment provider, for one,
     * then switches from an id filter to a name filter.
     */
    public void createView(VGraphView graph, String entityType) {
        createView(graph, null, entityType);
    }

    @Override
    public void createView(VGraphView graph, List<String> entityIds, String entityType) {
        graph.styles().edgeStyle(DefaultEdgeStyles.values());

        // The entity type is the lookup key for the provider, and the same string is passed on to
        // provideNodes.
        IVisualizerNodeProvider nodeProvider = Factory.getInstance(IVisualizerNodeProvider.class, entityType);
        List<VNode> nodes = nodeProvider.provideNodes(entityIds, entityType);
        graph.setNodes(nodes);

        VisualEdgeHelper edgeHelper = Factory.getInstance(VisualEdgeHelper.class);
        // The three edge passes run in a fixed order: children first, then associations, then
        // links.
        edgeHelper.associations().findChildrenAndCreateNodesEdges();
        edgeHelper.associations().findSAssocAndCreateNodesEdges();
        edgeHelper.findLinksAndCreateEdges();
    }

    @Override
    public ExpandCollapseResponse expand(String entityType, String nodeId, List<VEdgeScope> eScopes) {
        // The response is created with TRUE and the node id before any edges are searched.
        ExpandCollapseResponse resp = new ExpandCollapseResponse(Boolean.TRUE, nodeId);
        VisualEdgeHelper edgeHelper = Factory.getInstance(VisualEdgeHelper.class);
        edgeHelper.associations().findChildrenAndCreateNodesEdgesFor(nodeId);
        // Children and edges are read back from the graph in GraphContext, so the response carries
        // the nodes and edges that graph holds after the child search.
        resp.setChildren(GraphContext.get().graph().getNodes());
        resp.setChildEdges(GraphContext.get().graph().getEdges());
        try {
            resp.setScopes(edgeHelper.findAndScopeEdges(eScopes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    @Override
    public void updateLoadedView(VGraphView graph) {
        VisualEdgeHelper edgeHelper = Factory.getInstance(VisualEdgeHelper.class);
        // The graph parameter is not used here; children are searched again for nodes already
        // flagged as expanded, and association and link edges are rebuilt on top.
        edgeHelper.associations().findChildrenForExpandedFlaggedNodes();
        edgeHelper.associations().findSAssocAndCreateNodesEdges();
        edgeHelper.findLinksAndCreateEdges();
    }
}
