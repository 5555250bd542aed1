package com.obviro.redcell.interfaces.core.ap;

import java.util.List;

/**
 * Stand-in for the host's message that access domains were deleted.
 */
public class AccessDomainDeleted {

	private final List<Long> domainIds;

	public AccessDomainDeleted(List<Long> domainIds) {
		this.domainIds = domainIds;
	}

	public List<Long> getDomainIds() {
		return domainIds;
	}
}
