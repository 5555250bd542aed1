package com.obviro.redcell.container;

/**
 * Stand-in for the host's container display: as a node, or as a group showing its members.
 */
public enum ContainerVisualDisplayType {
	NODE, GROUP
}
