package com.obviro.redcell.interfaces.dsi.annotations;

/**
 * Stand-in for the host's annotation of an inventory type.
 */
public @interface DSIEntity {

	String entityType();
}
