/*
 * Built-in edge styles. Each constant pairs a short key, returned by value(), with a display name,
 * and edgeStyle builds a new VEdgeStyle under that display name. Each call creates a new style
 * object rather than reusing a cached one.
 */
package com.obviro.visualizer.interfaces.vo;

import com.obviro.visualizer.interfaces.builder.VEdgeStyleBuilder.ArrowType;
import com.obviro.visualizer.interfaces.dto.VEdgeStyle;

public enum DefaultEdgeStyles implements IEdgeStyleEnum {

	HIERARCHICAL_EDGE("hedge", "Hierarchical Edge"),
	SIMPLE_EDGE("sedge", "Simple Edge"),
	LOGICAL_EDGE("logical", "Logical Edge"),
	PHYSICAL_EDGE("physical", "Physical Edge"),
	AGGREGATE_EDGE("aggregate", "Aggregate Edge"),;
	private final String value;
	/**
	 * This is the display label such as "Simple Edge". Enum's own name() still returns the
	 * constant name, for example SIMPLE_EDGE.
	 */
	private final String name;

	private DefaultEdgeStyles(String value, String name) {
		this.value = value;
		this.name = name;
	}

	public String value() {
		return value;
	}

	public VEdgeStyle edgeStyle() {
		// Only the constants with their own case get a specific style. LOGICAL_EDGE has no case
		// and falls to default, so it gets thickness 2, a 5,5 dash and circle arrows at both ends.
		switch (this) {
		// Here the builder is given no thickness or dash and only sets both arrow ends to NONE.
		case HIERARCHICAL_EDGE:
			return VEdgeStyle.create(name)
					.arrowSourceType(ArrowType.NONE)
					.arrowTargetType(ArrowType.NONE)
					.build();
		case SIMPLE_EDGE:
			return VEdgeStyle.create(name)
					.dashed(6, 3, 1, 1)
					.arrowSourceType(ArrowType.NONE)
					.arrowTargetType(ArrowType.NONE)
					.build();
		case PHYSICAL_EDGE:
			return VEdgeStyle.create(name)
					.thickness(2)
					.dashed(7, 3)
					.arrowSourceType(ArrowType.RECTANGLE)
					.arrowTargetType(ArrowType.RECTANGLE)
					.build();
		case AGGREGATE_EDGE:
			return VEdgeStyle.create(name)
					.thickness(2)
					.arrowSourceType(ArrowType.DIAMOND)
					.arrowTargetType(ArrowType.DIAMOND)
					.build();
		default:
			return VEdgeStyle.create(name)
					.thickness(2)
					.dashed(5, 5)
					.arrowSourceType(ArrowType.CIRCLE)
					.arrowTargetType(ArrowType.CIRCLE)
					.build();
		}
	}
}
