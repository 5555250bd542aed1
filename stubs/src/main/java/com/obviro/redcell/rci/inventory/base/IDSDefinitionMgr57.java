package com.obviro.redcell.rci.inventory.base;

/**
 * Stand-in for the host's inventory type definitions.
 */
public interface IDSDefinitionMgr57 {

	InvEntityTypeNPC getInvEntityType(String name);
}
