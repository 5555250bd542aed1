package com.obviro.redcell.interfaces.assoc.dto;

/**
 * Stand-in for the host's peer association definition: the entity types of both ends and the
 * message keys that name them.
 */
public class SDefinitionDTO {

	private final String oid1EntityType;
	private final String oid2EntityType;
	private final String msgCat;
	private final String oid1Properties;
	private final String oid2Properties;

	public SDefinitionDTO(String oid1EntityType, String oid2EntityType, String msgCat, String oid1Properties,
			String oid2Properties) {
		this.oid1EntityType = oid1EntityType;
		this.oid2EntityType = oid2EntityType;
		this.msgCat = msgCat;
		this.oid1Properties = oid1Properties;
		this.oid2Properties = oid2Properties;
	}

	public String getOid1EntityType() {
		return oid1EntityType;
	}

	public String getOid2EntityType() {
		return oid2EntityType;
	}

	public String getMsgCat() {
		return msgCat;
	}

	public String getOid1Properties() {
		return oid1Properties;
	}

	public String getOid2Properties() {
		return oid2Properties;
	}
}
