package com.obviro.redcell.rci.inventory.base;

/**
 * Stand-in for the host's inventory filter operators.
 */
public enum ComparativeOperator {
	EQUAL, IN, CONTAINS
}
