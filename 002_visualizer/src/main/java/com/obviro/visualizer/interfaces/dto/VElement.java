/*
 * Adds an entity type and a tooltip list to the base element. The self-typed parameter lets
 * addToolTip return the concrete subclass, so calls on VNode and VEdge can be chained.
 */
package com.obviro.visualizer.interfaces.dto;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class VElement<T extends VElement<T>> extends VBaseElement {

	private static final long serialVersionUID = -6844927160052423070L;
	String entityType;
	
	List<VToolTip> tooltips;

	protected VElement(boolean isGroup){
		super(isGroup);
	}

	protected VElement(boolean isGroup, String id){
		super(isGroup, id);
	}

	public String getEntityType() {
		return entityType;
	}

	public List<VToolTip> getTooltips() {
		return tooltips;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public void setTooltips(List<VToolTip> tooltips) {
		this.tooltips = tooltips;
	}

	public T addToolTip(String label, String value) {
		return addToolTip(new VToolTip(label, value));
	}

	/**
	 * The cast to T holds because each subclass binds T to itself, as VNode and VEdge do. The list
	 * is created on the first add, so getTooltips returns null until then.
	 */
	@SuppressWarnings("unchecked")
	public T addToolTip(VToolTip tooltip) {
		if(tooltips == null)
			tooltips = Lists.newArrayList();

		tooltips.add(tooltip);
		return (T) this;
	}

}
