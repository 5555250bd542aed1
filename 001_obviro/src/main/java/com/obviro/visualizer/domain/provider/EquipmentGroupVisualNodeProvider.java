/*
 * Turns equipment groups into nodes for their member equipment. provideNodes collects equipment
 * OIDs for the given group OIDs through RCGroupFilterUtil. It hands them to the node provider
 * registered under "EquipmentManager", so a group shows as its equipment nodes. It also sets the
 * GraphContext depth from how many equipment were found. provideNode instead describes the group
 * itself by reading its name through the BOM client.
 */
package com.obviro.visualizer.domain.provider;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.BOMUtil;
import com.obviro.common.utility.OWOID;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.OWBOMAPIException;
import com.obviro.redcell.inventory.group.Group;
import com.obviro.redcell.inventory.group.RCGroupFilterUtil;
import com.obviro.visualizer.GraphContext;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.builder.VNodeBuilder;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class EquipmentGroupVisualNodeProvider implements IVisualizerNodeProvider {
    @Override
    public List<VNode> provideNodes(List<String> entityIds, String entityType) {
        IOWBOMClient client = Factory.getInstance(IOWBOMClient.class);
        RCGroupFilterUtil filterUtil = new RCGroupFilterUtil();
        Set<OWOID> owoids = filterUtil.getEquipmentOidsForGroupOids(entityIds,-1,false,client,null);
        // CollectionUtils.isNotEmpty treats both a null and an empty set as no equipment.
        if(CollectionUtils.isNotEmpty(owoids)){
            List<String> eqtids = Lists.newArrayList();
            for(OWOID owoid : owoids){
                eqtids.add(owoid.getOID());
            }
            // Depth is 1 only when exactly one equipment is found; for example, three OIDs give
            // depth 0.
            GraphContext.get().setDepth(eqtids.size() == 1 ? 1 : 0);
            // Uses "EquipmentManager" as both the lookup key and the entity type, not the group's
            // own type.
            return Factory.getInstance(IVisualizerNodeProvider.class, 
                    "EquipmentManager").provideNodes(eqtids,
                    "EquipmentManager");
        }
        // With no equipment the caller gets an empty list, not null.
        return Lists.newArrayList();
    }

    @Override
    public VNode provideNode(String entityId, String entityType) {
        try {
            IOWBOMClient client = Factory.getInstance(IOWBOMClient.class);
            Group g = BOMUtil.result(client,entityId);
            // The node's entity type is fixed to "RC_EquipmentGroup", whatever type was passed in.
            return VNode.builder(entityId).entityType("RC_EquipmentGroup")
                    .name(g.getName()).build();
        } catch (OWBOMAPIException e) {
            e.printStackTrace();
        }
        // Reached only when the BOM lookup throws, so callers must handle null.
        return null;
    }
}
