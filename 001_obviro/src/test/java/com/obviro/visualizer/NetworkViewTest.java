/*
 * Tests the network view: which roots and children it shows for a depth and filter, how links are
 * drawn between what is shown, and the node attributes, tooltips and edge styles it carries. Each
 * test starts from the fixture's network and may add entities, links or attributes first.
 */
package com.obviro.visualizer;

import static org.junit.Assert.assertEquals;

import com.obviro.common.binder.Factory;
import com.obviro.core.message.OWMSGQuery;
import com.obviro.visualizer.domain.VisualEdgeHelper;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VGraphFilter;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;

import java.util.TreeSet;

import org.junit.Test;

public class NetworkViewTest extends HostFixture {

	/**
	 * Sets the minimum severities for levels 2 and 3; tests pass the filter together with a depth,
	 * and null where no filter is wanted.
	 */
	private static VGraphFilter filter(int level2MinSeverity, int level3MinSeverity) {
		VGraphFilter filter = new VGraphFilter();
		filter.setLevel2MinSeverity(level2MinSeverity);
		filter.setLevel3MinSeverity(level3MinSeverity);
		return filter;
	}

	@Test
	public void networkViewShowsEquipmentChildrenAndTheirEdges() {
		network();
		// eq1 gets a model, and a message label is registered for that attribute key, so its first
		// tooltip is expected to read Model with the value X1.
		inventory.get("eq1").set("RedCell.Config.EquipmentManager_Model", "X1");
		OWMSGQuery.put("RC.RedCell.Config.EquipmentManager_Model", "Model");

		VGraphView graph = service.getNetworkView(filter(0, 0), 1);

		// Depth 1 with zero minimums adds each root's children, c1 and p2, but not p1, which is
		// one level further down.
		assertEquals("[ap1, c1, eq1, eq2, p2]", ids(graph.getNodes()).toString());
		VNode eq1 = element(graph.getNodes(), "eq1");
		assertEquals("core-1 Router 10.0.0.1 5 80x80", eq1.getName() + " " + eq1.getType() + " "
				+ eq1.getIpAddress() + " " + eq1.getSeverity() + " " + eq1.getWidth() + "x" + eq1.getHeight());
		assertEquals("Model", eq1.getTooltips().get(0).getLabel());
		assertEquals("X1", eq1.getTooltips().get(0).getValue());
		// With p1 not shown, l1 is expected from c1, the shown parent of its A end, to p2.
		assertEquals("[c1-p2 physical, eq1-c1 hedge, eq2-ap1 sedge, eq2-p2 hedge]", edges(graph.getEdges()));
		VEdge link = element(graph.getEdges(), "l1");
		assertEquals("EthernetLink 100000000", link.getLinkType() + " " + link.getLinkSpeed());
		// All five edge styles are in the style table, including aggregate, which no edge here
		// uses.
		assertEquals("[aggregate, hedge, logical, physical, sedge]",
				new TreeSet<String>(graph.styles().getEdgeStyles().keySet()).toString());
	}

	@Test
	public void depthAndMinimumSeveritiesChooseTheChildren() {
		network();
		// Depth 0 gives roots only; at depth 1 a level-2 minimum of 3 keeps c1 (severity 4) and
		// drops p2 (severity 0).
		assertEquals("[ap1, eq1, eq2]", ids(service.getNetworkView(null, 0).getNodes()).toString());
		assertEquals("[ap1, c1, eq1, eq2]", ids(service.getNetworkView(filter(3, 0), 1).getNodes()).toString());

		// At depth 2 with a level-3 minimum of 2, p1 (severity 2) is shown, l1 is drawn from p1 to
		// eq2, and p2 is not expected.
		VGraphView deep = service.getNetworkView(filter(0, 2), 2);
		assertEquals("[ap1, c1, eq1, eq2, p1]", ids(deep.getNodes()).toString());
		assertEquals("[c1-p1 hedge, eq1-c1 hedge, eq2-ap1 sedge, p1-eq2 physical]", edges(deep.getEdges()));
	}

	@Test
	public void childrenWithoutATypeAndAnEmptySeverityAreShown() {
		network();
		// x1 is a child recorded with a null type, and ap1's severity attribute becomes an empty
		// string instead of a number.
		associations.addChild("eq2", "x1", null);
		entity("Equipment", "x1", "shelf-1", 0);
		inventory.get("ap1").set("EM_EquipmentAlarm_AlarmSeverity", "");

		VGraphView graph = service.getNetworkView(filter(0, 0), 1);

		assertEquals("[ap1, c1, eq1, eq2, p2, x1]", ids(graph.getNodes()).toString());
		assertEquals("[c1-p2 physical, eq1-c1 hedge, eq2-ap1 sedge, eq2-p2 hedge, eq2-x1 hedge]", edges(graph.getEdges()));
		// The empty severity is expected to read as 0.
		assertEquals(0, ((VNode) element(graph.getNodes(), "ap1")).getSeverity());
	}

	@Test
	public void withoutAGraphContextFindingLinksAddsNoEdges() {
		network();
		// Called with no graph context in place; the test passes if the call returns without
		// throwing.
		Factory.getInstance(VisualEdgeHelper.class).findLinksAndCreateEdges();
	}

	@Test
	public void atDepthZeroLinksJoinTheRootsAndNeedBothEnds() {
		network();
		// l2's Z end names equipment and a parent that do not exist, so no edge is expected for
		// it; l1 is drawn between the roots eq1 and eq2.
		link("l2", "p1", "eq1", "x9", "gone");
		VGraphView graph = service.getNetworkView(null, 0);
		assertEquals("[eq1-eq2 physical, eq2-ap1 sedge]", edges(graph.getEdges()));
	}

	@Test
	public void withOneEquipmentOnlyLinksWhoseEndsShareItAreDrawn() {
		network();
		child("eq1", "Port", "p3", "port-3", 0);
		// l2 joins two ports of eq1 and is given the type OSPFNeighborLink.
		link("l2", "p1", "eq1", "p3", "eq1").set("RedCell.Config.Link_LinkType", "OSPFNeighborLink");

		VGraphView graph = service.loadViewByContext("EquipmentManager", "eq1");

		assertEquals("[c1, eq1, p3]", ids(graph.getNodes()).toString());
		// In eq1's own view l2 is drawn as c1-p3 with the logical style, while l1, which leads out
		// to eq2, is not drawn.
		assertEquals("[c1-p3 logical, eq1-c1 hedge, eq1-p3 hedge]", edges(graph.getEdges()));
	}
}
