package com.obviro.core.persistence.hibernate;

import com.obviro.common.binder.Factory;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.query.Query;

/**
 * Stand-in for the host's persistence base. It works on the thread's Hibernate session, which
 * lasts until the host ends the request (endSession) and begins a transaction whenever the last
 * one has ended.
 */
public class PersistenceService {

	private static final ThreadLocal<Session> sessions = new ThreadLocal<Session>();

	public Session getSession() {
		SessionFactory factory = Factory.getInstance(SessionFactory.class);
		Session session = sessions.get();
		if (session == null || session.getSessionFactory() != factory) {
			session = factory.openSession();
			sessions.set(session);
		}
		if (!session.getTransaction().isActive()) {
			session.beginTransaction();
		}
		return session;
	}

	public Criteria criteria(Class<?> type) {
		return getSession().createCriteria(type);
	}

	@SuppressWarnings("rawtypes")
	public Query query(String hql) {
		return getSession().createQuery(hql);
	}

	public long count(Criteria criteria) {
		return (Long) criteria.setProjection(Projections.rowCount()).uniqueResult();
	}

	public void remove(Object entity) {
		getSession().delete(entity);
	}

	static Session current() {
		return sessions.get();
	}

	/**
	 * Ends the thread's session, as the host does when a request ends; work not committed is
	 * rolled back.
	 */
	public static void endSession() {
		Session session = sessions.get();
		sessions.remove();
		if (session != null && session.isOpen()) {
			if (session.getTransaction().isActive()) {
				session.getTransaction().rollback();
			}
			session.close();
		}
	}
}
