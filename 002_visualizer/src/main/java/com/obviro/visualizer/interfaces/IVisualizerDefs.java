/*
 * Single-letter codes for the two edge types, hierarchical and simple.
 */
package com.obviro.visualizer.interfaces;

/**
 * Constant definitions
 * 
 *
 */
public interface IVisualizerDefs {

	public static final String EDGE_TYPE_HIERARCHICAL = "H";
	public static final String EDGE_TYPE_SIMPLE = "S";

}
