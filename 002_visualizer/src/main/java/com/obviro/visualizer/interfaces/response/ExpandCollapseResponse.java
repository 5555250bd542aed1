/*
 * Response to an expand or collapse request on one entity. The boolean tells which kind of request
 * it answers, and the child nodes, child edges and edge scopes are added later through setters.
 * None of these collections is created here, so each one is null until it is set.
 */
package com.obviro.visualizer.interfaces.response;

import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VEdge;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class ExpandCollapseResponse implements Serializable {

	private static final long serialVersionUID = 6393636742584013333L;
	boolean expandResponse;
	Set<VBaseElement> children;
	Set<VEdge> childEdges;
	List<VEdgeScope> scopes;
	String entityId;

	/**
	 * With this constructor, expandResponse is false and entityId is null.
	 */
	public ExpandCollapseResponse() {
	}

	/**
	 * Only the entity id and the expand flag are set here, and the three collections stay null.
	 */
	public ExpandCollapseResponse(boolean isExpandResponse, String entityId) {
		this.entityId = entityId;
		expandResponse = isExpandResponse;
	}

	public boolean isExpandResponse() {
		return expandResponse;
	}

	public void setExpandResponse(boolean expandResponse) {
		this.expandResponse = expandResponse;
	}

	public Set<VBaseElement> getChildren() {
		return children;
	}

	public void setChildren(Set<VBaseElement> children) {
		this.children = children;
	}

	public List<VEdgeScope> getScopes() {
		return scopes;
	}

	public void setScopes(List<VEdgeScope> scopes) {
		this.scopes = scopes;
	}

	public Set<VEdge> getChildEdges() {
		return childEdges;
	}

	public void setChildEdges(Set<VEdge> childEdges) {
		this.childEdges = childEdges;
	}

	// Factory methods
	public static ExpandCollapseResponse noResults(String entityId) {
		// Boolean.TRUE is unboxed to true, so the result is an expand response for entityId whose
		// children, childEdges and scopes are all null rather than empty.
		return new ExpandCollapseResponse(Boolean.TRUE, entityId);
	}
}
