package com.obviro.redcell.rci.inventory.base;

import com.obviro.transport.beans.BeanEntity;

/**
 * Stand-in for the host's inventory filter: one criterion, or a group of them.
 */
public abstract class InvFilterCriteriaBaseNPC {

	public abstract boolean matches(BeanEntity entity);

	/**
	 * An attribute's text; "OWOID" is the entity's id.
	 */
	static String text(BeanEntity entity, String attribute) {
		return "OWOID".equals(attribute) ? entity.getEntityID() : entity.<String>getValue(attribute);
	}
}
