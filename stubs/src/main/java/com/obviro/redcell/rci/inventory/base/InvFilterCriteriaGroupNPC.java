package com.obviro.redcell.rci.inventory.base;

import com.obviro.transport.beans.BeanEntity;

import java.util.List;

/**
 * Stand-in for the host's inventory filter: criteria joined with AND or OR.
 */
public class InvFilterCriteriaGroupNPC extends InvFilterCriteriaBaseNPC {

	private ConcatOperator operator;
	private List<InvFilterCriteriaBaseNPC> criteria;

	public void setConcatenationOperator(ConcatOperator operator) {
		this.operator = operator;
	}

	public void setCriteria(List<InvFilterCriteriaBaseNPC> criteria) {
		this.criteria = criteria;
	}

	@Override
	public boolean matches(BeanEntity entity) {
		for (InvFilterCriteriaBaseNPC c : criteria) {
			if (c.matches(entity) == (operator == ConcatOperator.OR)) {
				return operator == ConcatOperator.OR;
			}
		}
		return operator != ConcatOperator.OR;
	}
}
