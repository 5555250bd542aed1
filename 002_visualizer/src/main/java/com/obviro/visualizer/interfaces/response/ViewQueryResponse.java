/*
 * Result of a view query, holding the list of matching views and an optional error message.
 */
package com.obviro.visualizer.interfaces.response;

import com.obviro.visualizer.interfaces.dto.ViewDTO;

import java.io.Serializable;
import java.util.List;

public class ViewQueryResponse implements Serializable {

	private static final long serialVersionUID = -3737843642707848190L;

	List<ViewDTO> results;
	String error;

	/**
	 * Delegates with a null error.
	 */
	public ViewQueryResponse(List<ViewDTO> results) {
		this(results, null);
	}

	public ViewQueryResponse(List<ViewDTO> results, String error) {
		this.results = results;
		this.error = error;
	}

}
