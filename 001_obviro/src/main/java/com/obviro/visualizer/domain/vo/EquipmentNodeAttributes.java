/*
 * Maps each display attribute to the bean property key that holds it, separately for five entity
 * types, in a table that the static initializer builds once. attributeFor returns every property
 * key for a type, and attr resolves one attribute for a type. Both return null for an unknown
 * type. attr also returns an empty string when a known type has no key for that attribute.
 */
package com.obviro.visualizer.domain.vo;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

/**
 * Encapsulates the various attributes (of various equipment types) of an element that Visualizer is interested in/needs
 * to display.
 * 
 * Data is very static and is hardcoded.
 */
public enum EquipmentNodeAttributes {

	/**
	 * ICON is not entered in any type's table, so ICON.attr returns an empty string for every
	 * known type.
	 */
	NAME, ICON, COMMONTYPE, SEVERITY, IP, HEALTH_STATUS, MANAGEMENT_STATE, MODEL, TOPOLOGY_SIZE, ALARM_SUPPRESSION;

	/**
	 * Keyed by the exact, case-sensitive entity type names entered below. The inner maps stay
	 * mutable, and attributeFor hands out views of them.
	 */
	static Map<String, Map<EquipmentNodeAttributes, String>> mappings = Maps
			.newHashMap();

	static {

		// EquipmentManager is the only type that maps HEALTH_STATUS and MANAGEMENT_STATE.
		Map<EquipmentNodeAttributes, String> eqpMgr = Maps.newHashMap();
		eqpMgr.put(NAME, "RedCell.Config.EquipmentManager_Name");
		eqpMgr.put(COMMONTYPE, "RedCell.Config.EquipmentManager_CommonType");
		// SEVERITY and ALARM_SUPPRESSION use the same alarm keys for every type, while the other
		// keys carry a per-type prefix.
		eqpMgr.put(SEVERITY, "EM_EquipmentAlarm_AlarmSeverity");
		eqpMgr.put(IP, "RedCell.Config.EquipmentManager_IPAddress");
		eqpMgr.put(HEALTH_STATUS, "RedCell.Config.EquipmentManager_HealthStatus");
		eqpMgr.put(MANAGEMENT_STATE, "RedCell.Config.EquipmentManager_AdministrativeState");
		eqpMgr.put(MODEL, "RedCell.Config.EquipmentManager_Model");
		eqpMgr.put(ALARM_SUPPRESSION, "EM_EquipmentAlarm_AlarmIsSuppressing");
		eqpMgr.put(TOPOLOGY_SIZE, "RedCell.Config.EquipmentManager_TopologySize");
		mappings.put("EquipmentManager", eqpMgr);

		// Card has no IP entry, so IP.attr("Card") gives an empty string.
		Map<EquipmentNodeAttributes, String> cards = Maps.newHashMap();
		cards.put(NAME, "RedCell.Config.Card_Name");
		cards.put(COMMONTYPE, "RedCell.Config.Card_CommonType");
		cards.put(SEVERITY, "EM_EquipmentAlarm_AlarmSeverity");
		cards.put(MODEL, "RedCell.Config.Card_Model");
		cards.put(TOPOLOGY_SIZE, "RedCell.Config.Card_TopologySize");
		cards.put(ALARM_SUPPRESSION, "EM_EquipmentAlarm_AlarmIsSuppressing");
		mappings.put("Card", cards);

		Map<EquipmentNodeAttributes, String> ports = Maps.newHashMap();
		ports.put(NAME, "RedCell.Config.Port_Name");
		ports.put(COMMONTYPE, "RedCell.Config.Port_CommonType");
		ports.put(SEVERITY, "EM_EquipmentAlarm_AlarmSeverity");
		ports.put(IP, "RedCell.Config.Port_IPAddress");
		ports.put(MODEL, "RedCell.Config.Port_Model");
		ports.put(TOPOLOGY_SIZE, "RedCell.Config.Port_TopologySize");
		ports.put(ALARM_SUPPRESSION, "EM_EquipmentAlarm_AlarmIsSuppressing");
		mappings.put("Port", ports);

		// Interface has no MODEL entry.
		Map<EquipmentNodeAttributes, String> interfaces = Maps.newHashMap();
		interfaces.put(NAME, "RedCell.Config.Interface_Name");
		interfaces.put(COMMONTYPE, "RedCell.Config.Interface_CommonType");
		interfaces
				.put(SEVERITY, "EM_EquipmentAlarm_AlarmSeverity");
		interfaces.put(IP, "RedCell.Config.Interface_IPAddress");
		interfaces.put(TOPOLOGY_SIZE, "RedCell.Config.Interface_TopologySize");
		interfaces.put(ALARM_SUPPRESSION, "EM_EquipmentAlarm_AlarmIsSuppressing");
		mappings.put("Interface", interfaces);

		Map<EquipmentNodeAttributes, String> equipment = Maps.newHashMap();
		equipment.put(NAME, "RedCell.Config.Equipment_Name");
		equipment.put(COMMONTYPE, "RedCell.Config.Equipment_CommonType");
		equipment.put(SEVERITY, "EM_EquipmentAlarm_AlarmSeverity");
		equipment.put(IP, "RedCell.Config.Equipment_IPAddress");
		equipment.put(MODEL, "RedCell.Config.Equipment_Model");
		equipment.put(TOPOLOGY_SIZE, "RedCell.Config.Equipment_TopologySize");
		equipment.put(ALARM_SUPPRESSION, "EM_EquipmentAlarm_AlarmIsSuppressing");
		mappings.put("Equipment", equipment);
	}

	/**
	 * Returns the inner map's values view rather than a copy, in hash order. "Card" yields six
	 * keys, and an unknown type yields null, which callers must check before iterating.
	 */
	public static Collection<String> attributeFor(String entityType) {
		if (mappings.containsKey(entityType)) {
			return mappings.get(entityType).values();
		} else {
			return null;
		}
	}

	/**
	 * IP.attr("Port") gives the port IP key, IP.attr("Card") gives an empty string, and an unknown
	 * type gives null.
	 */
	public String attr(String entityType) {
		if (mappings.containsKey(entityType)) {
			if (mappings.get(entityType).containsKey(this)) {
				return mappings.get(entityType).get(this);
			} else {
				return "";
			}
		} else {
			return null;
		}
	}

}
