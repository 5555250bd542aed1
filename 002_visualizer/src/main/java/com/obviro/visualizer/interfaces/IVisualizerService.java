/*
 * Operations of the visualizer service: load views by context type with one or more filter
 * queries, build a network view from a filter and a depth, expand a node or drill into it, save,
 * reset and load graphs, and list saved views.
 */
package com.obviro.visualizer.interfaces;

import com.obviro.visualizer.interfaces.dto.VGraphFilter;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.response.ChangeMgmtResponse;
import com.obviro.visualizer.interfaces.response.ChangeQueryResponse;
import com.obviro.visualizer.interfaces.response.ExpandCollapseResponse;
import com.obviro.visualizer.interfaces.response.SaveLoadResponse;
import com.obviro.visualizer.interfaces.response.VEdgeScope;
import com.obviro.visualizer.interfaces.response.ViewQueryResponse;

import java.util.Date;
import java.util.List;

public interface IVisualizerService {

	public VGraphView loadViewByContext(String contextType, String filterQuery);

	public VGraphView loadViewByContextMulti(String contextType, List<String> filterQueries);

	public VGraphView getNetworkView(VGraphFilter filter, int depth);

	public ExpandCollapseResponse expand(String entityId, String viewId, List<VEdgeScope> scope);
	
	public VGraphView drillIn(VNode parent);
	
	public SaveLoadResponse resetSavedGraphToDefault(String viewId, String userId);

	public SaveLoadResponse saveGraph(VGraphView graph);
	
	public SaveLoadResponse saveDrillinGraph(String entityId, VGraphView graph);

	public SaveLoadResponse loadGraph(String entityId);

	public ViewQueryResponse fetchSavedViews();

	/**
	 * Both change queries take the time of the caller's previous request and the node ids to
	 * check.
	 */
	public ChangeQueryResponse pollForSeverityChanges(Date lastRequestTime, List<String> visibleNodeIds);

	public ChangeMgmtResponse pollForMgmtStChanges(Date lastRequestTime, List<String> nodeIds);
	
}
