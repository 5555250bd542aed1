package com.obviro.visualizer.interfaces.builder;

import com.obviro.visualizer.interfaces.dto.VElement;
import com.obviro.visualizer.interfaces.dto.VToolTip;

import java.util.List;

public abstract class VElementBuilder<T extends VElement<T>,B extends VElementBuilder<T,B>> {

	/**
	 * The element is mutated in place and build() returns this same instance, so calls made after
	 * build() change the built element.
	 */
	T obj;
	
	protected VElementBuilder(T obj) {
		this.obj = obj;
	}
	
	public B name(String name) {
		obj.setName(name);
		return (B)this;
	}
	
	public B entityType(String entityType) {
		obj.setEntityType(entityType);
		return (B)this;
	}
	
	public B severity(int severity) {
		obj.setSeverity(severity);
		return (B)this;
	}
	
	/**
	 * Adds a tooltip name/value pair.
	 * 
	 * @param label
	 * @param value
	 * @return
	 */
	public B tooltip(String label, String value) {
		return tooltip(Boolean.TRUE, label, value);
	}
	
	/**
	 * Conditionally adds a tooltip.
	 * 
	 * @param condition
	 * @param label
	 * @param value
	 * @return
	 */
	public B tooltip(boolean condition, String label, String value) {
		// When false the element is left unchanged and the builder is still returned.
		if (condition) {
			obj.addToolTip(label, value);
		}
		return (B)this;
	}
	
	/**
	 * Bulk set the tooltip collection.
	 * 
	 * @param tooltips
	 * @return
	 */
	public B tooltips(List<VToolTip> tooltips) {
		// Hands the whole list to the element in one call rather than adding entries one by one.
		obj.setTooltips(tooltips);
		return (B)this;
	}

	public T build() {
		return obj;
	}
}
