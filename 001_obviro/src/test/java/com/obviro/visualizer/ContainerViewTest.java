/*
 * Tests the Container context of the visualizer service against a small container tree built
 * before each test. The tests cover loading a container's view, taking the icon from its visual
 * settings, expanding it, and saving and reloading its drill-in layout. Each test reads results
 * through HostFixture's ids, edges and element helpers, which sort ids and edge strings so the
 * assertions do not depend on set order.
 */
package com.obviro.visualizer;

import static org.junit.Assert.assertEquals;

import com.obviro.core.persistence.hibernate.PersistenceService;
import com.obviro.redcell.container.Container;
import com.obviro.redcell.container.ContainerVisualDisplayType;
import com.obviro.redcell.container.ContainerVisualSettings;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.interfaces.response.ExpandCollapseResponse;

import org.junit.Before;
import org.junit.Test;

public class ContainerViewTest extends HostFixture {

	/**
	 * Site A holds core-1, a rack shown as a group holding edge-2, and a closet shown as a node
	 * holding a third router linked to core-1.
	 */
	@Before
	public void containers() {
		network();
		// A third router with one port, linked from p1 (under c1 on eq1) to that port, so the
		// closet's member has an edge back to core-1.
		entity("EquipmentManager", "eq3", "closet-3", 0);
		child("eq3", "Port", "p4", "port-4", 0);
		link("l3", "p1", "eq1", "p4", "eq3");
		// Containers 2 and 3 have parent 1, and views address a container as "Container:" plus its
		// number, so Container:1 below is Site A.
		containers.add(new Container(1, 0, "Site A", null, 0)).add("eq1", "EquipmentManager");
		containers.add(new Container(2, 1, "Rack", null, 3)).add("eq2", "EquipmentManager");
		containers.add(new Container(3, 1, "Closet", "by the door", 0)).add("eq3", "EquipmentManager");
		// Container 2 is asked to show as a group and container 3 as a node; Site A has no
		// settings of its own.
		containers.add(new ContainerVisualSettings(2, ContainerVisualDisplayType.GROUP, true, null));
		containers.add(new ContainerVisualSettings(3, ContainerVisualDisplayType.NODE, false, "closet.png"));
	}

	@Test
	public void containerViewShowsChildContainersAndMembers() {
		VGraphView graph = service.loadViewByContext("Container", "Container:1");

		assertEquals("Container: Site A", graph.getName());
		// Members of child containers are folded into them: eq2 and eq3 are not expected at the
		// top level, only eq1, which belongs to Site A directly.
		assertEquals("[Container:2, Container:3, eq1]", ids(graph.getNodes()).toString());
		VNodeGroup rack = element(graph.getNodes(), "Container:2");
		// The rack's elements are copied into a HashSet because ids takes a Set.
		assertEquals("Rack 3 [eq2]", rack.getName() + " " + rack.getSeverity() + " " + ids(
				new java.util.HashSet<VNode>(rack.<VNode>getElements())));
		VNode closet = element(graph.getNodes(), "Container:3");
		assertEquals("by the door OTHR", closet.getTooltips().get(0).getValue() + " " + closet.getIcon());
		// Links to members end at whatever shows them: l3 is drawn to Container:3 because eq3 sits
		// inside that node, while l1 still reaches eq2 inside the rack group.
		assertEquals("[eq1-Container:3 physical, eq1-eq2 physical]", edges(graph.getEdges()));
	}

	@Test
	public void aChildContainerShowsTheIconItsSettingsName() {
		// Adding settings for container 3 again with another icon name gives the later name, as
		// the next assertion expects.
		containers.add(new ContainerVisualSettings(3, ContainerVisualDisplayType.NODE, false, "MediaGateway"));
		VGraphView graph = service.loadViewByContext("Container", "Container:1");
		assertEquals("MediaGateway", ((VNode) element(graph.getNodes(), "Container:3")).getIcon());
	}

	@Test
	public void expandingAContainerGivesItsChildContainers() {
		ExpandCollapseResponse response = service.expand("Container", "Container:1", null);
		assertEquals("[Container:2, Container:3]", ids(response.getChildren()).toString());
		// Expansion answers only the child containers, each joined to the parent by a hedge-styled
		// edge, and not Site A's member eq1.
		assertEquals("[Container:1-Container:2 hedge, Container:1-Container:3 hedge]", edges(response.getChildEdges()));
	}

	@Test
	public void aSavedContainerDrillInReloadsWithItsPositions() {
		VGraphView graph = service.loadViewByContext("Container", "Container:1");
		((VNode) element(graph.getNodes(), "eq1")).setX(100);
		((VNodeGroup) element(graph.getNodes(), "Container:2")).setY(50);
		((VNode) element(graph.getNodes(), "Container:3")).setWidth(64);
		// Ending the session after the save makes the reload read from the store rather than from
		// objects the session still holds.
		service.saveDrillinGraph("Container:1", graph);
		PersistenceService.endSession();

		VGraphView loaded = service.loadViewByContext("Container", "Container:1");

		assertEquals("[Container:2, Container:3, eq1]", ids(loaded.getNodes()).toString());
		assertEquals(100.0, ((VNode) element(loaded.getNodes(), "eq1")).getX(), 0);
		assertEquals(50.0, ((VNodeGroup) element(loaded.getNodes(), "Container:2")).getY(), 0);
		assertEquals(64, ((VNode) element(loaded.getNodes(), "Container:3")).getWidth());
		// The edges are rebuilt unchanged on reload, so saving a drill-in keeps layout values
		// without changing which edges are drawn.
		assertEquals("[eq1-Container:3 physical, eq1-eq2 physical]", edges(loaded.getEdges()));
	}
}
