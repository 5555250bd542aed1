/*
 * Carries an entity id and its administrative state text through plain getters and setters;
 * nothing here checks, converts or compares either value.
 */
package com.obviro.visualizer.interfaces.dto;

import java.io.Serializable;

/**
 * The administrative state of one entity after a poll.
 */
public class VMgmtStateChange implements Serializable {

	private static final long serialVersionUID = -4388384468187410412L;
	String id;
	String administrativeState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdministrativeState() {
		return administrativeState;
	}

	public void setAdministrativeState(String administrativeState) {
		this.administrativeState = administrativeState;
	}
}
