/*
 * Grows the graph held in the injected GraphContext by adding related nodes and edges. The
 * child-expansion methods take the equipment node IDs already in the graph, fetch each one's child
 * associations from the topology data service, and group them by entity type. They then ask the
 * equipment node provider for the nodes and add each node with a hierarchical edge. The
 * simple-association method queries the associations service in batches and adds an edge when both
 * ends are in the node map. If only one end is present, it first builds and adds the missing end's
 * node. The definition manager and equipment node provider are looked up lazily and kept in
 * fields.
 */
package com.obviro.visualizer.domain;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;
import com.obviro.common.collections.Tuples;
import com.obviro.common.function.Functions;
import com.obviro.redcell.interfaces.assoc.Associations;
import com.obviro.redcell.interfaces.assoc.dto.HAssociationDTO;
import com.obviro.redcell.interfaces.assoc.dto.SAssociationDTO;
import com.obviro.redcell.interfaces.assoc.dto.SDefinitionDTO;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.rci.inventory.base.InvEntityTypeNPC;
import com.obviro.redcell.rci.inventory.base.InvRefEntityTypeNPC;
import com.obviro.redcell.visualizer.ITopologyDataService;
import com.obviro.visualizer.GraphContext;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.VisualizerFunctions;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.util.VisualizerDefaults;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class VisualAssociationsHelper {

  private static final Logger LOG = Logger.getLogger(VisualAssociationsHelper.class);
  
  static final String EDGE_TYPE_HIERARCHICAL = "HEdge";

  @Inject GraphContext gc;
  @Inject ITopologyDataService tds;
  @Inject private Associations assocService;
  
  /**
   * Set by either constructor and used for every edge this helper adds.
   */
  VisualEdgeFactory edgeFactory;
  
  /**
   * Stays null until the first child lookup, when eqProvider() resolves and caches the provider
   * named "Equipment".
   */
  IVisualizerNodeProvider eqProvider;
  private IDSDefinitionMgr57 intDefMgr;
  
  /**
   * Resolves the edge factory through Factory, which the module binds to one shared static
   * instance.
   */
  public VisualAssociationsHelper() {
    this.edgeFactory = Factory.getInstance(VisualEdgeFactory.class);
  }
  
  @Inject
  public VisualAssociationsHelper(VisualEdgeFactory edgeFactory) {
    this.edgeFactory = edgeFactory;
  }
  
  public void findChildrenAndCreateNodesEdges() {
    // A context depth of 0 means no child expansion at all.
    if(gc.depth() == 0) {
      return;
    }
    findChildrenAndCreateNodesEdges(gc.depth());
  }

  public void findChildrenForExpandedFlaggedNodes() {
    // Only nodes that the mapping function reports as expanded equipment are considered, and each
    // gets one level of children with minimum severity 0.
    List<String> entities 
      = Functions.foreach(gc.graph()
        .getNodes(),VisualizerFunctions.nodeToExpandedEquipmentOnlyID,true);
    for(String entityId : entities) {
      processChildrenForEntity(entityId, 1, 0);
    }
  }
  
  public void findChildrenAndCreateNodesEdges(int depth) {
    // An empty node map means there are no parents to expand, so no child lookups are made.
    if(gc.nodeMap().isEmpty()) {
      return;
    }
    
    int minSev = 0;
    // With a filter, depth 1 uses the level-2 threshold and any other depth uses level 3. For
    // example, depth 2 reads getLevel3MinSeverity(). Without a filter, minSev stays 0.
    if(gc.hasFilter()) {
      minSev = depth == 1 ? gc.filter().getLevel2MinSeverity()
        : gc.filter().getLevel3MinSeverity();
    }
    
    List<String> entities 
      = Functions.foreach(gc.graph().getNodes(),VisualizerFunctions.nodeToEquipmentOnlyID,true);
    
    for(String entityId : entities) {
      processChildrenForEntity(entityId, depth, minSev);
    }
  }
  
  public void findChildrenAndCreateNodesEdgesFor(String entityId) {
    processChildrenForEntity(entityId, 1, 0);
  }
  
  public void findSAssocAndCreateNodesEdges() {
    findSAssocAndCreateNodesEdges(Lists.newArrayList(VisualizerDefaults.S_WIRELESS_TYPES));
  }
  
  /**
   * A null includeTypes is passed through to find as a null type array rather than an empty one.
   */
  public void findSAssocAndCreateNodesEdges(List<String> includeTypes) {

    List<String> entities 
      = Functions.foreach(gc.graph().getNodes(),VisualizerFunctions.nodeToEquipmentOnlyID,true);
    
    if(CollectionUtils.isEmpty(entities)) {
      return;
    }

    // Queries run in batches of at most 999 IDs. For example, 2500 entities become batches of 999,
    // 999 and 502.
    List<List<String>> parts = splitList(entities, 999);
    
    for(int i = 0; i < parts.size(); i++) {

      if(LOG.isDebugEnabled()) {
        LOG.debug("i = " + i + " Entities size = " + parts.get(i).size() + " calling find");
      }

      List<SAssociationDTO> sassociations
        = assocService.S().find(parts.get(i),
            includeTypes != null ? includeTypes.toArray(new String[0]) : null);
      
      if(LOG.isDebugEnabled()) {
        LOG.debug("out of find # assocations = " + sassociations.size());
      }

      if(!CollectionUtils.isEmpty(sassociations)) {
        for(SAssociationDTO s : sassociations) {

          // When both ends are already nodes, only the edge is added.
          if(gc.nodeMap().containsKey(s.getOid1())
              && gc.nodeMap().containsKey(s.getOid2())) {
            gc.graph().addEdge(edgeFactory.createdSimpleEdge(s));
          } else {
            // The missing end is resolved to an ID and a top-level entity type. If no
            // definition-based result is found, or the provider returns no node, neither the node
            // nor the edge is added. When both ends are missing, only the first end's node is
            // added before the edge.
            Tuples.T2<String, String> sNode = findMissingNodeOrNull(s);
            if(sNode != null) {
              VNode node = Factory.getInstance(IVisualizerNodeProvider.class,sNode.e1)
                .provideNode(sNode.e0, sNode.e1);
              
              if(node != null) {
                gc.graph().addNode(node);
                gc.graph().addEdge(edgeFactory.createdSimpleEdge(s));
              }
            }
          }
        }
      }
    } // over partitions
  }
    
  /**
   * Walks the parent path in the order the service returns it and gives back the first ancestor
   * already present in the node map. It returns null when none is present or the path is empty.
   */
  public VNode findNextParent(String childId) {
      
    List<HAssociationDTO> path = assocService.H().getParentPath(childId);
    if(!CollectionUtils.isEmpty(path)) {
      for(HAssociationDTO assoc : path) {
        if(gc.nodeMap().containsKey(assoc.getEntityOid())) {
          return (VNode) gc.nodeMap().get(assoc.getEntityOid());
        }
      }
    }
    
    return null;
  }
  
  void processChildrenForEntity(String entityId,int depth,int minSev) {
    
    // Depth 1 uses the two-argument query, and every other depth passes the extra true flag.
    List<HAssociationDTO> associations
      = depth == 1 ? tds.findChildrenWithSevFilters(entityId, minSev) :
        tds.findChildrenWithSevFilters(entityId,minSev,true);
        
    if(CollectionUtils.isEmpty(associations)) {
      return;
    }
    
    // Associations are grouped by child entity type so that each type needs a single provider
    // call. Within a type, they are keyed by child OID, which links each returned node back to its
    // association.
    Map<String, List<HAssociationDTO>> etAssocMap 
      = Functions.groupBy(associations,Associations.FUNC_H_TO_ENTITYTYPE);
    
    for(String entityType : etAssocMap.keySet()) {
      Map<String,HAssociationDTO> entityMap 
         = Functions.map(etAssocMap.get(entityType), Associations.FUNC_H_TO_ENTITYOID);
      
      List<VNode> nodes
        = eqProvider().provideNodes(Lists.newArrayList(entityMap.keySet()), 
            entityType == null ? "Equipment" : entityType); 
      
      for(VNode node : nodes) {
        // Nodes whose ID was not among the requested OIDs are skipped. Each kept node gets a
        // hierarchical edge built from its own association.
        if(entityMap.containsKey(node.getId())) {
          gc.graph().addNode(node);
          gc.graph().addEdge(edgeFactory.createdHierarchicalEdge(entityMap.get(node.getId())));
        }
      }
    }
  }
  
  /**
   * Returns the pair (OID, top-level entity type) for the missing end, checking oid1 before oid2,
   * and returns null when both ends are present. The definition is fetched once and supplies the
   * entity type for whichever end is missing.
   */
  private Tuples.T2<String, String> findMissingNodeOrNull(SAssociationDTO s) {
    
    if(!gc.nodeMap().containsKey(s.getOid1())
        || !gc.nodeMap().containsKey(s.getOid2())) {
      SDefinitionDTO definition 
        = assocService.S().getDefinitionById(s.getDefinitionId());
      if(!gc.nodeMap().containsKey(s.getOid1())) {
        return Tuples.t(s.getOid1(),findTopLevelEntityType(definition.getOid1EntityType()));
      } else if(!gc.nodeMap().containsKey(s.getOid2())) {
        return Tuples.t(s.getOid2(),findTopLevelEntityType(definition.getOid2EntityType()));
      }
    }
    
    return null;
  }
  
  /**
   * A reference entity type with a non-null referenced type resolves to that referenced type. Any
   * other type, including a reference type without a target, is returned as given.
   */
  private String findTopLevelEntityType(String entityType) {
    InvEntityTypeNPC et 
     = defMgr().getInvEntityType(entityType);
    if(et instanceof InvRefEntityTypeNPC) {
      if(((InvRefEntityTypeNPC)et).getReferenceEntityType() != null) {
        return ((InvRefEntityTypeNPC)et).getReferenceEntityType();
      }
    }
    return entityType;
  }
  
  private IDSDefinitionMgr57 defMgr() {
    if(intDefMgr == null) {
      intDefMgr = Factory.getInstance(IDSDefinitionMgr57.class);
    }
    return intDefMgr;
  }
  
  private IVisualizerNodeProvider eqProvider() {
    if(eqProvider == null) {
      eqProvider = Factory.getInstance(IVisualizerNodeProvider.class,"Equipment");
    }
    return eqProvider;
  }
  
  /**
   * Each slice is copied into its own ArrayList, so the parts do not share storage with the source
   * list. An empty list gives no parts. L must be positive, because with 0 the index never
   * advances.
   */
  static <T> List<List<T>> splitList(List<T> list, int L) {
    List<List<T>> parts = new ArrayList<List<T>>();
    final int N = list.size();
    for (int i = 0; i < N; i += L) {
        parts.add(new ArrayList<T>(
            list.subList(i, Math.min(N, i + L)))
        );
    }
    return parts;
  }
}
