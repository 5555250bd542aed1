/*
 * Collects the layout id and named edge styles for a view, and each method returns this so calls
 * can be chained. Styles sit in a map keyed by style id, created on the first add, so a later
 * style with the same id replaces the earlier one.
 */
package com.obviro.visualizer.interfaces.dto;

import com.obviro.visualizer.interfaces.vo.IEdgeStyleEnum;
import com.obviro.visualizer.interfaces.vo.VLayout;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

public class VStyles implements Serializable {

	private static final long serialVersionUID = -369942841752015219L;
	String layoutId;
	Map<String, VEdgeStyle> edgeStyles;

	public VStyles(){
	}

	public VStyles layout(VLayout layout){
		this.layoutId = layout.value();
		return this;
	}

	public VStyles edgeStyle(String styleId, VEdgeStyle style){
		if(edgeStyles == null)
			edgeStyles = Maps.newHashMap();

		edgeStyles.put(styleId, style);
		return this;
	}

	/**
	 * Each enum is registered under value(); a null array adds nothing.
	 */
	public VStyles edgeStyle(IEdgeStyleEnum... styles){
		if(styles != null){
			for(IEdgeStyleEnum style : styles){
				edgeStyle(style.value(), style.edgeStyle());
			}
		}
		return this;
	}

	public Map<String, VEdgeStyle> getEdgeStyles() {
		return edgeStyles;
	}

	/**
	 * Returns false both when no map exists yet and when the map is empty.
	 */
	public boolean hasEdgeStyles() {
		return edgeStyles != null && edgeStyles.size() > 0;
	}

	/**
	 * With no map yet, the given map is kept as is, so later adds write into the caller's map.
	 * Otherwise its entries overwrite entries with matching ids.
	 */
	public VStyles appendEdgeStyles(Map<String, VEdgeStyle> appended) {
		if( appended != null ) {
			if( edgeStyles != null )
				edgeStyles.putAll( appended );
			else
				edgeStyles = appended;
		}
		return this;
	}

}
