package com.obviro.redcell.interfaces.assoc;

import com.obviro.common.function.IFunction;
import com.obviro.redcell.interfaces.assoc.dto.HAssociationDTO;
import com.obviro.redcell.interfaces.assoc.dto.SAssociationDTO;
import com.obviro.redcell.interfaces.assoc.dto.SDefinitionDTO;

import java.util.List;

/**
 * Stand-in for the host's association service: peer (S) and parent/child (H) associations.
 */
public interface Associations {

	IFunction<HAssociationDTO, String> FUNC_H_TO_ENTITYTYPE = HAssociationDTO::getEntityType;
	IFunction<HAssociationDTO, String> FUNC_H_TO_ENTITYOID = HAssociationDTO::getEntityOid;

	SAssociations S();

	HAssociations H();

	interface SAssociations {

		/**
		 * The associations with either end among the oids, made under one of the definitions
		 * (any, when null).
		 */
		List<SAssociationDTO> find(List<String> oids, String[] definitionIds);

		SDefinitionDTO getDefinitionById(String definitionId);
	}

	interface HAssociations {

		/**
		 * An association for each ancestor of the entity, the nearest first.
		 */
		List<HAssociationDTO> getParentPath(String oid);
	}
}
