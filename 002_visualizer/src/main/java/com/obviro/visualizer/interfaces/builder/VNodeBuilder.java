/*
 * Builds a VNode with a given id and adds node-specific setters for type, icon, IP address, alarm
 * suppression, label override and the equipment flag.
 */
package com.obviro.visualizer.interfaces.builder;

import com.obviro.visualizer.interfaces.dto.IconType;
import com.obviro.visualizer.interfaces.dto.VNode;

public class VNodeBuilder extends VBaseNodeBuilder<VNodeBuilder> {

	public VNodeBuilder(String id) {
		super(new VNode(id));
	}
	
	public VNodeBuilder type(String type) {
		obj.setType(type);
		return this;
	}
	
	public VNodeBuilder equipmentNode() {
		// This builder cannot clear the flag once set; the equipment mappers in
		// VisualizerFunctions test it.
		obj.isEquipmentNode = true;
		return this;
	}

	public VNodeBuilder icon(IconType icon) {
		obj.setIcon(icon);
		return this;
	}
	
	public VNodeBuilder icon(IconType icon, String iconText) {
		obj.setIcon(icon, iconText);
		return this;
	}
	
	public VNodeBuilder ipAddress(String ipAddress) {
		obj.setIpAddress(ipAddress);
		return this;
	}
	
	public VNodeBuilder alarmSuppression(boolean alarmSuppression) {
		obj.setAlarmSuppression(alarmSuppression);
		return this;
	}
	
	public VNodeBuilder labelOverride(String labeloverride) {
		obj.setLabelOverride(labeloverride);
		return this;
	}
}
