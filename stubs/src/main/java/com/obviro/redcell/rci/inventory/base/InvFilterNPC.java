package com.obviro.redcell.rci.inventory.base;

import com.obviro.transport.beans.BeanEntity;

/**
 * Stand-in for the host's inventory filter: entities of one type that meet the criteria.
 */
public class InvFilterNPC {

	private InvEntityTypeNPC entityType;
	private InvFilterCriteriaBaseNPC criteria;

	public void setEntityType(InvEntityTypeNPC entityType) {
		this.entityType = entityType;
	}

	public void setFilterCriteria(InvFilterCriteriaBaseNPC criteria) {
		this.criteria = criteria;
	}

	public boolean matches(BeanEntity entity) {
		return entityType.name.equals(entity.getEntityType()) && criteria.matches(entity);
	}
}
