package com.obviro.redcell.inventory.group;

import com.obviro.common.utility.OWOID;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.runtime.IOWBean;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the host's group helper: the equipment of the groups that the object store holds.
 */
public class RCGroupFilterUtil {

	public Set<OWOID> getEquipmentOidsForGroupOids(List<String> groupOids, int depth, boolean includeGroups,
			IOWBOMClient client, Object context) {
		Set<OWOID> result = new LinkedHashSet<OWOID>();
		for (String oid : groupOids) {
			IOWBean bean = client.get(oid);
			if (bean instanceof Group) {
				for (String member : ((Group) bean).getMemberOids()) {
					result.add(new OWOID(member));
				}
			}
		}
		return result;
	}
}
