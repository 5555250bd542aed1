package com.obviro.visualizer.interfaces.dto;

/**
 * Reads, for the tests, the DTO fields that only the host's client reads.
 */
public class DtoFields {

	public static String styleId(VEdge edge) {
		return edge.edgeStyleId;
	}
}
