/*
 * Builds a VEdge through chained setters for style, endpoints, labels, speed and type. Setting a
 * full style also registers it in the graph of the current thread's GraphContext, so the graph's
 * style table holds the styles its edges refer to.
 */
package com.obviro.visualizer.interfaces.builder;

import com.obviro.visualizer.GraphContext;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VEdgeStyle;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.vo.IEdgeStyleEnum;

public class VEdgeBuilder extends VElementBuilder<VEdge, VEdgeBuilder> {

	public VEdgeBuilder(String id) {
		super(new VEdge(id));
	}
	
	public VEdgeBuilder styleId(String edgeStyleId) {
		obj.setEdgeStyleId(edgeStyleId);
		return this;
	}
	
	/**
	 * Convenient overload
	 * @param edgeStyle
	 * @return
	 */
	public VEdgeBuilder style(IEdgeStyleEnum edgeStyle) {
		if (edgeStyle == null)
			return this;
		// A null enum leaves the edge unchanged; otherwise the enum's value serves as the style
		// id.
		return style(edgeStyle.value(), edgeStyle.edgeStyle());
	}

	/**
	 * Style has to be registered within the context
	 * @param edgeStyleId
	 * @param edgeStyle
	 * @return
	 */
	public VEdgeBuilder style(String edgeStyleId, VEdgeStyle edgeStyle) {
		// Both arguments are needed; if either is null nothing is set, not even the id.
		if (edgeStyleId == null || edgeStyle == null)
			return this;
		obj.setEdgeStyleId(edgeStyleId);
		// With no context on this thread only the id is stored and the style is not registered.
		if (GraphContext.get() != null) {
			VGraphView g = GraphContext.get().graph();
			if (g != null) {
				g.styles().edgeStyle(edgeStyleId, edgeStyle);
			}	
		}
		return this;
	}
	
	public VEdgeBuilder edgeNotManaged() {
		obj.setNotManaged(Boolean.TRUE);
		return this;
	}
	
	public VEdgeBuilder A(String label, String nodeId) {
		obj.setALabel(label);
		obj.setAPoint(nodeId);
		return this;
	}
	
	public VEdgeBuilder Z(String label, String nodeId) {
		obj.setZLabel(label);
		obj.setZPoint(nodeId);
		return this;
	}	
	
	/**
	 * The one-argument A and Z set only the endpoint and leave any label set earlier.
	 */
	public VEdgeBuilder A(String nodeId) {
		obj.setAPoint(nodeId);
		return this;
	}
	
	public VEdgeBuilder Z(String nodeId) {
		obj.setZPoint(nodeId);
		return this;
	}
	
	public VEdgeBuilder speed(long speed) {
		obj.setLinkSpeed(speed);
		return this;
	}
	
	public VEdgeBuilder type(String edgeType) {
		obj.setLinkType(edgeType);
		return this;
	}
}
