package com.obviro.redcell.rci.inventory.base;

/**
 * Stand-in for the host's inventory filter: how grouped criteria join.
 */
public enum ConcatOperator {
	AND, OR
}
