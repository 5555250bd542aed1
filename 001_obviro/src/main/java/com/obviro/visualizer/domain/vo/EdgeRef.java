/*
 * Wraps one link bean and reads its endpoint equipment, parent, name, type, alarm severity and
 * speed values under fixed property keys. One instance can be rebound to a series of links.
 * applyInstance or applyAndValidate must run before any accessor, because each accessor reads the
 * link field. Rebinding clears nodeA and nodeZ, which the caller then assigns. The perspective
 * setting picks which end eqPerspective and rootPerspective report, and it is kept across
 * rebinding.
 */
package com.obviro.visualizer.domain.vo;

import com.obviro.transport.beans.BeanEntity;
import com.obviro.visualizer.domain.VisualEdgeHelper;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.vo.AlarmSeverityType;

public class EdgeRef {
    /**
     * Joins the A and Z endpoint IDs in that order with a pipe, so endpoints "n1" and "n2" give
     * the key "n1|n2".
     */
    private static final String AGKEY_FORMAT = "%s|%s";
    BeanEntity link;
    /**
     * Defaults to the A end. applyInstance does not reset it, so a perspective set once applies to
     * every later link bound to this instance.
     */
    VisualEdgeHelper.Perspective perspective = VisualEdgeHelper.Perspective.A;
    public VBaseElement nodeA;
    public VBaseElement nodeZ;

    public EdgeRef perspective(VisualEdgeHelper.Perspective perspective) {
        this.perspective = perspective;
        return this;
    }

    /**
     * Clearing both endpoints makes aggregateKey return null until the caller assigns nodes for
     * the new link.
     */
    public void applyInstance(BeanEntity link) {
        this.link = link;
        nodeA = null;
        nodeZ = null;
    }

    // same as the applyInstance() method, except that it returns true or false based on result of isValid();
    public boolean applyAndValidate(BeanEntity link) {
        applyInstance(link);
        return this.isValid();
    }

    /**
     * True only when both endpoints are set and their IDs differ; endpoints that both have ID "x"
     * give false.
     */
    public boolean isNodeEndpointsNotNull() {
        if (nodeA != null && nodeZ != null) {
            // Endpoints sharing the same ID are treated as invalid.
            if (nodeA.getId().equals(nodeZ.getId())) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Only a null equipment value counts as missing; an empty string still passes.
     */
    public boolean isValid() {
        if (eqA() == null || eqZ() == null) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public String eqPerspective() {
        return perspective == VisualEdgeHelper.Perspective.A ? eqA() : eqZ();
    }

    public String rootPerspective() {
        return perspective == VisualEdgeHelper.Perspective.A ? rootA() : rootZ();
    }

    public String eqA() {
        return link.getValue("RedCell.Config.Link_AEndPointEquipment");
    }

    public String eqZ() {
        return link.getValue("RedCell.Config.Link_ZEndPointEquipment");
    }

    public String rootA() {
        return link.getValue("RedCell.Config.Link_AParentOWOID");
    }

    public String rootZ() {
        return link.getValue("RedCell.Config.Link_ZParentOWOID");
    }

    public String edgeId() {
        return link.getEntityID();
    }

    public String edgeEntityType() {
        return link.getEntityType();
    }

    public String edgeType() {
        return link.getValue("RedCell.Config.Link_LinkType");
    }

    public String edgeName() {
        return link.getValue("RedCell.Config.Link_Name");
    }

    public int edgeSeverity() {
        return AlarmSeverityType.as(link.getValue("EM_EquipmentAlarm_AlarmSeverity")).value();
    }

    /**
     * Null whenever isNodeEndpointsNotNull is false, so code that groups edges by this key must
     * handle null.
     */
    public String aggregateKey() {
        if (isNodeEndpointsNotNull()) {
            return String.format(AGKEY_FORMAT, nodeA.getId(), nodeZ.getId());
        }
        return null;
    }

    /**
     * Missing speeds count as 0. The smaller speed wins when it is positive, otherwise the larger
     * one: A=100 and Z=1000 give 100, A missing and Z=1000 give 1000, and both missing give 0.
     */
    public long edgeSpeed() {
        Long speedA = (Long) link.getTypedValue("RedCell.Config.Link_ASpeed");
        Long speedZ = (Long) link.getTypedValue("RedCell.Config.Link_ZSpeed");
        if (speedA == null) speedA = 0L;
        if (speedZ == null) speedZ = 0L;
        long speed = Math.min(speedA, speedZ);
        if (speed > 0) return speed;
        return Math.max(speedA, speedZ);
    }

}
