package com.obviro.redcell.visualizer;

import com.obviro.redcell.interfaces.assoc.dto.HAssociationDTO;

import java.util.List;

/**
 * Stand-in for the host's topology service.
 */
public interface ITopologyDataService {

	/**
	 * The associations of the entity's children whose severity is at least minSeverity.
	 */
	List<HAssociationDTO> findChildrenWithSevFilters(String oid, int minSeverity);

	/**
	 * As above, over all descendants when recursive.
	 */
	List<HAssociationDTO> findChildrenWithSevFilters(String oid, int minSeverity, boolean recursive);
}
