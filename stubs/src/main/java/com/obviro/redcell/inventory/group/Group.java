package com.obviro.redcell.inventory.group;

import com.obviro.runtime.OWBean;

import java.util.List;

/**
 * Stand-in for the host's equipment group, as its object store holds it.
 */
public class Group extends OWBean {

	public Group(String oid, String name, List<String> memberOids) {
		super("RC_EquipmentGroup", oid);
		set("Name", name).set("Members", memberOids);
	}

	public String getName() {
		return (String) readProperty("Name");
	}

	@SuppressWarnings("unchecked")
	List<String> getMemberOids() {
		return (List<String>) readProperty("Members");
	}
}
