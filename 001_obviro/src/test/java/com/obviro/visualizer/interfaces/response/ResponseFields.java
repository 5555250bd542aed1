package com.obviro.visualizer.interfaces.response;

import com.obviro.visualizer.interfaces.dto.ViewDTO;

import java.util.List;

/**
 * Reads, for the tests, the response fields that only the host's client reads.
 */
public class ResponseFields {

	public static String error(SaveLoadResponse response) {
		return response.error;
	}

	public static List<ViewDTO> results(ViewQueryResponse response) {
		return response.results;
	}
}
