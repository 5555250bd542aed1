/*
 * Represents one drawn node with position, size, type, icon, address and flags, built through
 * VNodeBuilder or VUserNodeBuilder. Setting the type also fetches a display message for it.
 * Setting the icon stores the icon's code string and, only for icon kinds that allow it, a custom
 * label.
 */
package com.obviro.visualizer.interfaces.dto;

import com.obviro.core.message.OWMSGQuery;
import com.obviro.visualizer.interfaces.builder.VNodeBuilder;
import com.obviro.visualizer.interfaces.builder.VUserNodeBuilder;

public class VNode extends VElement<VNode> {

	private static final long serialVersionUID = -9057327465616188673L;
	String description;
	double x;
	double y;
	String type;
	String typeMessage;
	int width;
	int height;
	String icon;
	String iconText;
	String ipAddress;
	boolean alarmSuppression;
	String labelOverride;
	public boolean isExpanded;
	
	//transient fields
	public transient boolean isEquipmentNode;
	
	public VNode() {
		super(Boolean.FALSE);
	}

	public VNode(String id){
		super(Boolean.FALSE, id);
	}

	public static VNodeBuilder builder(String id) {
		return new VNodeBuilder(id);
	}

	public static VUserNodeBuilder builderUserNode(String id){
		return new VUserNodeBuilder(id);
	}

	/**
	 * Returns a new node that carries only the id and searches no existing graph.
	 */
	public static VNode lookup(String id){
		return new VNode(id);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
		// The key is "common.equipment.types." plus the type, so type "Router" reads key
		// "common.equipment.types.Router". A null type gives a key that ends in "null".
		this.typeMessage = OWMSGQuery.fetchMessage("common.equipment.types."+this.type, 1L);
	}

	public String getTypeMessage() {
		return typeMessage;
	}

	/**
	 * Leaves out size, icon, address, alarm flag and label override.
	 */
	@Override
	public String toString() {
		return "VNode [id="+id+", entityType="+entityType+", name="+name+", severity="+severity+", isGroup="+
		isGroup+", description=" + description + ", x="
				+ x + ", y=" + y + ", type=" + type + "]";
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIcon(IconType icon) {
		this.setIcon(icon, null);
	}
	
	/**
	 * A null icon clears icon but keeps any earlier iconText. An icon without label support leaves
	 * iconText alone. For example, setIcon(Cloud, "A") followed by setIcon(Router, "B") ends with
	 * icon "RTR" and iconText "A".
	 */
	public void setIcon(IconType icon, String iconText){
		if(icon == null)
			this.icon = null;
		else{
			if(icon.isCustomIconLabelSupported()){
				this.iconText = iconText;
			}
			this.icon = icon.value();
		}
		
	}

	public String getIcon() {
		return icon;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public boolean isAlarmSuppression() {
		return alarmSuppression;
	}

	public void setAlarmSuppression(boolean alarmSuppression) {
		this.alarmSuppression = alarmSuppression;
	}
	
	public String getLabelOverride() {
		return labelOverride;
	}

	public void setLabelOverride(String labelOverride) {
		this.labelOverride = labelOverride;
	}


}
