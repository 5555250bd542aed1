/*
 * Tests the two polling calls of the visualizer service: severity changes since a time for a list
 * of ids, and management-state changes of equipment. Before each poll, alarm states are saved and
 * committed through the persistence session, and equipment or suppression objects are put in the
 * object store. Results are compared as sorted strings built by severities.
 */
package com.obviro.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obviro.core.alarm.AlarmState;
import com.obviro.core.persistence.hibernate.PersistenceService;
import com.obviro.core.persistence.hibernate.UnitOfWork;
import com.obviro.runtime.OWBean;
import com.obviro.visualizer.interfaces.dto.VMgmtStateChange;
import com.obviro.visualizer.interfaces.dto.VSeverityChange;

import RedCell.Config.EquipmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class PollingTest extends HostFixture {

	/**
	 * lastPoll is one minute ago and before one minute earlier still, so states dated now count as
	 * changed and states dated before do not.
	 */
	private final Date lastPoll = new Date(System.currentTimeMillis() - 60000);
	private final Date before = new Date(lastPoll.getTime() - 60000);

	private void alarms(AlarmState... states) {
		for (AlarmState state : states) {
			new PersistenceService().getSession().save(state);
		}
		// Commits and ends the session so the service's query finds the saved alarm states in a
		// new session.
		new UnitOfWork().commit();
		PersistenceService.endSession();
	}

	private static Set<String> severities(List<VSeverityChange> changes) {
		Set<String> result = new TreeSet<String>();
		for (VSeverityChange c : changes) {
			// Suppressed entries get a suffix, as in "eq3 -1 suppressed", so one string checks id,
			// severity and suppression.
			result.add(c.getId() + " " + c.getSeverity() + (c.isAlarmSuppression() ? " suppressed" : ""));
		}
		return result;
	}

	@Test
	public void severityPollGivesChangedAlarmsAndSuppression() {
		alarms(new AlarmState("eq1", 5, new Date()), new AlarmState("eq2", 4, before));
		objects.put(new OWBean("com.obviro.assure.alarm.suppress.AlarmSuppressionState", "s1").set("EntityOID", "eq3"));

		List<VSeverityChange> changes = service.pollForSeverityChanges(lastPoll, Arrays.asList("eq1", "eq2", "eq3"))
				.getChanges();

		// eq1 changed after the poll and keeps severity 5; eq2's alarm predates the poll and eq3
		// has no alarm, and both are expected as -1, with eq3 marked by its suppression state.
		assertEquals("[eq1 5, eq2 -1, eq3 -1 suppressed]", severities(changes).toString());
	}

	@Test
	public void severityPollAsksLongListsInPartsAndNeedsATimeAndIds() {
		// One recent alarm at id1500 among 2500 ids; every id is answered, and id1500 keeps
		// severity 6.
		alarms(new AlarmState("id1500", 6, new Date()));
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 2500; i++) {
			ids.add("id" + i);
		}

		List<VSeverityChange> changes = service.pollForSeverityChanges(lastPoll, ids).getChanges();

		assertEquals(2500, changes.size());
		assertTrue(severities(changes).contains("id1500 6"));
		// A null time or an empty id list is expected to give no changes.
		assertTrue(service.pollForSeverityChanges(null, ids).getChanges().isEmpty());
		assertTrue(service.pollForSeverityChanges(lastPoll, Collections.<String>emptyList()).getChanges().isEmpty());
	}

	@Test
	public void managementPollGivesStatesOfEquipmentChangedSinceThePoll() {
		objects.put(new EquipmentManager("eq1", "Managed", new Date()));
		objects.put(new EquipmentManager("eq2", "Unmanaged", before));

		List<VMgmtStateChange> changes = service.pollForMgmtStChanges(lastPoll, Arrays.asList("eq1", "eq2", "eq9"))
				.getChanges();

		// eq2 changed before the poll and eq9 does not exist, so only eq1 is expected.
		assertEquals(1, changes.size());
		assertEquals("eq1 Managed", changes.get(0).getId() + " " + changes.get(0).getAdministrativeState());
	}
}
