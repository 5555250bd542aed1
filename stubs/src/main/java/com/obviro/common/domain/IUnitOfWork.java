package com.obviro.common.domain;

/**
 * Stand-in for the host's unit of work: ends the current transaction.
 */
public interface IUnitOfWork {

	void commit();

	void rollback();
}
