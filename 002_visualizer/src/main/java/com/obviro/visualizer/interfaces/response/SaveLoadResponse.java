/*
 * Result of a save or a load of a graph view. It can only be built through the static factories,
 * since both constructors are private. Save results leave graph null. Load results never set
 * viewId, and loadResponse can carry an error and a graph together.
 */
package com.obviro.visualizer.interfaces.response;

import com.obviro.visualizer.interfaces.dto.VGraphView;

import java.io.Serializable;

public class SaveLoadResponse implements Serializable {

	private static final long serialVersionUID = -2755961032600668362L;

	String error;
	public VGraphView graph;
	public String viewId;
	/**
	 * Set to true by the three save factories and false by the two load factories.
	 */
	boolean isSaveResponse;

	private SaveLoadResponse(String error, VGraphView graph, boolean isSaveResponse) {
		// Passes a null viewId, so every factory except saveResponseSuccessful(String) leaves
		// viewId null.
		this(error, graph, isSaveResponse, null);
	}

	private SaveLoadResponse(String error, VGraphView graph, boolean isSaveResponse, String viewId) {
		this.error = error;
		this.graph = graph;
		this.isSaveResponse = isSaveResponse;
		this.viewId = viewId;
	}

	public static SaveLoadResponse saveResponseSuccessful() {
		SaveLoadResponse response = new SaveLoadResponse(null, null, true);
		return response;
	}

	/**
	 * This is the only factory that records a view id, which is typically the id of the view that
	 * was just saved.
	 */
	public static SaveLoadResponse saveResponseSuccessful(String viewId) {
		return new SaveLoadResponse(null, null, true, viewId);
	}

	public static SaveLoadResponse saveResponse(String error) {
		return new SaveLoadResponse(error, null, true);
	}

	public static SaveLoadResponse loadResponseSuccessful(VGraphView graph) {
		return new SaveLoadResponse(null, graph, false);
	}

	/**
	 * Unlike saveResponse, this keeps whatever graph is passed, even when an error is also given.
	 */
	public static SaveLoadResponse loadResponse(String error, VGraphView graph) {
		return new SaveLoadResponse(error, graph, false);
	}

}
