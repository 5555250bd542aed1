package com.obviro.core.persistence.hibernate;

import com.obviro.common.binder.IProvider;
import com.obviro.common.utility.AddressGen;
import com.obviro.core.alarm.AlarmState;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Stand-in for the host's database: a new in-memory H2 database holding the plug-in's entities
 * (named in its hibernate.cfg.xml) and the host's alarm states, its schema made from their
 * annotations.
 */
public class SessionFactoryProvider implements IProvider<SessionFactory> {

	@Override
	public SessionFactory get() {
		return new Configuration().configure().addAnnotatedClass(AlarmState.class)
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:" + AddressGen.generateId() + ";DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.hbm2ddl.auto", "create").buildSessionFactory();
	}
}
