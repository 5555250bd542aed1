/*
 * Fills a new view from initial entity ids and a filter query string, updates a view after
 * loading, and expands an entity in a view under the given edge scopes.
 */
package com.obviro.visualizer.interfaces;

import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.response.ExpandCollapseResponse;
import com.obviro.visualizer.interfaces.response.VEdgeScope;

import java.util.List;

public interface IVisualizerViewProvider {

	public void createView(VGraphView view, List<String> initEntityIds, String filterQueryString);
	
	public void updateLoadedView(VGraphView view);
	
	public ExpandCollapseResponse expand(String entityId, String viewId, List<VEdgeScope> scope);
	
}
