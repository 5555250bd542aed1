package com.obviro.redcell.container;

import java.util.List;

/**
 * Stand-in for the host's container service.
 */
public interface IContainerService {

	Container findById(int containerId);

	List<Container> findByIds(List<Integer> containerIds);
}
