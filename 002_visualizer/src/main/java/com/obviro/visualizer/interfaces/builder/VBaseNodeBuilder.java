/*
 * Adds position and size setters to builders that produce a VNode; the self-type B lets each
 * subclass chain these calls and keep its own return type.
 */
package com.obviro.visualizer.interfaces.builder;

import com.obviro.visualizer.interfaces.dto.VNode;

import org.apache.commons.lang.Validate;

/**
 * Generify the derived-typed builders.
 * 
 *
 * @param <B>
 */
public class VBaseNodeBuilder<B extends VBaseNodeBuilder<B>> extends VElementBuilder<VNode,B> {

	protected VBaseNodeBuilder(VNode obj) {
		super(obj);
	}
	
	public B position(double x, double y) {
		obj().setX(x);
		obj().setY(y);
		return (B)this;
	}
	
	public B size(int width, int height) {
		// A negative size fails here with an IllegalArgumentException before any field is set.
		Validate.isTrue(width >= 0);
		Validate.isTrue(height >= 0);
		obj().setWidth(width);
		obj().setHeight(height);
		return (B)this;
	}	
	
	private VNode obj() {
		return obj;
	}
}
