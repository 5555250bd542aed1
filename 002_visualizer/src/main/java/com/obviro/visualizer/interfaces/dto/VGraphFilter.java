/*
 * Holds filter settings for a graph: an id, a list of types for level 1, minimum severities for
 * levels 2 and 3, and a flag to ignore severity on linked nodes. The accessors only store and
 * return these values and apply no checks.
 */
package com.obviro.visualizer.interfaces.dto;

import java.io.Serializable;
import java.util.List;

public class VGraphFilter implements Serializable {
	
	private static final long serialVersionUID = 6807986234743553303L;
	
	/**
	 * The id is public, has no accessor and is left out of toString.
	 */
	public int id;
	List<String> level1IncludeTypes;
	/**
	 * Both minimum severities are 0 until they are set.
	 */
	int level2MinSeverity;
	int level3MinSeverity;
	boolean ignoreSeverityOnLinkedNodes;
	
	public List<String> getLevel1IncludeTypes() {
		return level1IncludeTypes;
	}
	public void setLevel1IncludeTypes(List<String> level1IncludeTypes) {
		this.level1IncludeTypes = level1IncludeTypes;
	}
	public int getLevel2MinSeverity() {
		return level2MinSeverity;
	}
	public void setLevel2MinSeverity(int level2MinSeverity) {
		this.level2MinSeverity = level2MinSeverity;
	}
	public int getLevel3MinSeverity() {
		return level3MinSeverity;
	}
	public void setLevel3MinSeverity(int level3MinSeverity) {
		this.level3MinSeverity = level3MinSeverity;
	}
	public boolean isIgnoreSeverityOnLinkedNodes() {
		return ignoreSeverityOnLinkedNodes;
	}
	public void setIgnoreSeverityOnLinkedNodes(boolean ignoreSeverityOnLinkedNodes) {
		this.ignoreSeverityOnLinkedNodes = ignoreSeverityOnLinkedNodes;
	}
	
	@Override
	public String toString() {
		return "VGraphFilter [level1IncludeTypes=" + level1IncludeTypes
				+ ", level2MinSeverity=" + level2MinSeverity
				+ ", level3MinSeverity=" + level3MinSeverity
				+ ", ignoreSeverityOnLinkedNodes="
				+ ignoreSeverityOnLinkedNodes + "]";
	}
	
}
