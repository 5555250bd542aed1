package com.obviro.redcell.rci.inventory.base;

/**
 * Stand-in for the host's inventory query options.
 */
public enum InvDataProperty {
	EXTENDED_INV_CODE, EXTENDED_UI_REQUEST
}
