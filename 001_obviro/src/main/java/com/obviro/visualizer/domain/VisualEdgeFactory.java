/*
 * Builds VEdge objects for linked, hierarchical and simple-association edges, setting each edge's
 * type code, endpoints and style id. Linked edges take their style from a static map that sorts
 * link entity types into physical (layer 2) or logical (layer 3). Simple edges are named from
 * their association definition's message properties, using an associations service fetched on
 * first use.
 */
package com.obviro.visualizer.domain;

import com.obviro.common.binder.Factory;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.redcell.interfaces.assoc.Associations;
import com.obviro.redcell.interfaces.assoc.dto.HAssociationDTO;
import com.obviro.redcell.interfaces.assoc.dto.SAssociationDTO;
import com.obviro.redcell.interfaces.assoc.dto.SDefinitionDTO;
import com.obviro.visualizer.domain.vo.EdgeRef;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.vo.DefaultEdgeStyles;
import com.google.common.collect.Maps;

import java.util.Map;

public class VisualEdgeFactory {

  /**
   * Built once when the class loads and only read afterwards, by edgeStyleIdForL2L3Type.
   */
  private static final Map<String,LinkType> edgeTypeLookup = initLinkTypeLookupMap();
  
  public static final String EDGE_TYPE_HIERARCHICAL = "H";
  static final String EDGE_TYPE_SIMPLE = "S";
  /**
   * Placeholder name for hierarchical edges, and for simple edges whose name cannot be built.
   */
  static final String NO_NAME = "-";

  private Associations assocService;

  private enum LinkType {
    L2 /** physical, layer 2 **/,
    L3 /** logical **/
  }

  /**
   * The style comes from the edge type through the layer lookup, so a null or unmapped type leaves
   * the style id null.
   */
  public VEdge createLinkedEdge(EdgeRef edgeRef) {
    return VEdge.builder(edgeRef.edgeId())
        .name(edgeRef.edgeName()).type(edgeRef.edgeType())
        .entityType(edgeRef.edgeEntityType())
        .A(edgeRef.nodeA.getName(), edgeRef.nodeA.getId())
        .Z(edgeRef.nodeZ.getName(),edgeRef.nodeZ.getId())
        .speed(edgeRef.edgeSpeed())
        .severity(edgeRef.edgeSeverity())
        .styleId(edgeStyleIdForL2L3Type(edgeRef.edgeType()))
        .build();
  }
  
  /**
   * The edge ID is the association OID, with the parent as end A and the child as end Z.
   */
  public VEdge createdHierarchicalEdge(HAssociationDTO assoc) {
    return createdHierarchicalEdge(assoc.getOid(),assoc.getParentOid(),assoc.getEntityOid());
  }
  
  public VEdge createdHierarchicalEdge(String edgeId,String parentId,String childId) {
    return VEdge.builder(edgeId).name(NO_NAME).type(EDGE_TYPE_HIERARCHICAL)
       .A(parentId).Z(childId)
        .styleId(DefaultEdgeStyles.HIERARCHICAL_EDGE.value())
       .build();
  }

  /**
   * End A is oid1 and end Z is oid2. Building the name costs one definition lookup per edge.
   */
  public VEdge createdSimpleEdge(SAssociationDTO assoc) {
    return VEdge.builder(assoc.getOid())
       .name(getSimpleName(assoc)).type(EDGE_TYPE_SIMPLE)
       .A(assoc.getOid1()).Z(assoc.getOid2())
       .styleId(DefaultEdgeStyles.SIMPLE_EDGE.value())
       .build();
  }

  /**
   * For example, "SONETLink" maps to L2 and gives the physical style, "BGPPeerLink" maps to L3 and
   * gives the logical style, and a type absent from the map gives null.
   */
  public String edgeStyleIdForL2L3Type(String edgeType) {
    if (edgeType != null) {
      LinkType type = edgeTypeLookup.get(edgeType);
      if (type != null) {
        return type == LinkType.L2 ? DefaultEdgeStyles.PHYSICAL_EDGE.value()
            : DefaultEdgeStyles.LOGICAL_EDGE.value();
      }
    }
    return null;
  }

  /**
   * The name pairs the two messages fetched from the definition's catalog for each end's
   * properties. For example, messages "A" and "B" give "A to B". A missing definition or either
   * null message gives "-".
   */
  private String getSimpleName(SAssociationDTO s) {
    SDefinitionDTO definition 
    = assocService().S().getDefinitionById(s.getDefinitionId());
    if(definition == null) {
      return NO_NAME;
    }
    String name1 = OWMSGQuery.fetchMessage(definition.getMsgCat(), definition.getOid1Properties());
    String name2 = OWMSGQuery.fetchMessage(definition.getMsgCat(), definition.getOid2Properties());
    if(name1 != null && name2 != null) {
      return String.format("%s to %s", name1, name2);
    } else {
      return NO_NAME;
    }
  }
  
  /**
   * Resolved on the first simple-edge name and reused for later calls.
   */
  private Associations assocService() {
    if(assocService == null) {
      assocService = Factory.getInstance(Associations.class);
    }
    return assocService;
  }
  
  private static Map<String, LinkType> initLinkTypeLookupMap() {
    Map<String, LinkType> typeMap = Maps.newHashMap();
    typeMap.put("EthernetLink", LinkType.L2);
    typeMap.put("ATMLink", LinkType.L2);
    typeMap.put("SONETLink", LinkType.L2);
    typeMap.put("PhysicalLink", LinkType.L2);

    typeMap.put("LogicalLink", LinkType.L3);
    typeMap.put("FibreChannelLink", LinkType.L3);
    typeMap.put("BGPPeerLink", LinkType.L3);
    typeMap.put("RIPPeerLink", LinkType.L3);
    typeMap.put("OSPFNeighborLink", LinkType.L3);
    typeMap.put("IPNextHopLink", LinkType.L3);
    typeMap.put("ISCSILink", LinkType.L3);
    typeMap.put("ISISPeerLink", LinkType.L3);
    typeMap.put("ISIS1PeerLink", LinkType.L3);
    typeMap.put("ISIS2PeerLink", LinkType.L3);
    return typeMap;
  }
}
