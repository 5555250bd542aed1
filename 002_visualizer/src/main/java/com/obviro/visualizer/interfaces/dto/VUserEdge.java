/*
 * Extends an edge with its own VEdgeStyle object, held beside the inherited style id. Both
 * constructors pass straight through to VEdge.
 */
package com.obviro.visualizer.interfaces.dto;

public class VUserEdge extends VEdge {

	private static final long serialVersionUID = 1031355257788543737L;
	VEdgeStyle edgeStyle;

	public VUserEdge(){
		super();
	}
	
	public VUserEdge(String id){
		super(id);
	}
	
	public VEdgeStyle getEdgeStyle() {
		return edgeStyle;
	}

	public void setEdgeStyle(VEdgeStyle edgeStyle) {
		this.edgeStyle = edgeStyle;
	}
}
