package com.obviro.core.message;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's message catalog: keys name MessageFormat patterns that the caller adds;
 * an unknown key answers null.
 */
public class OWMSGQuery {

	private static final Map<String, String> catalog = new HashMap<String, String>();

	public static void put(String key, String pattern) {
		catalog.put(key, pattern);
	}

	public static String fetchMessage(String key, Object... args) {
		String pattern = catalog.get(key);
		return pattern == null ? null : MessageFormat.format(pattern, args);
	}
}
