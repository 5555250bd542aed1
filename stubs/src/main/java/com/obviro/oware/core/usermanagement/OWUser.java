package com.obviro.oware.core.usermanagement;

/**
 * Stand-in for the host's user: its object id, login id and access domain.
 */
public class OWUser {

	final String oid;
	final String userId;
	final Long domainId;

	public OWUser(String oid, String userId, Long domainId) {
		this.oid = oid;
		this.userId = userId;
		this.domainId = domainId;
	}

	public String getUserId() {
		return userId;
	}
}
