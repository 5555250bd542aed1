package com.obviro.visualizer.interfaces.dto;

import java.io.Serializable;

/**
 * The alarm severity of one entity after a poll; -1 when it did not change.
 */
public class VSeverityChange implements Serializable {

	private static final long serialVersionUID = 2840170964455113427L;
	String id;
	int severity;
	boolean alarmSuppression;

	public VSeverityChange() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public boolean isAlarmSuppression() {
		return alarmSuppression;
	}

	public void setAlarmSuppression(boolean alarmSuppression) {
		this.alarmSuppression = alarmSuppression;
	}
}
