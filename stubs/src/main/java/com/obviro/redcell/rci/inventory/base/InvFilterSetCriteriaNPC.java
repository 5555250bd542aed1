package com.obviro.redcell.rci.inventory.base;

import com.obviro.transport.beans.BeanEntity;

import java.util.Set;

/**
 * Stand-in for the host's inventory filter: an attribute whose text is one of a set of values.
 */
public class InvFilterSetCriteriaNPC extends InvFilterCriteriaNPC {

	private Set<?> valueSet;

	public void setValueSet(Set<?> valueSet) {
		this.valueSet = valueSet;
	}

	@Override
	public boolean matches(BeanEntity entity) {
		return valueSet.contains(text(entity, attribute));
	}
}
