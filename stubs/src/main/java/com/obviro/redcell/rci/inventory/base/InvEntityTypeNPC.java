package com.obviro.redcell.rci.inventory.base;

/**
 * Stand-in for the host's inventory entity type.
 */
public class InvEntityTypeNPC {

	final String name;

	public InvEntityTypeNPC(String name) {
		this.name = name;
	}
}
