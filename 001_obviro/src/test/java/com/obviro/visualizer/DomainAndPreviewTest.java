/*
 * Tests two users of saved views: the handler that deletes the views of deleted access domains,
 * and the preview tree provider named VisualizerView, which lists views and groups their nodes.
 * Views are saved through the fixture's save, which ends the session each time.
 */
package com.obviro.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obviro.common.binder.Factory;
import com.obviro.core.persistence.hibernate.PersistenceService;
import com.obviro.oware.core.usermanagement.OWUser;
import com.obviro.redcell.interfaces.common.reftree.IPreviewNodeProvider;
import com.obviro.redcell.interfaces.common.reftree.PreviewNode;
import com.obviro.redcell.interfaces.core.ap.AccessDomainDeleted;
import com.obviro.visualizer.persistence.AccessDomainDeletedHandler;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DomainAndPreviewTest extends HostFixture {

	@Test
	public void deletingADomainDeletesItsViews() {
		network();
		String ops = save(view("Ops"));
		// Ops was saved by the fixture's user built with 1L; Lab is saved by a second user built
		// with 2L, so deleting 1 and 3 is expected to remove only Ops.
		users.add(new OWUser("user-2", "bob", 2L));
		users.login("user-2");
		String lab = save(view("Lab"));

		Factory.getInstance(AccessDomainDeletedHandler.class).handle(new AccessDomainDeleted(Arrays.asList(1L, 3L)));

		assertNull(synergy.getView(ops));
		assertNotNull(synergy.getView(lab));
	}

	@Test
	public void thePreviewTreeGivesViewsAndGroupsOfTheirNodes() {
		network();
		String ops = save(view("Ops"));
		synergy.addEntitiesToView(ops, Arrays.asList(entity("SCService", "svc1", "vpn", 0)));
		String lab = save(view("Lab"));
		PersistenceService.endSession();
		IPreviewNodeProvider tree = Factory.getNamedInstance(IPreviewNodeProvider.class, "VisualizerView");

		// An id with no view is skipped, and the two roots come back in the order asked.
		List<PreviewNode> roots = tree.findRootNodes(Arrays.asList(ops, "no-view", lab));

		assertEquals(2, roots.size());
		assertEquals("Ops " + ops, roots.get(0).getText() + " " + roots.get(0).getOid());
		List<PreviewNode> groups = tree.findChildNodes(roots.get(0));
		// Ops's nodes are grouped: the three top-level equipment nodes eq1, eq2 and ap1, then the
		// one service added to the view.
		assertEquals("Top Level Equipment Nodes 3", groups.get(0).getText() + " " + groups.get(0).getChildCount());
		assertEquals("Service(s) 1", groups.get(1).getText() + " " + groups.get(1).getChildCount());
		// Lab has no service, so only the equipment group is expected.
		assertEquals(1, tree.findChildNodes(roots.get(1)).size());
	}
}
