/*
 * Holds shared constants for the visualizer: default link attribute names, wireless equipment type
 * names, and the set of equipment-related entity types.
 */
package com.obviro.visualizer.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

public class VisualizerDefaults {
	/**
	 * Attribute names are kept in this list order.
	 */
	public static final List<String> LINK_DEFAULT_ATTRS = Lists.newArrayList("RedCell.Config.Link_AParentOWOID",
			"RedCell.Config.Link_ZParentOWOID", "RedCell.Config.Link_AEndPointEquipment",
			"RedCell.Config.Link_ZEndPointEquipment", "RedCell.Config.Link_Name",
			"RedCell.Config.Link_LinkType", "RedCell.Config.Link_ASpeed",
			"RedCell.Config.Link_ZSpeed",
			"EM_EquipmentAlarm_AlarmSeverity");

	public static final String[] S_WIRELESS_TYPES = { "ARUBA.CONTROLLER", "ARUBA.INSTANT_ACCESS_POINT",
			"NETGEARWIRELESS.CONTROLLER", "NETGEARWIRELESS.ACCESS_POINT" };

	/**
	 * Held as a set so membership checks are direct lookups.
	 */
	public static final Set<String> EQP_TYPES = Sets.newHashSet("Card", "Equipment", "Port", "Interface", "FCPort");
}
