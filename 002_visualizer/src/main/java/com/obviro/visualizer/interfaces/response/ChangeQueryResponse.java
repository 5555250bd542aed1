/*
 * Response that carries a list of severity changes and a poll timestamp. Both constructors set
 * lastPoll to thirty seconds before construction, because the list constructor calls the no-arg
 * constructor first.
 */
package com.obviro.visualizer.interfaces.response;

import com.obviro.visualizer.interfaces.dto.VSeverityChange;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChangeQueryResponse implements Serializable {

	private static final long serialVersionUID = 2386465469104109287L;
	List<VSeverityChange> changes;
	Date lastPoll;

	/**
	 * Nothing sets lastPoll again after this. With this constructor, changes remains null until
	 * setChanges is called.
	 */
	public ChangeQueryResponse() {
		lastPoll = new Date(System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(30));
	}

	public ChangeQueryResponse(List<VSeverityChange> changes) {
		this();
		this.changes = changes;
	}

	public void setChanges(List<VSeverityChange> changes) {
		this.changes = changes;
	}

	public List<VSeverityChange> getChanges() {
		return changes;
	}

	public Date getLastPoll() {
		return lastPoll;
	}

}
