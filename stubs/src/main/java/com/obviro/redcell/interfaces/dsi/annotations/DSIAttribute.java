package com.obviro.redcell.interfaces.dsi.annotations;

import com.obviro.transport.attributes.DataType;

/**
 * Stand-in for the host's annotation of an inventory attribute.
 */
public @interface DSIAttribute {

	DataType type();

	String referenceType() default "";
}
