package com.obviro.redcell.container;

import com.obviro.redcell.container.dto.ContainerNode;

import java.util.List;

/**
 * Stand-in for the host's container tree service.
 */
public interface IContainerClientService {

	/**
	 * The containers directly inside the given one.
	 */
	List<ContainerNode> findChildTreeForContainer(int containerId, Boolean withSeverity);

	List<ContainerNode> findRootForTree(Boolean withSeverity);

	List<ContainerNode> findContainers(List<Integer> containerIds, Boolean withSeverity);

	ContainerNode findContainer(int containerId, Boolean withSeverity);

	/**
	 * The containers that hold the entity as a member.
	 */
	List<Integer> findContainerIdsAssociatedToMember(String memberOid);
}
