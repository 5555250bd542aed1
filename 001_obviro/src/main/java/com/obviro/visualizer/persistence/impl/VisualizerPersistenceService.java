/*
 * Hibernate-backed storage for views, their graphs and per-entity drill-in graphs, plus polling of
 * alarm severity, suppression and administrative state for displayed entities. Most methods use
 * the session helpers inherited from PersistenceService. deleteAllForDomains is the exception: it
 * opens its own session and transaction. The current user and domain come from IUserService
 * through Factory, so domain listing and the name check are scoped to the caller's domain. Both
 * poll methods split entity lists of 1000 or more into chunks of 999 and recurse, so each IN list
 * passed to the internal queries stays under 1000 entries.
 */
package com.obviro.visualizer.persistence.impl;

import RedCell.Config.EquipmentManager;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.BOMUtil;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.OWBOMNotFoundException;
import com.obviro.core.persistence.hibernate.PersistenceService;
import com.obviro.core.usermanagement.IUserService;
import com.obviro.runtime.IOWBean;
import com.obviro.visualizer.interfaces.dto.VMgmtStateChange;
import com.obviro.visualizer.interfaces.dto.VSeverityChange;
import com.obviro.visualizer.interfaces.dto.ViewDTO;
import com.obviro.visualizer.persistence.IVisualizerPersistenceService;
import com.obviro.visualizer.persistence.model.VGraphEntity;
import com.obviro.visualizer.persistence.model.VNodeEntity;
import com.obviro.visualizer.persistence.model.VViewEntity;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

/**
 * The implementation to the Visualizer persistence service. Handles almost all of the persistence-related
 * functions of the Visualizer.
 */
public class VisualizerPersistenceService extends PersistenceService implements
        IVisualizerPersistenceService {

    private static final Logger LOG = Logger.getLogger(VisualizerPersistenceService.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveView(VViewEntity view) {
        // Validate.notNull throws IllegalArgumentException for a null view before any user lookup
        // or write.
        Validate.notNull(view);
        String userOid = Factory.getInstance(IUserService.class).findOidForCurrentUser();
        // The creator is set only on first save, while the updater is refreshed on every save.
        if (view.isNew()) {
            view.setCreatedUserId(userOid);
        }
        view.setUpdatedUserId(userOid);

        // the graph is saved separately before the view
        saveGraph(view.getGraph());
        // The graph has already been saved and flushed at this point, so the graph row is written
        // before the view that references it.
        getSession().saveOrUpdate(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveGraph(VGraphEntity graph) {
        getSession().saveOrUpdate(graph);
        // The flush pushes pending writes right away, so database errors surface here rather than
        // at commit.
        getSession().flush();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteView(VViewEntity view) {
        remove(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteViewById(String viewId) {
        // A null ID or an unknown ID leaves everything unchanged.
        if (viewId == null) {
            return;
        }
        VViewEntity ve = findById(viewId);
        if (ve != null) {
            remove(ve);
        }
    }

    /**
     * Deletes all views belonging to the given domains, in a separate session.
     */
    public void deleteAllForDomains(List<Long> domainIds) {
        // Runs in a fresh session and transaction, apart from the caller's session. Views are
        // loaded and then deleted one at a time through session.delete.
        Session session = Factory.getInstance(SessionFactory.class).openSession();
        Transaction tx = session.beginTransaction();
        try {
            List<VViewEntity> entities = session.createCriteria(VViewEntity.class).add(
                Restrictions.in("domainId", domainIds)).list();
            for (VViewEntity view : entities) {
                session.delete(view);
            }
            tx.commit();
        } catch (Exception e) {
            // Failures are logged and rolled back, not rethrown, so the message handler never sees
            // them. The session is closed in either case.
            LOG.error("Error deleting views for deleted domains : " + e.getMessage(), e);
            tx.rollback();
        } finally {
            session.close();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public VViewEntity findById(String viewId) {
        // uniqueResult gives null when no view has this ID.
        return (VViewEntity) criteria(VViewEntity.class).add(Restrictions.idEq(viewId))
                .uniqueResult();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isViewNameInUse(String name, String id) {
        // ilike with no wildcard is a case-insensitive exact match on the trimmed name, so "Core "
        // matches an existing "core". name must be non-null because it is trimmed.
        Criteria c = criteria(VViewEntity.class).add(Restrictions.ilike("name", name.trim()))
                .add(
            Restrictions.eq("domainId",
                Factory.getInstance(IUserService.class).getDomainIdForCurrentUser()));
        if (id != null) {
            // Excluding the edited view's own ID lets that view keep its current name.
            c.add(Restrictions.ne("id", id));
        }
        return count(c) > 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VViewEntity> findAllViewsForCurrentDomain() {
        return criteria(VViewEntity.class).add(
            Restrictions.eq("domainId",
                Factory.getInstance(IUserService.class).getDomainIdForCurrentUser()))
                .list();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public VGraphEntity findDrillInForEntity(String entityId) {
        // A drill-in graph is stored under the ID of the entity it belongs to, so the entity ID is
        // used directly as the graph ID.
        return (VGraphEntity) criteria(VGraphEntity.class).add(Restrictions.idEq(entityId))
                .uniqueResult();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasDrillInGraphForEntity(String entityId) {
        // An ID lookup matches at most one row, so a count of 1 means the graph exists.
        return count(criteria(VGraphEntity.class).add(Restrictions.idEq(entityId))) == 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteDrillInGraphForEntity(String entityId) {
        // A null entityId fails fast with IllegalArgumentException before any query runs.
        Validate.notNull(entityId);
        if (hasDrillInGraphForEntity(entityId)) {
            remove(findDrillInForEntity(entityId));
            // The flush sends the delete to the database immediately within the current
            // transaction, not at commit.
            getSession().flush();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VNodeEntity> findNodesWithinGroup(String graphId, String groupId) {
        // Matches nodes whose groupId equals the given group, restricted to one graph through the
        // node's graph association.
        return criteria(VNodeEntity.class).add(Restrictions.eq("groupId", groupId)).add(
            Restrictions.eq("graph.id", graphId)).list();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VNodeEntity> findNodesWithinGraph(String graphId, String entityType) {
        return criteria(VNodeEntity.class).add(Restrictions.eq("graph.id", graphId)).add(
            Restrictions.eq("entityType", entityType)).list();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String findNameForViewId(String viewId) {
        if (viewId == null) {
            return null;
        }
        // The projection fetches only the name column, and the result is null when no view has
        // this ID.
        return (String) query("SELECT v.name FROM VViewEntity v WHERE v.id = :id").setParameter("id",
            viewId).uniqueResult();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateView(ViewDTO view) {
        // Does nothing for a null DTO, a DTO without an ID, or an unknown view. Only the name, the
        // description and the updater are copied onto the entity.
        if (view == null || view.id == null) {
            return;
        }
        VViewEntity entity = findById(view.id);
        if (entity != null) {
            entity.setName(view.name);
            entity.setDescription(view.description);
            entity.setUpdatedUserId(Factory.getInstance(IUserService.class).findOidForCurrentUser());
            getSession().saveOrUpdate(entity);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VSeverityChange> pollForSeverityChanges(Date lastPoll, List<String> entities) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("pollForSeverityChanges: lastPoll = " + lastPoll + ", entities size = "
                    + (CollectionUtils.isEmpty(entities) ? "EMPTY" : entities.size()));
        }

        // A null lastPoll or an empty entity list returns an empty list without querying.
        if ((lastPoll == null) || CollectionUtils.isEmpty(entities)) {
            return Collections.emptyList();
        }

        if (entities.size() < 1000) {
            List<VSeverityChange> retVal = pollForSeverityChangesInternal(lastPoll, entities);
            if (LOG.isTraceEnabled()) {
                LOG.trace("pollForSeverityChanges [internal finished]: lastPoll = " + lastPoll
                        + ", results = " + retVal);
            }
            return retVal;
        } else {
            // 2500 entities split into chunks of 999, 999 and 502. Each chunk re-enters this
            // method and takes the direct path. A chunk that throws is logged and skipped, so the
            // result can be partial.
            List<List<String>> parts = splitList(entities, 999);
            List<VSeverityChange> changes = Lists.newArrayList();
            for (int i = 0; i < parts.size(); i++) {
                try {
                    List<String> part = parts.get(i);
                    changes.addAll(pollForSeverityChanges(lastPoll, part));
                } catch (Throwable t) {
                    LOG.warn("Error polling for Visualizer severity changes: " + t.getMessage(), t);
                }
            }
            if (LOG.isTraceEnabled()) {
                LOG.trace("pollForSeverityChanges [finished]: lastPoll = " + lastPoll
                        + ", results = " + changes);
            }
            return changes;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public List<VMgmtStateChange> pollForMgmtStChanges(Date lastPoll, List<String> entities) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("pollForMgmtStateChanges: lastPoll = " + lastPoll + ", entities size = "
                    + (CollectionUtils.isEmpty(entities) ? "EMPTY" : entities.size()));
        }

        if ((lastPoll == null) || CollectionUtils.isEmpty(entities)) {
            return Collections.emptyList();
        }

        if (entities.size() < 1000) {
            List<VMgmtStateChange> retVal = pollForMgmtStChangesInternal(lastPoll, entities);
            if (LOG.isTraceEnabled()) {
                LOG.trace("pollForMgmtStChanges [internal finished]: lastPoll = " + lastPoll
                        + ", results = " + retVal);
            }
            return retVal;
        } else {
            // Same chunking as the severity poll. A failing chunk is logged and skipped.
            List<List<String>> parts = splitList(entities, 999);
            List<VMgmtStateChange> changes = Lists.newArrayList();
            for (int i = 0; i < parts.size(); i++) {
                try {
                    List<String> part = parts.get(i);
                    changes.addAll(pollForMgmtStChanges(lastPoll, part));
                } catch (Throwable t) {
                    LOG.warn("Error polling for Visualizer management state changes: "
                            + t.getMessage(), t);
                }
            }
            if (LOG.isTraceEnabled()) {
                LOG.trace("pollForMgmtStChanges [finished]: lastPoll = " + lastPoll
                        + ", results = " + changes);
            }
            return changes;
        }
    }

    @SuppressWarnings("unchecked")
    private List<VSeverityChange> pollForSeverityChangesInternal(Date lastPoll,
                                                                 List<String> entities) {
        // Takes the AlarmState rows updated strictly after lastPoll. Each row's entityOid and
        // highSeverity are mapped by alias onto the id and severity properties of VSeverityChange.
        List<VSeverityChange> changes = query(
            "SELECT a.entityOid as id, a.highSeverity as severity FROM AlarmState a "
                    + "WHERE a.entityOid IN (:entities) AND a.updated > :lastPoll").setParameterList(
            "entities", entities).setTimestamp("lastPoll", lastPoll).setResultTransformer(
            Transformers.aliasToBean(VSeverityChange.class)).list();

        // After we've grabbed the alarm states, check which entities in
        // our last poll are suppressing.
        // Next, add them as node changes, so visualizer can refresh the node's
        // suppression icon
        Map<String, VSeverityChange> changeMap = Maps.newHashMap();
        for (VSeverityChange ch : changes) {
            // Keyed by entity ID, so if two rows share an ID, the later one replaces the earlier.
            changeMap.put(ch.getId(), ch);
        }

        // The suppression state entity may not exist; in that case the
        // suppression flag is simply not set
        try {
            IOWBOMClient bom = Factory.getInstance(IOWBOMClient.class);
            // This suppression query has no lastPoll filter, so every requested entity that
            // currently has a suppression record is flagged on every poll. An entity without an
            // alarm change gets the severity -1 placeholder.
            List<IOWBean> results = BOMUtil.query("com.obviro.assure.alarm.suppress.AlarmSuppressionState", true).where(
                "EntityOID").in(entities).results(bom);
            for (IOWBean r : results) {
                String entityID = (String) r.readProperty("EntityOID");
                VSeverityChange ch = changeMap.get(entityID);
                if (ch == null) {
                    ch = new VSeverityChange();
                    ch.setId(entityID);
                    ch.setSeverity(-1);
                    changeMap.put(entityID, ch);
                }
                ch.setAlarmSuppression(true);
            }
        } catch (OWBOMNotFoundException e) {
            // OK, entity doesn't exist i.e. no nodes suppressing
        } catch (Exception e) {
            // Other failures are logged, and the method goes on with the alarm-only changes.
            LOG.warn("Error getting alarm suppression states", e);
        }

        // Every requested entity without a change gets a default entry
        for (String entityID : entities) {
                // Fills in every requested ID not yet present, with severity -1. The result
                // therefore holds one entry for each distinct requested ID, in hash order.
                if (!changeMap.containsKey(entityID)) {
                    VSeverityChange ch = new VSeverityChange();
                    ch.setId(entityID);
                    ch.setSeverity(-1);
                    changeMap.put(entityID, ch);
                }
            }
        return Lists.newArrayList(changeMap.values());
    }

    @SuppressWarnings({ "unchecked", "deprecation" })
    private List<VMgmtStateChange> pollForMgmtStChangesInternal(Date lastPoll, List<String> entities) {
        List<VMgmtStateChange> changes = Lists.newArrayList();
        try {
            IOWBOMClient bom = Factory.getInstance(IOWBOMClient.class);
            // Every bean returned for the OIDs is handled as an EquipmentManager. A bean whose
            // lastModified is not after lastPoll is skipped, while a null lastModified is always
            // reported.
            List<EquipmentManager> results = BOMUtil.resultsForOIDs(bom, entities);
            for (EquipmentManager r : results) {
                String entityID = r.getHandle().getOID();
                if (lastPoll != null && r.getLastModified() != null && !r.getLastModified().after(lastPoll)) {
                    // change doesn't have to be captured
                    continue;
                }
                VMgmtStateChange ch = new VMgmtStateChange();
                ch.setId(entityID);
                ch.setAdministrativeState(r.getAdministrativeState());
                changes.add(ch);
            }
        } catch (OWBOMNotFoundException e) {
            // OK, nothing to report here
        } catch (Exception e) {
            // Failures are logged, and the changes gathered before the failure are returned.
            LOG.warn("Error getting alarm suppression states", e);
        }
        return changes;
    }

    /**
     * Copies each sublist into its own ArrayList, so the chunks do not remain views of the source
     * list. With N=5 and L=2 the chunks are [0,1], [2,3] and [4]. An empty list gives no chunks,
     * and L must be positive for the loop to advance.
     */
    static <T> List<List<T>> splitList(List<T> list, int L) {
        List<List<T>> parts = new ArrayList<List<T>>();
        final int N = list.size();
        for (int i = 0; i < N; i += L) {
            parts.add(new ArrayList<T>(list.subList(i, Math.min(N, i + L))));
        }
        return parts;
    }
}
