package com.obviro.redcell.rci.inventory.base;

/**
 * Stand-in for the host's inventory entity type that refers to another type.
 */
public class InvRefEntityTypeNPC extends InvEntityTypeNPC {

	private final String referenceEntityType;

	public InvRefEntityTypeNPC(String name, String referenceEntityType) {
		super(name);
		this.referenceEntityType = referenceEntityType;
	}

	public String getReferenceEntityType() {
		return referenceEntityType;
	}
}
