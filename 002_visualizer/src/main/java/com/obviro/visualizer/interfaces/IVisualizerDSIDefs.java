/*
 * String constants naming the view inventory type and the view entity's attribute keys, each key
 * built by appending a field name to one shared prefix.
 */
package com.obviro.visualizer.interfaces;

/**
 * Constants relating to DSI definitions
 * 
 *
 */
public interface IVisualizerDSIDefs {

	public static final String INVTYPE_VIEW = "VisualizerView";

	public static final String VIEW_ATTR_PREFIX = "com.obviro.visualizer.persistence.model.VViewEntity_";
	public static final String VIEW_ATTR_NAME = VIEW_ATTR_PREFIX + "name";
	public static final String VIEW_ATTR_DESC = VIEW_ATTR_PREFIX + "description";
	public static final String VIEW_ATTR_CREATED = VIEW_ATTR_PREFIX + "created";
	public static final String VIEW_ATTR_UPDATED = VIEW_ATTR_PREFIX + "updated";
	public static final String VIEW_ATTR_DOMAINID = VIEW_ATTR_PREFIX + "domainId";
	public static final String VIEW_ATTR_CREATEUSER = VIEW_ATTR_PREFIX + "createdUserId";
	public static final String VIEW_ATTR_UPDATEUSER = VIEW_ATTR_PREFIX + "updatedUserId";
	
	/**
	 * Presentation filter text made of the word string, the name attribute key, the word contains
	 * and a pair of single quotes.
	 */
	public static final String VIEW_PRES_FILTER = "string " + VIEW_ATTR_NAME
			+ " contains"
			+ " ''";
}
