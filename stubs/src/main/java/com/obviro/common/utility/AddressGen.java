package com.obviro.common.utility;

import java.util.UUID;

/**
 * Stand-in for the host's id generator.
 */
public class AddressGen {

	public static String generateId() {
		return UUID.randomUUID().toString();
	}
}
