/*
 * Builds equipment nodes for any entity type from inventory data summaries. One summary call
 * covers all the ids, and each id found in the returned map becomes a node named by the summary's
 * text.
 */
package com.obviro.visualizer.domain.provider;

import com.obviro.common.binder.Inject;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr58;
import com.obviro.redcell.rci.inventory.base.InvDataSummaryNPC;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DefaultVisualNodeProvider implements IVisualizerNodeProvider {

	private static final Logger LOG = Logger.getLogger(DefaultVisualNodeProvider.class);
	IDSDataMgr58 dsi;

	@Inject
	public DefaultVisualNodeProvider(IDSDataMgr58 dsi) {
		this.dsi = dsi;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<VNode> provideNodes(List<String> entityIds, String entityType) {
		List<VNode> nodes = Lists.newArrayList();
		Map<String, InvDataSummaryNPC> sm = fetchSummaryMap(entityIds, entityType);
		if(sm != null) {
			for(String id : entityIds) {
				VNode n = provideNode(id, sm); 
				if(n != null) {
					nodes.add(n);
				}
			}
			
		}
		return nodes;
	}

	@Override
	public VNode provideNode(String entityId, String entityType) {
		// A single id is wrapped in a list and goes through the same fetch and lookup path.
		return provideNode(entityId,fetchSummaryMap(Lists.newArrayList(entityId),entityType));
	}
	
	private VNode provideNode(String entityId, Map<String, InvDataSummaryNPC> summaryMap) {
		if(summaryMap != null && summaryMap.containsKey(entityId)) {
			return createNode(summaryMap.get(entityId));
		}
		return null;
	}

	private Map<String, InvDataSummaryNPC> fetchSummaryMap(List<String> entityIds, String entityType) {
		try {
			// On InvException the error is logged with the type and ids, and null is returned,
			// which callers treat as no nodes.
			return dsi.getInvDataSummaries(entityType, entityIds, 2);
		} catch (InvException e) {
			LOG.error("Error providing generic nodes based on summaries: Type = " + entityType + ", OIDS = " + entityIds, e);
			return null;
		}
	}
	
	private VNode createNode(InvDataSummaryNPC summary) {
		return VNode.builder(summary.getOID()).entityType(summary.getEntityType()).equipmentNode().name(summary.getText()).build();
	}

}
