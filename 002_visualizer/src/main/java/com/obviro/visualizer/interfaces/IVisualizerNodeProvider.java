/*
 * Supplies nodes for entities of a given type, either a list for several ids or one node.
 */
package com.obviro.visualizer.interfaces;

import com.obviro.visualizer.interfaces.dto.VNode;

import java.util.List;

public interface IVisualizerNodeProvider {

	public static final String USER_NODE_ENTITY_TYPE = "VSUserNode";
	
	public List<VNode> provideNodes(List<String> entityIds, String entityType);
	
	public VNode provideNode(String entityId, String entityType);
	
}
