package com.obviro.redcell.interfaces.assoc;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.AddressGen;
import com.obviro.redcell.interfaces.assoc.dto.HAssociationDTO;
import com.obviro.redcell.interfaces.assoc.dto.SAssociationDTO;
import com.obviro.redcell.interfaces.assoc.dto.SDefinitionDTO;
import com.obviro.redcell.inventory.base.DSInvDataMgr;
import com.obviro.redcell.visualizer.ITopologyDataService;
import com.obviro.transport.beans.BeanEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's association and topology services: holds the associations its caller
 * adds. A child's severity is its EM_EquipmentAlarm_AlarmSeverity in the inventory.
 */
public class AssociationStore implements Associations, Associations.SAssociations, Associations.HAssociations,
		ITopologyDataService {

	private final Map<String, HAssociationDTO> parentOf = new LinkedHashMap<String, HAssociationDTO>();
	private final List<SAssociationDTO> peers = new ArrayList<SAssociationDTO>();
	private final Map<String, SDefinitionDTO> definitions = new HashMap<String, SDefinitionDTO>();

	public void addChild(String parentOid, String childOid, String childType) {
		parentOf.put(childOid, new HAssociationDTO(AddressGen.generateId(), parentOid, childOid, childType));
	}

	public void addDefinition(String definitionId, SDefinitionDTO definition) {
		definitions.put(definitionId, definition);
	}

	public void addPeers(String oid, String oid1, String oid2, String definitionId) {
		peers.add(new SAssociationDTO(oid, oid1, oid2, definitionId));
	}

	@Override
	public SAssociations S() {
		return this;
	}

	@Override
	public HAssociations H() {
		return this;
	}

	@Override
	public List<SAssociationDTO> find(List<String> oids, String[] definitionIds) {
		List<SAssociationDTO> result = new ArrayList<SAssociationDTO>();
		for (SAssociationDTO s : peers) {
			if ((oids.contains(s.getOid1()) || oids.contains(s.getOid2()))
					&& (definitionIds == null || Arrays.asList(definitionIds).contains(s.getDefinitionId()))) {
				result.add(s);
			}
		}
		return result;
	}

	@Override
	public SDefinitionDTO getDefinitionById(String definitionId) {
		return definitions.get(definitionId);
	}

	@Override
	public List<HAssociationDTO> getParentPath(String oid) {
		List<HAssociationDTO> path = new ArrayList<HAssociationDTO>();
		for (HAssociationDTO h = parentOf.get(oid); h != null; h = parentOf.get(h.getParentOid())) {
			String parent = h.getParentOid();
			path.add(parentOf.containsKey(parent) ? parentOf.get(parent) : new HAssociationDTO(null, null, parent, null));
		}
		return path;
	}

	@Override
	public List<HAssociationDTO> findChildrenWithSevFilters(String oid, int minSeverity) {
		return findChildrenWithSevFilters(oid, minSeverity, false);
	}

	@Override
	public List<HAssociationDTO> findChildrenWithSevFilters(String oid, int minSeverity, boolean recursive) {
		List<HAssociationDTO> result = new ArrayList<HAssociationDTO>();
		DSInvDataMgr inventory = Factory.getInstance(DSInvDataMgr.class);
		for (HAssociationDTO h : parentOf.values()) {
			if (oid.equals(h.getParentOid())) {
				BeanEntity child = inventory.get(h.getEntityOid());
				String severity = child != null ? child.<String>getValue("EM_EquipmentAlarm_AlarmSeverity") : null;
				if ((severity != null ? Integer.parseInt(severity) : 0) >= minSeverity) {
					result.add(h);
				}
				if (recursive) {
					result.addAll(findChildrenWithSevFilters(h.getEntityOid(), minSeverity, true));
				}
			}
		}
		return result;
	}
}
