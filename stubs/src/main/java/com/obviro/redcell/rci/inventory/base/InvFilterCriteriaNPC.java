package com.obviro.redcell.rci.inventory.base;

import com.obviro.transport.beans.BeanEntity;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Stand-in for the host's inventory filter: compares one attribute with a value. CONTAINS reads
 * '*' as any text.
 */
public class InvFilterCriteriaNPC extends InvFilterCriteriaBaseNPC {

	String attribute;
	ComparativeOperator operator;
	private Serializable value;

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setOperator(ComparativeOperator operator) {
		this.operator = operator;
	}

	public void setValue(Serializable value) {
		this.value = value;
	}

	@Override
	public boolean matches(BeanEntity entity) {
		String text = text(entity, attribute);
		if (text == null || value == null) {
			return false;
		}
		if (operator == ComparativeOperator.CONTAINS) {
			String glob = Pattern.quote(value.toString()).replace("*", "\\E.*\\Q");
			return Pattern.compile(glob).matcher(text).find();
		}
		return text.equals(value.toString());
	}
}
