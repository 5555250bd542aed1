package com.obviro.redcell.interfaces.assoc.dto;

/**
 * Stand-in for the host's association between two peers, made under a definition.
 */
public class SAssociationDTO {

	private final String oid;
	private final String oid1;
	private final String oid2;
	private final String definitionId;

	public SAssociationDTO(String oid, String oid1, String oid2, String definitionId) {
		this.oid = oid;
		this.oid1 = oid1;
		this.oid2 = oid2;
		this.definitionId = definitionId;
	}

	public String getOid() {
		return oid;
	}

	public String getOid1() {
		return oid1;
	}

	public String getOid2() {
		return oid2;
	}

	public String getDefinitionId() {
		return definitionId;
	}
}
