package com.obviro.redcell.rci.inventory.base;

/**
 * Stand-in for the host's inventory error.
 */
public class InvException extends Exception {

	private static final long serialVersionUID = 1L;
}
