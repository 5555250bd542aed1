package com.obviro.redcell.container;

import java.util.List;

/**
 * Stand-in for the host's container member service.
 */
public interface IContainerMemberService {

	List<ContainerMember> findAllForEntityType(Container container, String entityType);
}
