/*
 * Persists a named group of nodes within a graph, with header visibility and a look type; its
 * position and parent are set through the base class. Member nodes are not held in a field but are
 * looked up from the persistence service on each request.
 */
package com.obviro.visualizer.persistence.model;

import com.obviro.common.binder.Factory;
import com.obviro.visualizer.persistence.IVisualizerPersistenceService;

import java.util.List;

import javax.persistence.Entity;

@Entity
public class VNodeGroupEntity extends VBaseNodeEntity<VNodeGroupEntity> {

	private static final long serialVersionUID = -5767793315544517531L;

	private boolean headerVisible;
	private String name;
	private Integer lookType=0;

	VNodeGroupEntity()
	{

	}

	public VNodeGroupEntity(VGraphEntity graph,String id){
		super(graph,id);
	}

	/**
	 * Each call runs a new lookup through the service obtained from Factory, passing the owning
	 * graph's id and this group's id.
	 */
	public List<VNodeEntity> getElements() {
		return Factory.getInstance(IVisualizerPersistenceService.class).findNodesWithinGroup(
				graph.getId(), id);
	}

	public boolean isHeaderVisible() {
		return headerVisible;
	}

	public void setHeaderVisible(boolean headerVisible) {
		this.headerVisible = headerVisible;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A stored null look type reads as 0.
	 */
	public int getLookType() {
		return lookType==null?0:lookType;
	}

	public void setLookType(int lookType) {
		this.lookType = lookType;
	}
}
