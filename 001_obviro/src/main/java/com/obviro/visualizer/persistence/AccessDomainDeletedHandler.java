/*
 * Reacts to the deletion of access domains by deleting every saved view belonging to those domain
 * IDs, through the persistence service's method that runs in its own session.
 */
package com.obviro.visualizer.persistence;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IMessageHandler;
import com.obviro.redcell.interfaces.core.ap.AccessDomainDeleted;
import com.obviro.visualizer.persistence.impl.VisualizerPersistenceService;

/**
 * Handles AccessDomainDeleted messages
 */
public class AccessDomainDeletedHandler implements
        IMessageHandler<AccessDomainDeleted> {

    @Override
    public void handle(AccessDomainDeleted message) {
        Factory.getInstance(VisualizerPersistenceService.class)
                .deleteAllForDomains(message.getDomainIds());
    }

}
