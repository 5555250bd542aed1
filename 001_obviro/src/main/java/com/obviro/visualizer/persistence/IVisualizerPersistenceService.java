package com.obviro.visualizer.persistence;

import com.obviro.visualizer.interfaces.dto.VMgmtStateChange;
import com.obviro.visualizer.interfaces.dto.VSeverityChange;
import com.obviro.visualizer.interfaces.dto.ViewDTO;
import com.obviro.visualizer.persistence.model.VGraphEntity;
import com.obviro.visualizer.persistence.model.VNodeEntity;
import com.obviro.visualizer.persistence.model.VViewEntity;

import java.util.Date;
import java.util.List;

public interface IVisualizerPersistenceService {

    /**
     * Saves a view. If the view already exists, it is overwritten
     */
    void saveView(VViewEntity view);

    /**
     * Deletes a view
     */
    void deleteView(VViewEntity view);

    /**
     * Deletes a view, using its ID
     */
    void deleteViewById(String viewId);

    /**
     * @return A view based on its ID, null if not found
     */
    VViewEntity findById(String viewId);

    /**
     * @return The name of a view, or null
     */
    String findNameForViewId(String viewId);

    /**
     * @return A list of all views in the current user's domain
     */
    List<VViewEntity> findAllViewsForCurrentDomain();

    /**
     * @param parentId ID of a group node inside the graph
     * @return A list of nodes that reside inside the group
     */
    List<VNodeEntity> findNodesWithinGroup(String graphId, String parentId);

    /**
     * @return The drill-in graph for a node (or null, if not saved)
     */
    VGraphEntity findDrillInForEntity(String entityId);

    /**
     * Determines if an entity has a drill-in graph saved or not
     */
    boolean hasDrillInGraphForEntity(String entityId);

    /**
     * Deletes the drill-in graph for an entity (or do nothing, if none)
     */
    void deleteDrillInGraphForEntity(String entityId);

    /**
     * Saves an independent graph
     */
    void saveGraph(VGraphEntity graph);

    /**
     * Updates a View. When this returns without throwing, the view should be updated
     */
    void updateView(ViewDTO view);

    /**
     * Polls for severity changes given a list of elements (entities) since the Date lastPoll.
     */
    List<VSeverityChange> pollForSeverityChanges(Date lastPoll, List<String> entities);

    /**
     * Polls for management state changes given a list of elements (entities) since the Date lastPoll.
     */
    List<VMgmtStateChange> pollForMgmtStChanges(Date lastPoll, List<String> entities);

    /**
     * @return True if a view has the given name, or false if free.
     * @param name View's name
     * @param id ID of the view we're editing, or null if none. Supplying this will return false if the same name
     * belongs to the same view
     */
    boolean isViewNameInUse(String name, String id);

    /**
     * @return All nodes within a graph (not its subgraphs) of a certain entity type
     */
    List<VNodeEntity> findNodesWithinGraph(String graphId, String entityType);

}
