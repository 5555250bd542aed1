package com.obviro.core.persistence.hibernate;

import com.obviro.common.domain.IUnitOfWork;

import org.hibernate.Session;

/**
 * Stand-in for the host's unit of work: commit ends the transaction of the thread's session and
 * the session goes on; rollback discards the session.
 */
public class UnitOfWork implements IUnitOfWork {

	@Override
	public void commit() {
		Session session = PersistenceService.current();
		if (session != null && session.getTransaction().isActive()) {
			session.getTransaction().commit();
		}
	}

	@Override
	public void rollback() {
		PersistenceService.endSession();
	}
}
