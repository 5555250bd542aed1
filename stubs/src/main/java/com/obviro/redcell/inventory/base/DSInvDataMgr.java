package com.obviro.redcell.inventory.base;

import com.obviro.redcell.container.context.DataContext;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr58;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.rci.inventory.base.IInvData57;
import com.obviro.redcell.rci.inventory.base.InvDataProperty;
import com.obviro.redcell.rci.inventory.base.InvDataSummaryNPC;
import com.obviro.redcell.rci.inventory.base.InvEntityTypeNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterNPC;
import com.obviro.redcell.rci.inventory.base.InvRefEntityTypeNPC;
import com.obviro.transport.beans.BeanEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's inventory: holds the entities its caller adds, and answers queries by
 * evaluating their filters on them.
 */
public class DSInvDataMgr implements IDSDataMgr58, IDSDefinitionMgr57 {

	private final Map<String, BeanEntity> entities = new LinkedHashMap<String, BeanEntity>();
	private final Map<String, InvEntityTypeNPC> types = new HashMap<String, InvEntityTypeNPC>();

	public BeanEntity add(String oid, String entityType) {
		BeanEntity entity = new BeanEntity(oid, entityType);
		entities.put(oid, entity);
		return entity;
	}

	public BeanEntity get(String oid) {
		return entities.get(oid);
	}

	public void addReferenceType(String name, String referenceEntityType) {
		types.put(name, new InvRefEntityTypeNPC(name, referenceEntityType));
	}

	@Override
	public IInvData57 getInvData(InvFilterNPC filter, Collection<String> attributes, int max,
			EnumSet<InvDataProperty> properties) {
		List<BeanEntity> model = new ArrayList<BeanEntity>();
		for (BeanEntity entity : entities.values()) {
			if (model.size() < max && filter.matches(entity)) {
				model.add(entity.copy(attributes));
			}
		}
		return () -> model;
	}

	@Override
	public IInvData57 getInvData(InvFilterNPC filter, Collection<String> attributes, int max,
			EnumSet<InvDataProperty> properties, DataContext context) {
		return getInvData(filter, attributes, max, properties);
	}

	/**
	 * The text of a summary is the entity's name attribute, RedCell.Config.&lt;type&gt;_Name.
	 */
	@Override
	public Map<String, InvDataSummaryNPC> getInvDataSummaries(String entityType, List<String> oids, int level) {
		Map<String, InvDataSummaryNPC> result = new HashMap<String, InvDataSummaryNPC>();
		for (String oid : oids) {
			BeanEntity entity = entities.get(oid);
			if (entity != null && entity.getEntityType().equals(entityType)) {
				result.put(oid, new InvDataSummaryNPC(oid, entityType,
						entity.<String>getValue("RedCell.Config." + entityType + "_Name")));
			}
		}
		return result;
	}

	@Override
	public InvEntityTypeNPC getInvEntityType(String name) {
		return types.containsKey(name) ? types.get(name) : new InvEntityTypeNPC(name);
	}

	public String getInvAttribute(String name) {
		return name;
	}
}
