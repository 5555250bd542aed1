/*
 * Sets fields in place on the VEdgeStyle passed in, and build returns that same object.
 */
package com.obviro.visualizer.interfaces.builder;

import com.obviro.common.pattern.IValueEnum;
import com.obviro.visualizer.interfaces.dto.VEdgeStyle;
import com.google.common.collect.Lists;

import java.awt.Color;
import java.util.List;

public class VEdgeStyleBuilder {

	public static enum ArrowType implements IValueEnum<String> {
		
		CIRCLE("circle"), RECTANGLE("rectangle"), DIAMOND("diamond"), ARROW("arrow"), NONE("none");
		
		final String value;
		
		ArrowType(String value) {
			this.value = value;
		}

		@Override
		public String value() {
			return value;
		}
	}
	
	VEdgeStyle es;
		
	public VEdgeStyleBuilder(VEdgeStyle es) {
		this.es = es;
	}
	public VEdgeStyleBuilder arrowSourceType(ArrowType type) {
		es.arrowSourceType = type.value();
		return this;
	}
	
	public VEdgeStyleBuilder arrowTargetType(ArrowType type) {
		es.arrowTargetType = type.value();
		return this;
	}
	
	public VEdgeStyleBuilder dashed(int ...onOffPattern) {
		es.dashed = Boolean.TRUE;
		List<Integer> pattern = Lists.newArrayList();
		// Patterns with more than two entries are repeated ten times, shorter ones once; for
		// example dashed(4, 2, 1) gives 30 entries, dashed(4, 2) gives two, and dashed() marks the
		// style dashed with an empty pattern.
		int len = onOffPattern.length > 2 ? 10 : 1;
		for (int i = 0; i < len; i++) {
			for (int p : onOffPattern) {
				pattern.add(p);
			}
		}
		es.pattern = pattern;
		return this;
	}
	
	public VEdgeStyleBuilder color(int color) {
		es.color = color;
		return this;
	}
	
	public VEdgeStyleBuilder color(Color color) {
		// getRGB returns the packed ARGB value, so alpha is included.
		es.color = color.getRGB();
		return this;
	}
	
	public VEdgeStyleBuilder thickness(int thickness) {
		// Zero or negative thickness is ignored.
		if (thickness > 0)
			es.thickness = thickness;
		return this;
	}	
	
	public VEdgeStyle build() {
		return es;
	}
}
