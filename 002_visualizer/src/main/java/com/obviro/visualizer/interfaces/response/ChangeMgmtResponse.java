/*
 * Response that carries a list of management state changes and a poll timestamp. Both constructors
 * set lastPoll to thirty seconds before the object was created, because the list constructor
 * chains to the no-arg constructor.
 */
package com.obviro.visualizer.interfaces.response;

import com.obviro.visualizer.interfaces.dto.VMgmtStateChange;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChangeMgmtResponse implements Serializable {

	private static final long serialVersionUID = -2901689516639934534L;
	List<VMgmtStateChange> changes;
	Date lastPoll;

	/**
	 * Nothing sets lastPoll after construction, so it stays fixed. With this constructor, changes
	 * stays null until setChanges is called.
	 */
	public ChangeMgmtResponse() {
		lastPoll = new Date(System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(30));
	}

	public ChangeMgmtResponse(List<VMgmtStateChange> changes) {
		this();
		this.changes = changes;
	}

	public void setChanges(List<VMgmtStateChange> changes) {
		this.changes = changes;
	}

	public List<VMgmtStateChange> getChanges() {
		return changes;
	}

	public Date getLastPoll() {
		return lastPoll;
	}

}
