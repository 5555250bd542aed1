/*
 * Builds visualizer graph views and saves, loads, lists, updates and deletes them. Each
 * view-building call sets a GraphContext around a view provider that Factory picks by entity type,
 * and removes that context in a finally block. A drill-in graph saved for an entity takes
 * precedence over a freshly built one. Writes go through the persistence service inside a unit of
 * work that is committed on success or rolled back on any Throwable; the error message is then
 * returned in the response. Other members poll for severity and management-state changes, add
 * entities to a saved view, and export a view to a .vdx file that can be fetched by URL.
 */
package com.obviro.visualizer;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.common.function.Functions;
import com.obviro.core.usermanagement.IUserService;
import com.obviro.nvsi.core.model.ImportExportResult;
import com.obviro.oware.core.usermanagement.OWUser;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.visualizer.domain.provider.DefaultVisualizerProvider;
import com.obviro.visualizer.domain.provider.VisualizerSavedViewProvider;
import com.obviro.visualizer.interfaces.IVisualizerService;
import com.obviro.visualizer.interfaces.IVisualizerSynergyService;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;
import com.obviro.visualizer.interfaces.dto.VGraphFilter;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.ViewDTO;
import com.obviro.visualizer.interfaces.response.ChangeMgmtResponse;
import com.obviro.visualizer.interfaces.response.ChangeQueryResponse;
import com.obviro.visualizer.interfaces.response.ExpandCollapseResponse;
import com.obviro.visualizer.interfaces.response.SaveLoadResponse;
import com.obviro.visualizer.interfaces.response.SimpleResponse;
import com.obviro.visualizer.interfaces.response.VEdgeScope;
import com.obviro.visualizer.interfaces.response.ViewQueryResponse;
import com.obviro.visualizer.persistence.IVisualizerPersistenceService;
import com.obviro.visualizer.persistence.model.VGraphEntity;
import com.obviro.visualizer.persistence.model.VNodeEntity;
import com.obviro.visualizer.persistence.model.VPFunctions;
import com.obviro.visualizer.persistence.model.VViewEntity;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Service implementation for building, saving and loading visualizer graph views.
 */
public class VisualizerService implements IVisualizerService, IVisualizerSynergyService
{

  private static final Logger LOG = Logger.getLogger(VisualizerService.class);

  public static final String DEPLOYMENT = "/NetViewFactory";

  /**
   * Base path of the resource service that getSimpleURL puts into download links.
   */
  public static final String RESOURCE_SERVICE = DEPLOYMENT + "/Resource";

  @Override
  @SuppressWarnings({"unchecked"})
  public VGraphView getNetworkView(VGraphFilter filter, int depth)
  {
    VGraphView graph = new VGraphView();
    try
    {
      // The context carries the target graph, the filter and the depth. It is set before
      // createView and removed in finally, so it is cleared even when the provider throws.
      GraphContext.setContext(new GraphContext(graph, filter, depth));
      DefaultVisualizerProvider viewProvider = Factory.getInstance(DefaultVisualizerProvider.class);
      viewProvider.createView(graph, "EquipmentManager");
    }
    finally
    {
      GraphContext.removeContext();
    }
    return graph;
  }

  @Override
  @SuppressWarnings({"unchecked"})
  public VGraphView loadViewByContext(String entityType, String entityId)
  {
    if (LOG.isDebugEnabled())
    {
      LOG.debug("loadViewByContext entityType = " + entityType + " entityId = " + entityId);
    }
    // A saved drill-in graph for the entity wins. Only when none is found is a view built through
    // the multi-entity path, with a one-element id list and therefore depth 1.
    VisualizerSavedViewProvider svProvider = Factory.getInstance(VisualizerSavedViewProvider.class);
    VGraphView graph = svProvider.loadDrillinGraph(entityType, entityId);
    if (graph != null)
    {
      return graph;
    }
    else
    {
      return loadViewByContextMulti(entityType, Lists.newArrayList(entityId));
    }
  }

  @SuppressWarnings("rawtypes")
  @Override
  public VGraphView loadViewByContextMulti(String entityType, List<String> entityIds)
  {
    VGraphView graph = new VGraphView();
    try
    {
      // Depth is 1 only for exactly one id and 0 otherwise: three ids give depth 0, and so does an
      // empty list.
      GraphContext.setContext(new GraphContext(graph, null, entityIds.size() == 1 ? 1 : 0));
      IVisualizerViewProvider provider = viewProvider(entityType);
      provider.createView(graph, entityIds, entityType);
    }
    catch (Throwable t)
    {
      LOG.error("Exception getting view for entityIds: " + entityIds, t);
      // Any failure, including an Error, is logged and reported as a null result rather than a
      // partly built graph.
      return null;
    }
    finally
    {
      GraphContext.removeContext();
    }
    return graph;
  }

  @SuppressWarnings("rawtypes")
  @Override
  public ExpandCollapseResponse expand(String entityType, String entityId, List<VEdgeScope> outEdges)
  {
    try
    {
      // No graph or filter is needed here, so an empty context with argument 1 is created. It
      // exists only for the duration of the expand call.
      GraphContext.createEmptyContext(1);
      return viewProvider(entityType).expand(entityType, entityId, outEdges);
    }
    finally
    {
      GraphContext.removeContext();
    }
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public VGraphView drillIn(VNode node)
  {
    VGraphView graph = null;

    VisualizerSavedViewProvider svProvider = Factory.getInstance(VisualizerSavedViewProvider.class);
    // A saved drill-in graph for the node's entity is returned as it is. A null node fails here
    // with a NullPointerException.
    graph = svProvider.loadDrillinGraph(node.getEntityType(), node.getId());
    if (graph != null)
    {
      return graph;
    }
    else
    {
      graph = new VGraphView();
      try
      {
        // Depth 1 and the DRILLIN perspective are set before the provider runs. Unlike
        // loadViewByContextMulti, this path has no catch, so provider exceptions reach the caller
        // after the context is removed.
        GraphContext.setContext(new GraphContext(graph, null, 1));
        GraphContext.get().setPerspective(GraphContext.Perspective.DRILLIN);
        IVisualizerViewProvider provider = viewProvider(node.getEntityType());
        provider.createView(graph, Lists.newArrayList(node.getId()), node.getEntityType());
      }
      finally
      {
        GraphContext.removeContext();
      }
      return graph;
    }
  }

  @SuppressWarnings("unchecked")
  private IVisualizerViewProvider viewProvider(String entityType)
  {
    // The entity type is the lookup key, so each entity type can map to its own provider
    // implementation.
    return Factory.getInstance(IVisualizerViewProvider.class, entityType);
  }

  @Override
  public SaveLoadResponse saveGraph(VGraphView graph)
  {
    if (LOG.isTraceEnabled())
    {
      // At trace level, every save also writes the incoming graph as XML to a file.
      outputGraphForUnitTests(graph);
    }
    VViewEntity vv = null;
    try
    {
      IVisualizerPersistenceService service = Factory.getInstance(IVisualizerPersistenceService.class);
      // A graph without an id is a new view, and only new views are checked for a name clash. A
      // graph with an id is looked up; if no view has that id, vv stays null and a new view is
      // created below.
      if (graph.getId() == null)
      {
        if (service.isViewNameInUse(graph.getName(), null))
        {
          return SaveLoadResponse.saveResponse(graph.getName() + " is already in use");
        }
      }
      else
      {
        vv = service.findById(graph.getId());
      }
      VGraphEntity ge = null;
      IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
      if (vv == null)
      {
        // Name and description are set only for a new view. When an existing view is updated, the
        // stored name and description are kept.
        vv = new VViewEntity();
        vv.setName(graph.getName());
        vv.setDescription(graph.getDescription());
        ge = new VGraphEntity();
      }
      else
      {
        // The existing graph is emptied and saved before the new content is copied in, so old
        // edges, nodes and groups are deleted before new ones are added, in the same transaction.
        ge = vv.getGraph();
        ge.getEdges().clear();
        ge.getNodes().clear();
        ge.getGroups().clear();
        service.saveGraph(ge);
      }
      // A null entity oid leaves the graph entity's own id unchanged. The view is then saved with
      // its graph, and the commit makes both writes final together.
      vv.setGraph(copyGraphToEntity(null, ge, graph));
      service.saveView(vv);
      uow.commit();
    }
    catch (Throwable t)
    {
      LOG.error(t.getMessage(), t);
      Factory.getInstance(IUnitOfWork.class).rollback();
      return SaveLoadResponse.saveResponse(t.getMessage());
    }
    // On success the response carries the oid of the saved view, so a caller can learn the id of a
    // newly created view.
    return SaveLoadResponse.saveResponseSuccessful(vv.getOid());
  }

  @Override
  public SaveLoadResponse saveDrillinGraph(String drillinEntityOid, VGraphView graph)
  {
    IVisualizerPersistenceService service = Factory.getInstance(IVisualizerPersistenceService.class);
    try
    {
      IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
      // Any existing drill-in graph for the entity is deleted first, in the same transaction, so one
      // entity keeps at most one saved drill-in graph.
      if (service.hasDrillInGraphForEntity(drillinEntityOid))
      {
        service.deleteDrillInGraphForEntity(drillinEntityOid);
      }
      // The new graph entity takes the drill-in entity's oid as its id. That oid is the key
      // hasDrillInGraphForEntity and deleteDrillInGraphForEntity use.
      service.saveGraph(copyGraphToEntity(drillinEntityOid, new VGraphEntity(), graph));
      uow.commit();
    }
    catch (Throwable t)
    {
      LOG.error(t.getMessage(), t);
      Factory.getInstance(IUnitOfWork.class).rollback();
      return SaveLoadResponse.saveResponse(t.getMessage());
    }
    return SaveLoadResponse.saveResponseSuccessful();
  }

  @Override
  public SaveLoadResponse loadGraph(String viewId)
  {
    try
    {
      VGraphView graph = Factory.getInstance(VisualizerSavedViewProvider.class).loadGraph(viewId);
      if (graph == null)
      {
        // Both a missing view and an exception are reported as failed load responses with a null
        // graph.
        return SaveLoadResponse.loadResponse("View was not found in the database", null);
      }

      return SaveLoadResponse.loadResponseSuccessful(graph);
    }
    catch (Exception e)
    {
      LOG.error(e.getMessage(), e);
      return SaveLoadResponse.loadResponse(e.getMessage(), null);
    }
  }

  /**
   * Copies the link line, ratio, style, edges, nodes and groups from the view DTO onto the entity
   * and returns the same entity. Edges, nodes and groups are added rather than replaced, so
   * callers pass a new or already cleared entity. A non-null entityOid becomes the graph's id,
   * which keys a drill-in graph by its entity.
   */
  private VGraphEntity copyGraphToEntity(String entityOid, VGraphEntity ge, VGraphView graph)
  {
    if (entityOid != null)
    {
      ge.setId(entityOid);
    }
    ge.setLinkLine(graph.getLinkLine());
    ge.setGraphRatio(graph.getGraphRatio());
    ge.setGraphStyle(graph.getGraphStyle());
    ge.addEdges(graph.getEdges());
    ge.addNodesAndGroups(graph.getNodes());
    return ge;
  }

  private void outputGraphForUnitTests(VGraphView graph)
  {
    XStream xs = new XStream();
    String result = xs.toXML(graph);
    try
    {
      // Each traced save overwrites temp/graph.xml under the oware.home directory. A write failure
      // is only logged and does not stop the save.
      FileUtils.writeStringToFile(new File(System.getProperty("oware.home") + "/temp/graph.xml"), result);
    }
    catch (IOException e)
    {
      LOG.error(e.getMessage(), e);
    }

  }

  @Override
  public ViewQueryResponse fetchSavedViews()
  {
    IVisualizerPersistenceService pService = Factory.getInstance(IVisualizerPersistenceService.class);
    List<VViewEntity> entities = pService.findAllViewsForCurrentDomain();
    List<ViewDTO> results = new ArrayList<ViewDTO>(entities.size());
    // The user service is fetched only when at least one view exists. For each view, a blank
    // creator id or an unknown creator gives an empty user id in the DTO.
    if (entities.size() > 0)
    {
      IUserService userService = Factory.getInstance(IUserService.class);
      for (VViewEntity entity : entities)
      {
        OWUser user = StringUtils.isNotBlank(entity.getCreatedUserId()) ? (OWUser) userService.findByOid(entity
                .getCreatedUserId()) : null;
        results.add(new ViewDTO(entity.id(), entity.getName(), entity.getDescription(), user != null ? user.getUserId()
                : "", entity.getCreated()));
      }
    }
    return new ViewQueryResponse(results);
  }

  @Override
  public SimpleResponse deleteView(String viewId)
  {
    // A null id does no work and still returns a success response.
    if (viewId != null)
    {
      IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
      try
      {
        IVisualizerPersistenceService pService = Factory.getInstance(IVisualizerPersistenceService.class);
        pService.deleteViewById(viewId);
        uow.commit();
      }
      catch (Throwable t)
      {
        LOG.error(t.getMessage(), t);
        uow.rollback();
        return new SimpleResponse(t.getMessage(), t);
      }
    }
    return new SimpleResponse();
  }

  @Override
  public SaveLoadResponse resetSavedGraphToDefault(String entityType, String entityId)
  {
    IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
    try
    {
      IVisualizerPersistenceService pService = Factory.getInstance(IVisualizerPersistenceService.class);
      // The delete is committed before the reload, so loadViewByContext no longer finds a saved
      // drill-in graph and builds the default view. After a rollback the old saved graph may still
      // exist, and that graph is what gets returned with the error.
      pService.deleteDrillInGraphForEntity(entityId);
      uow.commit();
      return SaveLoadResponse.loadResponseSuccessful(loadViewByContext(entityType, entityId));
    }
    catch (Throwable t)
    {
      LOG.error(t.getMessage(), t);
      uow.rollback();
      return SaveLoadResponse.loadResponse(t.getMessage(), loadViewByContext(entityType, entityId));
    }
  }

  @Override
  public ViewDTO getView(String viewId)
  {
    if (viewId == null)
    {
      return null;
    }
    IVisualizerPersistenceService pService = Factory.getInstance(IVisualizerPersistenceService.class);
    VViewEntity entity = pService.findById(viewId);
    // Unlike fetchSavedViews, the stored creator oid is passed through unresolved instead of being
    // mapped to a user id.
    return entity != null ? new ViewDTO(entity.getOid(), entity.getName(), entity.getDescription(), entity
            .getCreatedUserId(), entity.getCreated()) : null;
  }

  @Override
  public SimpleResponse updateView(ViewDTO view)
  {
    IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
    try
    {
      Factory.getInstance(IVisualizerPersistenceService.class).updateView(view);
      uow.commit();
      return new SimpleResponse();
    }
    catch (Throwable t)
    {
      LOG.error(t.getMessage(), t);
      uow.rollback();
      return new SimpleResponse(t.getMessage(), t);
    }
  }

  @Override
  public boolean isViewNameInUse(String name, String id)
  {
    return Factory.getInstance(IVisualizerPersistenceService.class).isViewNameInUse(name, id);
  }

  @Override
  public ChangeQueryResponse pollForSeverityChanges(Date lastPoll, List<String> entities)
  {
    ChangeQueryResponse resp = new ChangeQueryResponse();
    // Returns the changes found since lastPoll for the listed entities, wrapped in a response
    // object; the persistence service does the query.
    resp.setChanges(Factory.getInstance(IVisualizerPersistenceService.class).pollForSeverityChanges(lastPoll, entities));
    return resp;
  }

  @Override
  public ChangeMgmtResponse pollForMgmtStChanges(Date lastPoll, List<String> entities)
  {
    ChangeMgmtResponse resp = new ChangeMgmtResponse();
    resp.setChanges(Factory.getInstance(IVisualizerPersistenceService.class).pollForMgmtStChanges(lastPoll, entities));
    return resp;
  }

  @Override
  public Set<String> getEntityIdsForView(String viewId)
  {
    IVisualizerPersistenceService vps = Factory.getInstance(IVisualizerPersistenceService.class);
    VViewEntity view = vps.findById(viewId);
    if (view != null)
    {
      // Only nodes of the EquipmentManager entity type are collected, and they are mapped to their
      // entity ids. A missing view or a null node list gives an empty set.
      List<VNodeEntity> nodes = vps.findNodesWithinGraph(view.getGraph().getId(), "EquipmentManager");
      if (nodes != null)
      {
        return Sets.newHashSet(Functions.foreach(nodes, VPFunctions.NODE_TO_ID));
      }
    }
    return Sets.newHashSet();
  }

  /**
   * Add the entities in the list to the visualizer view if they are not
   * already in the graph.
   *
   * @param viewId
   *          viewId to add entities to
   * @param entities
   *          entities to add to view
   * @return SimpleResponse
   */
  @Override
  public SimpleResponse addEntitiesToView(String viewId, List<BeanEntity> entities)
  {
    if (viewId == null || CollectionUtils.isEmpty(entities))
    {
      return new SimpleResponse("View or Entities to Add is null or empty", null);
    }
    // Existing ids are read before the transaction and not updated in the loop, so an id that
    // appears twice in the input list is added twice.
    Set<String> existing = getEntityIdsForView(viewId);

    IVisualizerPersistenceService vps = Factory.getInstance(IVisualizerPersistenceService.class);
    IUnitOfWork uow = Factory.getInstance(IUnitOfWork.class);
    try
    {
      // If no view has this id, getGraph throws, and the catch below rolls back and returns an
      // error response.
      VViewEntity view = vps.findById(viewId);
      VGraphEntity graph = view.getGraph();
      // Lay new nodes out in rows, wrapping once x reaches 320.
      int x = 20;
      int y = 20;
      for (BeanEntity bean : entities)
      {
        // If node does not exist add it.
        if (!existing.contains(bean.getEntityID()))
        {
          VNodeEntity node = new VNodeEntity(graph, bean.getEntityID());
          node.setEntityType(bean.getEntityType());
          node.setPosX(x);
          node.setPosY(y);
          graph.addNode(node);
          // x steps by 60 from 20, through 80, 140, 200 and 260, to 320, which equals 20 + 3 *
          // 100; it then wraps to 20 and y grows by 60. Each row therefore holds six nodes, and
          // the seventh node lands at (20, 80). x moves only when a node is actually added.
          if (x == 20 + (3 * 100))
          {
            x = 20;
            y += 60;
          }
          else
          {
            x += 60;
          }
        }
      }
      // There is no explicit save call here. Adding to the graph entity and then committing is the
      // only write this method makes.
      uow.commit();
    }
    catch (Throwable t)
    {
      LOG.error(t.getMessage(), t);
      uow.rollback();
      return new SimpleResponse(t.getMessage(), t);
    }
    return new SimpleResponse();
  }


  @Override
  public ImportExportResult exportToVisio(String viewId)
  {
    ImportExportResult result = new ImportExportResult();
    try
    {
      VisualizerSavedViewProvider svProvider = Factory.getInstance(VisualizerSavedViewProvider.class);
      VGraphView graph = svProvider.loadGraph(viewId);
      if (graph != null)
      {
        // File names are visualizer_ followed by the current time in milliseconds and .vdx, for
        // example visualizer_1700000000000.vdx.
        String filename = String.format("%s_%d.vdx", "visualizer", System.currentTimeMillis());
        String exportLocation = getExportLocation();
        // Creates the export directory, and any missing parents, before the file is written.
        FileUtils.forceMkdir(new File(exportLocation));
        String filepathname = exportLocation + File.separator + filename;
        VisualizerVisioUtil.saveVisioViewToFile(filepathname, graph);
        result.setExportURL(getSimpleURL("exportFile", filename));
      }
    }
    catch (Throwable t)
    {
      // Failures are only logged. The caller gets a result without an export URL, which is also
      // what happens when the view is not found.
      LOG.error("Error exporting topology view to visio", t);
    }
    return result;
  }

  public static String getExportLocation()
  {
    return System.getProperty("oware.home") + File.separator + "temp" + File.separator + "exportActions";
  }

  public static String getSimpleURL(String type, String name)
  {
    // The leading %s is kept as a literal placeholder for the caller to fill. For example,
    // getSimpleURL("exportFile", "a.vdx") returns
    // %s/NetViewFactory/Resource?type=exportFile&name=a.vdx.
    return "%s" + String.format("%s?type=%s&name=%s", RESOURCE_SERVICE, type, name);
  }
}
