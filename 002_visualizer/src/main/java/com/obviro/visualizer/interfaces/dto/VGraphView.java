/*
 * Holds one whole view: its nodes, edges, styles, graph style and layout. Nodes and edges sit in
 * hash sets created on first use, so duplicates collapse by element equality. addNode also
 * registers each node, and the direct children of a group, in the node map of the current
 * GraphContext, so a context must be present. setNodes instead asks the context, if there is one,
 * to synchronize its map.
 */
package com.obviro.visualizer.interfaces.dto;

import com.obviro.visualizer.GraphContext;
import com.obviro.visualizer.interfaces.vo.VLayout;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class VGraphView implements Serializable {

	private static final long serialVersionUID = 7209790876625045116L;
	String id;
	String name;
	String description;
	Set<VBaseElement> nodes;
	Set<VEdge> edges;
	VStyles styles;
	VGraphStyle graphStyle;
	String graphLayoutId;
	int linkLine;
	boolean isStaticLayout;
	double graphRatio = 1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

	/**
	 * Creates the set on the first call and returns the live set, so callers' changes show in the
	 * view.
	 */
	public Set<VBaseElement> getNodes(){
		if(nodes == null)
			nodes = Sets.newHashSet();
		return nodes;
	}

	public VStyles styles(){
		if(styles == null)
			styles = new VStyles();
		return styles;
	}

	/**
	 * Stores only the layout's value string.
	 */
	public void setLayout(VLayout layout){
		this.graphLayoutId = layout.value();
	}
	
	public void setStaticLayout(boolean isStaticLayout){
		this.isStaticLayout = isStaticLayout;
	}
	
	/**
	 * Copies the argument into a new set, so later changes to the caller's collection do not show
	 * here. Then, when a context exists, asks it to synchronize its node map.
	 */
	public <T extends VBaseElement> void setNodes(Collection<T> nodes){
		this.nodes = Sets.newHashSet(nodes);
		if( GraphContext.get() != null)
			GraphContext.get().synchronizeNodeMap();
	}

	/**
	 * A null node is ignored. For a group, only its direct elements go into the node map; children
	 * of nested groups are not walked.
	 */
	public <T extends VBaseElement> void addNode(T node){
		if(node == null)
			return;
		if(nodes == null)
			nodes = Sets.newHashSet();
		
		nodes.add(node);
		GraphContext.get().nodeMap().put(node.getId(), node);
		// The cast depends on isGroup being true only for VNodeGroup, whose constructor sets it.
		// getElements never returns null, so this check only skips empty groups.
		if(node.isGroup && CollectionUtils.isNotEmpty(((VNodeGroup)node).getElements())){
			for(VBaseElement innerNode : ((VNodeGroup)node).getElements()){
				GraphContext.get().nodeMap().put(innerNode.getId(), innerNode);
			}
		}
	}

	public <T extends VBaseElement> void addNodes(List<T> nodes){
		if(nodes == null)
			return;
		for(T n : nodes){
			addNode(n);
		}
	}

	public Set<VEdge> getEdges() {
		if(edges == null)
			edges = Sets.newHashSet();
		return edges;
	}

	public void setEdges(Set<VEdge> edges) {
		this.edges = edges;
	}

	public void addEdge(VEdge edge){
		if(edges == null)
			edges = Sets.newHashSet();
		edges.add(edge);
	}

	public void addEdges(List<VEdge> edges){
		if(this.edges == null)
			this.edges = Sets.newHashSet();
		this.edges.addAll(edges);
	}
	
	/**
	 * Does nothing when either the edge or the edge set is null.
	 */
	public void removeEdge(VEdge edge){
		if(edges != null && edge!=null)
			edges.remove(edge);
	}

	public VGraphStyle getGraphStyle() {
		return graphStyle;
	}

	public void setGraphStyle(VGraphStyle graphStyle) {
		this.graphStyle = graphStyle;
	}

	public int getLinkLine() {
		return linkLine;
	}

	public void setLinkLine(int linkLine) {
		this.linkLine = linkLine;
	}

	/**
	 * Prints the raw fields, so a node or edge set that was never created shows as null rather
	 * than empty.
	 */
	@Override
	public String toString() {
		return "VGraphView [id=" + id + ", name=" + name + ",\nnodes=" + nodes
				+ ",\nedges=" + edges + "]";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getGraphRatio() {
		return graphRatio;
	}

	public void setGraphRatio(double graphRatio) {
		this.graphRatio = graphRatio;
	}

}
