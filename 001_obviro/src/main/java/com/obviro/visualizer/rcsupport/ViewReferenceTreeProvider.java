/*
 * Builds reference-tree preview nodes for visualizer views. findRootNodes turns each given oid
 * that resolves to a view into a root node labelled with the view's name. findChildNodes loads the
 * expanded view and places its graph's EquipmentManager and SCService nodes under two group nodes.
 * A group is returned only if it has children.
 */
package com.obviro.visualizer.rcsupport;

import com.obviro.common.binder.Inject;
import com.obviro.redcell.interfaces.common.reftree.IPreviewNodeProvider;
import com.obviro.redcell.interfaces.common.reftree.PreviewNode;
import com.obviro.visualizer.persistence.IVisualizerPersistenceService;
import com.obviro.visualizer.persistence.model.VNodeEntity;
import com.obviro.visualizer.persistence.model.VViewEntity;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ViewReferenceTreeProvider implements IPreviewNodeProvider {
	static final String SC_TYPE = "SCService";

	IVisualizerPersistenceService service;

	@Inject
	public ViewReferenceTreeProvider(IVisualizerPersistenceService service) {
		this.service = service;
	}

	@Override
	public List<PreviewNode> findChildNodes(PreviewNode expandedNode) {
		List<PreviewNode> childNodes = Lists.newArrayList();

		VViewEntity view = service.findById(expandedNode.getOid());
		// A view that no longer exists has no children.
		if (view == null)
			return childNodes;

		// One counter numbers the whole expansion: the groups take 0 and 1, and children continue
		// from 2 in iteration order.
		int idx = 0;
		PreviewNode eqGroup = createGenericNodeGroup(idx++, "EquipmentManager", "Top Level Equipment Nodes");
		PreviewNode svcGroup = createGenericNodeGroup(idx++, SC_TYPE, "Service(s)");

		// Assumes a found view always has a graph; nodes come in the order of the graph's node map
		// values.
		for (VNodeEntity entity : view.getGraph().getNodes().values()) {
			// Only these two types are shown; other types are skipped and use no index.
			if ("EquipmentManager".equals(entity.getEntityType()) || SC_TYPE.equals(entity.getEntityType())) {
				PreviewNode node = new PreviewNode();
				if (SC_TYPE.equals(entity.getEntityType())) {
					svcGroup.add(node);
				} else {
					eqGroup.add(node);
				}

				node.setOid(entity.getId());
				node.setEntityType(entity.getEntityType());
				node.setIndex(idx++);
				// uniqueId is set after the increment, so it is one above the index: the first
				// child gets index 2 and uniqueId 3.
				node.setUniqueId(idx);
			}
		}

		// Empty groups are dropped, and the equipment group always comes before the service group.
		if (eqGroup != null && eqGroup.getChildCount() > 0) {
			childNodes.add(eqGroup);
		}

		if (svcGroup != null && svcGroup.getChildCount() > 0) {
			childNodes.add(svcGroup);
		}

		return childNodes;
	}

	public List<PreviewNode> findRootNodes(List<String> oids) {
		List<PreviewNode> rootNodes = Lists.newArrayList();
		// A null or empty oid list yields an empty list without any lookup.
		if (CollectionUtils.isEmpty(oids))
			return rootNodes;

		int idx = 0;
		for (String oid : oids) {
			VViewEntity view = service.findById(oid);
			// The index advances even for oids that resolve to no view, so for oids [a, b, c] with
			// b missing the roots get indexes 0 and 2.
			PreviewNode node = createRootNode(view, idx++);
			if (node != null) {
				rootNodes.add(node);
			}
		}

		return rootNodes;
	}

	private PreviewNode createRootNode(VViewEntity view, int index) {
		if (view == null)
			return null;

		PreviewNode node = new PreviewNode();
		node.setIndex(index);
		node.setEntityType("VisualizerView");
		node.setOid(view.getOid());
		node.setText(view.getName());
		node.setUniqueId(index);

		return node;
	}

	/**
	 * A group node uses the same value for its index and its uniqueId.
	 */
	private PreviewNode createGenericNodeGroup(int idx, String entityType, String label) {

		PreviewNode group = new PreviewNode();
		group.setEntityType(entityType);
		group.setGroupNode(true);
		group.setIndex(idx);
		group.setText(label);
		group.setType(4);
		group.setUniqueId(idx);

		return group;
	}
}
