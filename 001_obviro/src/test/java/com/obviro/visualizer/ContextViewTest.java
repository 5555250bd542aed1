/*
 * Tests views built around one or more entities: a single entity's view, several roots, a failing
 * provider, drill-in with and without a saved view, expansion with link scopes, the empty graph
 * context, and an equipment group. Each test fills the fixture's stores first, then calls the
 * service and compares sorted ids and edge strings.
 */
package com.obviro.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obviro.core.message.OWMSGQuery;
import com.obviro.core.persistence.hibernate.PersistenceService;
import com.obviro.redcell.interfaces.assoc.dto.SDefinitionDTO;
import com.obviro.redcell.inventory.group.Group;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.response.ExpandCollapseResponse;
import com.obviro.visualizer.interfaces.response.VEdgeScope;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ContextViewTest extends HostFixture {

	@Test
	public void viewOfOneEntityShowsItsChildrenAndPeers() {
		network();
		// A message text is registered for the wireless category that the association definition
		// below names.
		OWMSGQuery.put("wireless", "{0}");
		// AccessPointRef becomes a reference type of EquipmentManager, and the definition under
		// the same key is replaced by one whose Z side is that reference type.
		inventory.addReferenceType("AccessPointRef", "EquipmentManager");
		associations.addDefinition("ARUBA.CONTROLLER",
				new SDefinitionDTO("EquipmentManager", "AccessPointRef", "wireless", "Controller", "Access point"));

		VGraphView graph = service.loadViewByContext("EquipmentManager", "eq2");

		// Only eq2's own child p2 and its association peer ap1 come with it; eq1 is left out
		// although l1 joins it to eq2.
		assertEquals("[ap1, eq2, p2]", ids(graph.getNodes()).toString());
		assertEquals("[eq2-ap1 sedge, eq2-p2 hedge]", edges(graph.getEdges()));
		// The peer edge takes its id s1 from the association, and its name joins the definition's
		// two role labels.
		assertEquals("Controller to Access point", ((VEdge) element(graph.getEdges(), "s1")).getName());
	}

	@Test
	public void viewOfSeveralEntitiesShowsNoChildren() {
		network();
		VGraphView graph = service.loadViewByContextMulti("EquipmentManager", Arrays.asList("eq1", "eq2"));
		// With several roots, no children such as c1 or p2 are added, and l1 is drawn between the
		// roots themselves.
		assertEquals("[ap1, eq1, eq2]", ids(graph.getNodes()).toString());
		assertEquals("[eq1-eq2 physical, eq2-ap1 sedge]", edges(graph.getEdges()));
	}

	@Test
	public void aViewWhoseProviderFailsIsNull() {
		// No containers exist in this test, and the whole answer is expected to be null rather
		// than a partial view.
		assertNull(service.loadViewByContextMulti("Container", Arrays.asList("Container:1", "no-container")));
	}

	@Test
	public void drillInBuildsTheNodesViewUnlessOneIsSaved() {
		network();
		VNode eq1 = VNode.builder("eq1").entityType("EquipmentManager").build();
		// With nothing saved, the drill-in of eq1 is built from its context: eq1 and its child
		// card c1.
		assertEquals("[c1, eq1]", ids(service.drillIn(eq1).getNodes()).toString());

		VGraphView mine = new VGraphView();
		mine.getNodes().add(VNode.builder("eq1").entityType("EquipmentManager").position(7, 8).build());
		// The saved graph holds eq1 alone at (7, 8); ending the session makes the next drillIn
		// read it from the store.
		service.saveDrillinGraph("eq1", mine);
		PersistenceService.endSession();

		VGraphView saved = service.drillIn(eq1);
		// The saved view comes back under the entity's id and replaces the built one, so c1 is
		// gone.
		assertEquals("eq1 [eq1]", saved.getId() + " " + ids(saved.getNodes()));
		assertEquals(7.0, ((VNode) element(saved.getNodes(), "eq1")).getX(), 0);
	}

	@Test
	public void expandGivesTheChildrenAndTheSourceOfTheScopedLinks() {
		network();
		VEdgeScope scope = new VEdgeScope("l1");

		// One scope names l1 and the other a link that does not exist; only the first is expected
		// back.
		ExpandCollapseResponse response = service.expand("EquipmentManager", "eq1",
				Arrays.asList(scope, new VEdgeScope("no-link")));

		assertEquals("[c1]", ids(response.getChildren()).toString());
		assertEquals("[eq1-c1 hedge]", edges(response.getChildEdges()));
		// The same scope object is returned, now filled with c1 as its source: the new child whose
		// port p1 holds l1's A end.
		assertEquals(Collections.singletonList(scope), response.getScopes());
		assertEquals("c1", scope.getSourceId());
	}

	@Test
	public void nodesSetInAnEmptyContextNeedNoGraph() {
		GraphContext.createEmptyContext();
		try {
			// Setting nodes on a new view while the empty context is current must leave the
			// context's node map empty.
			new VGraphView().setNodes(Arrays.asList(VNode.builder("n1").build()));
			assertTrue(GraphContext.get().nodeMap().isEmpty());
		} finally {
			// The context is removed in finally so a failed assertion still does not leave it set
			// for later tests.
			GraphContext.removeContext();
		}
	}

	@Test
	public void equipmentGroupViewShowsTheMembersAsEquipment() {
		network();
		// A group object listing eq1 and eq2 is stored; its view is expected to match a multi-root
		// view of both, including ap1 through the association.
		objects.put(new Group("grp1", "Routers", Arrays.asList("eq1", "eq2")));

		VGraphView graph = service.loadViewByContext("RC_EquipmentGroup", "grp1");

		assertEquals("[ap1, eq1, eq2]", ids(graph.getNodes()).toString());
		assertEquals("[eq1-eq2 physical, eq2-ap1 sedge]", edges(graph.getEdges()));
	}
}
