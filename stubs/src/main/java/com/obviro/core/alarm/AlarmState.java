package com.obviro.core.alarm;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Stand-in for the host's alarm state table: the highest alarm severity of an entity and when it
 * last changed.
 */
@Entity
public class AlarmState {

	@Id
	String entityOid;
	int highSeverity;
	Date updated;

	AlarmState() {
	}

	public AlarmState(String entityOid, int highSeverity, Date updated) {
		this.entityOid = entityOid;
		this.highSeverity = highSeverity;
		this.updated = updated;
	}
}
