package com.obviro.redcell.interfaces.common.reftree;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's reference tree node.
 */
public class PreviewNode {

	private final List<PreviewNode> children = new ArrayList<PreviewNode>();
	private String oid;
	private String entityType;
	private String text;
	private int index;
	private int uniqueId;
	private int type;
	private boolean groupNode;

	public void add(PreviewNode child) {
		children.add(child);
	}

	public int getChildCount() {
		return children.size();
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setUniqueId(int uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setGroupNode(boolean groupNode) {
		this.groupNode = groupNode;
	}
}
