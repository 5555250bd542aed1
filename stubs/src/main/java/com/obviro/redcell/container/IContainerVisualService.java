package com.obviro.redcell.container;

import java.util.List;

/**
 * Stand-in for the host's container visual settings service.
 */
public interface IContainerVisualService {

	/**
	 * The settings of the containers directly inside the given one.
	 */
	List<ContainerVisualSettings> findAllByContainerId(int containerId);

	ContainerVisualSettings findByContainerId(int containerId);
}
