package com.obviro.visualizer.interfaces.response;

import java.io.Serializable;

/**
 * An edge taking part in an expansion: the link's id and the node it is drawn from.
 */
public class VEdgeScope implements Serializable {

	private static final long serialVersionUID = 5581658102925011398L;
	String id;
	String sourceId;

	public VEdgeScope(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
}
