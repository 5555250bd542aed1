package com.obviro.common.utility;

import java.io.Serializable;

/**
 * Stand-in for the host's object id.
 */
public class OWOID implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String oid;

	public OWOID(String oid) {
		this.oid = oid;
	}

	public String getOID() {
		return oid;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof OWOID && oid.equals(((OWOID) obj).oid);
	}

	@Override
	public int hashCode() {
		return oid.hashCode();
	}
}
