package com.obviro.core.usermanagement;

/**
 * Stand-in for the host's user service.
 */
public interface IUserService {

	String findOidForCurrentUser();

	Long getDomainIdForCurrentUser();

	Object findByOid(String oid);
}
