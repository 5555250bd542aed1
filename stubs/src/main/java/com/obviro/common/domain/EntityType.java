package com.obviro.common.domain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the host's annotation naming an entity's inventory type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityType {

	String value();
}
