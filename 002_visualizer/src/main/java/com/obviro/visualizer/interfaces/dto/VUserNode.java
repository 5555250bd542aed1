/*
 * Extends a node with a linkable flag, a shape code, shape text, style markup and a reference id.
 * setShape stores only the shape's integer value, so getShape returns that number rather than a
 * UserShape. A null shape throws NullPointerException.
 */
package com.obviro.visualizer.interfaces.dto;

import com.obviro.visualizer.interfaces.builder.VUserNodeBuilder;
import com.obviro.visualizer.interfaces.vo.UserShape;

public class VUserNode extends VNode {

	private static final long serialVersionUID = -5960824155366949410L;
	boolean linkable;
	int shape;
	public String shapeText;
	public String styleXML;
	public String referenceId;

	public VUserNode(){
		super();
	}
	
	public VUserNode(String id){
		super(id);
	}

	public static VUserNodeBuilder builderUserNode(String id){
		return new VUserNodeBuilder(id);
	}
	
	
	public boolean isLinkable() {
		return linkable;
	}

	public void setLinkable(boolean linkable) {
		this.linkable = linkable;
	}

	public int getShape() {
		return shape;
	}

	public void setShape(UserShape shape) {
		this.shape = shape.value();
	}
}
