package com.obviro.redcell.rci.inventory.base;

import com.obviro.redcell.container.context.DataContext;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's inventory query service.
 */
public interface IDSDataMgr58 {

	/**
	 * The entities that match the filter, at most max of them, each with the asked attributes
	 * (all of them when attributes is null).
	 */
	IInvData57 getInvData(InvFilterNPC filter, Collection<String> attributes, int max,
			EnumSet<InvDataProperty> properties) throws InvException;

	IInvData57 getInvData(InvFilterNPC filter, Collection<String> attributes, int max,
			EnumSet<InvDataProperty> properties, DataContext context) throws InvException;

	/**
	 * Summaries of the given entities of the type, by id; unknown ids are left out.
	 */
	Map<String, InvDataSummaryNPC> getInvDataSummaries(String entityType, List<String> oids, int level)
			throws InvException;
}
