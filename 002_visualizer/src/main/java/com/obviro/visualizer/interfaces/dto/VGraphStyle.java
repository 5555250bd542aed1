/*
 * Bundles view-wide drawing settings: background colours, an optional image with its opacity and
 * offset, flags for node labels and edge filtering, and edge markup. Image opacity starts at 1 and
 * the offset at 0,0.
 */
package com.obviro.visualizer.interfaces.dto;

import java.io.Serializable;
import java.util.List;

public class VGraphStyle implements Serializable {
	
	private static final long serialVersionUID = -3994448812855395278L;
	
	public List<Integer> backgroundColors;
	public byte[] imageData;
	public double imageAlpha = 1;
	public double imageX = 0;
	public double imageY = 0;
	public boolean nodeLabels;
	public boolean edgeFilteringEnabled;
	public String edgeXML;
	
}
