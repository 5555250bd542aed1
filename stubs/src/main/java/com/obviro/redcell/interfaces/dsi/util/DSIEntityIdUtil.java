package com.obviro.redcell.interfaces.dsi.util;

/**
 * Stand-in for the host's id helper.
 */
public class DSIEntityIdUtil {

	/**
	 * The number that an oid ends with, as in "Container:12".
	 */
	public static int getIntIdFromOid(String oid) {
		return Integer.parseInt(oid.replaceFirst("^.*?(\\d+)$", "$1"));
	}
}
