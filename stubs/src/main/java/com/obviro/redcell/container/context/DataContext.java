package com.obviro.redcell.container.context;

/**
 * Stand-in for the host's query context; a system context sees every entity.
 */
public class DataContext {

	boolean system;

	public void setSystem(boolean system) {
		this.system = system;
	}
}
