package com.obviro.oware.core.usermanagement;

import com.obviro.core.usermanagement.IUserService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's user service: holds the users its caller adds and the one logged in.
 */
public class UserService implements IUserService {

	private final Map<String, OWUser> users = new HashMap<String, OWUser>();
	private OWUser current;

	public void add(OWUser user) {
		users.put(user.oid, user);
	}

	public void login(String oid) {
		current = users.get(oid);
	}

	@Override
	public String findOidForCurrentUser() {
		return current.oid;
	}

	@Override
	public Long getDomainIdForCurrentUser() {
		return current.domainId;
	}

	@Override
	public Object findByOid(String oid) {
		return users.get(oid);
	}
}
