/*
 * Builds a VUserNode, which starts out linkable; a shape can carry optional text.
 */
package com.obviro.visualizer.interfaces.builder;

import com.obviro.visualizer.interfaces.dto.VUserNode;
import com.obviro.visualizer.interfaces.vo.UserShape;

public class VUserNodeBuilder extends VBaseNodeBuilder<VUserNodeBuilder> {

	public VUserNodeBuilder(String id) {
		super(new VUserNode(id));
		obj().setLinkable(Boolean.TRUE);
	}
	
	public VUserNodeBuilder linkable(boolean isLinkable) {
		obj().setLinkable(isLinkable);
		return this;
	}
	
	public VUserNodeBuilder shape(UserShape shape) {
		obj().setShape(shape);
		return this;
	}
	
	public VUserNodeBuilder shape(UserShape shape, String shapeText) {
		obj().setShape(shape);
		obj().shapeText = shapeText;
		return this;
	}
	
	private VUserNode obj() {
		// The cast holds because the constructor always passes a VUserNode to the base builder.
		return (VUserNode)obj;
	}
	
}
