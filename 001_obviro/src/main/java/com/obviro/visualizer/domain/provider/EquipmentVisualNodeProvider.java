/*
 * Loads equipment records from the injected IDSDataMgr58 and turns each one into a VNode. Each
 * node gets its id, type, alarm severity, name, common type, IP address and alarm suppression. It
 * also gets tooltips for whichever optional attributes the record carries, and a width and height
 * when a topology size is set. Attribute names are resolved per entity type through
 * EquipmentNodeAttributes, so one provider serves several equipment types. Query failures are
 * printed and become an empty list or null.
 */
package com.obviro.visualizer.domain.provider;

import com.obviro.common.binder.Inject;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.redcell.container.context.DataContext;
import com.obviro.redcell.rci.inventory.base.ComparativeOperator;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr58;
import com.obviro.redcell.rci.inventory.base.IInvData57;
import com.obviro.redcell.rci.inventory.base.InvDataProperty;
import com.obviro.redcell.rci.inventory.base.InvException;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.visualizer.domain.vo.EquipmentNodeAttributes;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.builder.VNodeBuilder;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.vo.AlarmSeverityType;
import com.obviro.visualizer.util.FilterHelper;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class EquipmentVisualNodeProvider implements IVisualizerNodeProvider {
    private static final String MSG_PREFIX = "RC.";
    private static final String MSG_EM_PREFIX = "EM.";
    private static final String MSG_HEALTH = "equipment.health.status.";

    /**
     * Each size name maps to one number, used for both width and height; M, for example, gives a
     * 48 by 48 node.
     */
    public enum TopologySize {
        S(32), M(48), L(80), XL(100);
        private final int size;

        TopologySize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * These inventory properties are requested on every query this provider makes.
     */
    static final EnumSet<InvDataProperty> DSI_PROPS = EnumSet.of(InvDataProperty.EXTENDED_INV_CODE, InvDataProperty.EXTENDED_UI_REQUEST);
    private static final Logger LOG = Logger.getLogger(ContainerVisualProvider.class);
    /**
     * A single DataContext, marked as system in the static block, is created once and shared by
     * all instances.
     */
    static DataContext context;

    static {
        context = new DataContext();
        context.setSystem(true);
    }

    /**
     * Set only through the injected constructor.
     */
    IDSDataMgr58 dsi;

    @Inject
    public EquipmentVisualNodeProvider(IDSDataMgr58 dsi) {
        this.dsi = dsi;
    }

    @Override
    public List<VNode> provideNodes(List<String> entityIds, String entityType) {
        try {
            // Null ids give a CONTAINS filter on the name attribute with no context; otherwise the
            // filter matches the given OIDs and uses the system context. In both cases at most
            // 1000 records come back.
            IInvData57 data = dsi.getInvData(
                    entityIds == null ? FilterHelper.filterFromValue(entityType, EquipmentNodeAttributes.NAME.attr(entityType), ComparativeOperator.CONTAINS, "") :
                            FilterHelper.filterFromOIDs(entityType, entityIds) , attributesFor(entityType), 1000, DSI_PROPS,
                    entityIds == null ? null : context);
            List<VNode> nodes = Lists.newArrayList();
            // One node is built per returned record, in the order the query returns them.
            for (BeanEntity be : data.getModel()) {
                nodes.add(createNode(be));
            }
            return nodes;
        } catch (InvException e) {
            e.printStackTrace();
        }
        return Lists.newArrayList();
    }

    @Override
    public VNode provideNode(String entityId, String entityType) {
        try {
            // Asks for at most one record matching the OID and uses only the first; no match or an
            // InvException yields null.
            IInvData57 data = dsi.getInvData(FilterHelper.filterFromOID(entityType, entityId), attributesFor(entityType), 1, DSI_PROPS, context);
            if (CollectionUtils.isNotEmpty(data.getModel())) {
                return createNode(data.getModel().get(0));
            }
        } catch (InvException e) {
            e.printStackTrace();
        }
        return null;
    }

    private VNode createNode(BeanEntity entity) {
        // The debug text reads several attributes, so it is built only when debug logging is on.
        if (LOG.isDebugEnabled()) {
            LOG.debug("createNode name = " + entity.getValue(EquipmentNodeAttributes.NAME.attr(entity.getEntityType())) + " severity = " + AlarmSeverityType.as(entity.getValue("EM_EquipmentAlarm_AlarmSeverity")).value()
                    + " alarmSuppression = " + entity.getTypedValue(EquipmentNodeAttributes.ALARM_SUPPRESSION.attr(entity.getEntityType())));
        }
        // Severity is read from the fixed attribute "EM_EquipmentAlarm_AlarmSeverity" for every
        // entity type, while the other fields go through EquipmentNodeAttributes. Tooltips are
        // added to the builder before build is called.
        VNode node = addExtraToolTips(VNode.builder(entity.getEntityID())
                .entityType(entity.getEntityType())
                .equipmentNode()
                .severity(AlarmSeverityType.as(entity.getValue("EM_EquipmentAlarm_AlarmSeverity")).value())
                .name(entity.<String>getValue(EquipmentNodeAttributes.NAME.attr(entity.getEntityType())))
                .type(entity.<String>getValue(EquipmentNodeAttributes.COMMONTYPE.attr(entity.getEntityType())))
                .ipAddress(entity.<String>getValue(EquipmentNodeAttributes.IP.attr(entity.getEntityType())))
                .alarmSuppression((Boolean) entity.getTypedValue(EquipmentNodeAttributes.ALARM_SUPPRESSION.attr(entity.getEntityType()))),
                entity)
                .build();
        // The stored value must match a constant name exactly. "XL" sets 100 by 100, while "xl" or
        // an unknown name makes valueOf throw. That error is swallowed, so the node keeps its
        // default size. Blank values are skipped before valueOf is tried.
        if (entity.hasValue(EquipmentNodeAttributes.TOPOLOGY_SIZE.attr(entity.getEntityType()))) {
            String val = entity.<String>getValue(EquipmentNodeAttributes.TOPOLOGY_SIZE.attr(entity.getEntityType()));
            if (StringUtils.isNotBlank(val)) {
                try {
                    final TopologySize size = TopologySize.valueOf(val);
                    if (size != null) {
                        node.setWidth(size.getSize());
                        node.setHeight(size.getSize());
                    }
                } catch (Throwable e) {
                }
            }
        }

        return node;
    }

    /**
     * Tooltips are added in a fixed order: model, management state, health status, alarm
     * suppression. Each is added only if its attribute is present. Labels are catalog messages
     * keyed by a prefix plus a name.
     */
    private VNodeBuilder addExtraToolTips(VNodeBuilder vb, BeanEntity entity) {
        if (entity.hasValue(EquipmentNodeAttributes.MODEL.attr(entity.getEntityType())))
            vb.tooltip(OWMSGQuery.fetchMessage(MSG_PREFIX.concat("RedCell.Config.EquipmentManager_Model"), 1L), entity.getValue(EquipmentNodeAttributes.MODEL.attr(entity.getEntityType())));
        if (entity.hasValue(EquipmentNodeAttributes.MANAGEMENT_STATE.attr(entity.getEntityType())))
            vb.tooltip(OWMSGQuery.fetchMessage(MSG_PREFIX.concat("RedCell.Config.EquipmentManager_AdministrativeState"), 1L), entity.getValue(EquipmentNodeAttributes.MANAGEMENT_STATE.attr(entity.getEntityType())));
        // The health value is itself translated: a value X is looked up as the message
        // equipment.health.status.X.
        if (entity.hasValue(EquipmentNodeAttributes.HEALTH_STATUS.attr(entity.getEntityType())))
            vb.tooltip(OWMSGQuery.fetchMessage(MSG_PREFIX.concat("RedCell.Config.EquipmentManager_HealthStatus"), 1L), 
                    OWMSGQuery.fetchMessage(MSG_HEALTH + entity.getValue(EquipmentNodeAttributes.HEALTH_STATUS.attr(entity.getEntityType())), 1L));
        if (entity.hasValue(EquipmentNodeAttributes.ALARM_SUPPRESSION.attr(entity.getEntityType())))
            vb.tooltip(OWMSGQuery.fetchMessage(MSG_EM_PREFIX.concat("EM_EquipmentAlarm_AlarmIsSuppressing"), 1L), entity.getValue(EquipmentNodeAttributes.ALARM_SUPPRESSION.attr(entity.getEntityType())));
        return vb;
    }

    /**
     * The attribute list depends only on the entity type, so queries for different types fetch
     * different columns.
     */
    private Collection<String> attributesFor(final String entityType) {
        return EquipmentNodeAttributes.attributeFor(entityType);
    }
}
