package com.obviro.redcell.interfaces.dsi.annotations;

/**
 * Stand-in for the host's annotation of an inventory type's default columns and filter.
 */
public @interface DSIDefaultPresentation {

	String[] attrs();

	String filter();
}
