/*
 * Exercises the Visio export in two ways: exporting a saved view by id, and building diagram bytes
 * straight from a network view. The bytes are read back as UTF-8 text and searched for each
 * shape's line, with its id, master, name and properties, and for the connectors that join shapes
 * by id.
 */
package com.obviro.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obviro.core.message.OWMSGQuery;
import com.obviro.nvsi.core.model.ImportExportResult;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.interfaces.dto.VUserEdge;
import com.obviro.visualizer.interfaces.dto.VUserNode;
import com.obviro.visualizer.interfaces.vo.UserShape;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class VisioExportTest extends HostFixture {

	@Test
	public void exportStopsAtTheLicenceCheckAndAnswersTheUrl() {
		network();
		String id = save(view("Ops"));

		// The export is expected to answer a download URL even though the licence check stops it,
		// and to leave no .vdx file behind.
		ImportExportResult result = synergy.exportToVisio(id);

		assertTrue(result.getExportURL(),
				result.getExportURL().matches("%s/NetViewFactory/Resource\\?type=exportFile&name=visualizer_\\d+\\.vdx"));
		File folder = new File(VisualizerService.getExportLocation());
		assertTrue(folder.isDirectory());
		assertEquals(0, folder.list((dir, name) -> name.endsWith(".vdx")).length);
		// An id that names no saved view gives a null URL instead of an error.
		assertNull(synergy.exportToVisio("no-view").getExportURL());
	}

	@Test
	public void theDiagramHasAShapePerNodeAndConnectorsForTheEdges() {
		network();
		// Labels come from these message keys. The severity label formats 5 as "severity 5", and
		// the suppressing label becomes the property name Suppressingalarms, with its space
		// dropped.
		OWMSGQuery.put("com.obviro.visualizer.alarm.severity.label", "severity {0}");
		OWMSGQuery.put("EM.EM_EquipmentAlarm_AlarmIsSuppressing", "Suppressing alarms");
		VGraphView graph = service.getNetworkView(null, 0);
		((VNode) element(graph.getNodes(), "eq1")).setX(200);
		// eq2 leaves the top level for group g1, and the user edge runs from the cloud u1 to that
		// group.
		VNodeGroup group = new VNodeGroup("g1");
		group.addNode(element(graph.getNodes(), "eq2"));
		graph.getNodes().remove(VNode.lookup("eq2"));
		graph.getNodes().add(group);
		graph.getNodes().add(VUserNode.builderUserNode("u1").shape(UserShape.CLOUD).name("Internet").build());
		VUserEdge toGroup = new VUserEdge("e1");
		toGroup.setAPoint("u1");
		toGroup.setZPoint("g1");
		graph.addEdge(toGroup);

		String diagram = new String(VisualizerVisioUtil.saveVisioViewToByteArray(graph), StandardCharsets.UTF_8);

		// Shape ids follow the order in which shapes are added: core-1 is 2, edge-2 is 3 and the
		// cloud is 4. So link l1 joins 2 to 3, and the user edge joins 4 to 3 with no properties.
		assertTrue(diagram, diagram.contains("Rectangle name core-1 text [core-1] at 5.5,1.5 size 1.0x1.0 props [Name=core-1, "
				+ "Type=null, IPAddress=10.0.0.1, Severity=severity 5, Suppressingalarms=false]"));
		assertTrue(diagram, diagram.contains("shape 3 Rectangle name edge-2"));
		assertTrue(diagram, diagram.contains("shape 4 Cloud name Internet"));
		assertTrue(diagram, diagram.contains("Dynamic connector joins 2 to 3 type 1 props [LinkName=l1, A=core-1, "
				+ "Z=edge-2, LinkType=null, LinkSpeed=100 Mbs]"));
		assertTrue(diagram, diagram.contains("Dynamic connector joins 4 to 3 type 1 props []"));
	}

	@Test
	public void aNodeWhoseMasterTheStencilLacksIsAFullRectangle() {
		network();
		OWMSGQuery.put("com.obviro.visualizer.alarm.severity.label", "severity {0}");
		OWMSGQuery.put("EM.EM_EquipmentAlarm_AlarmIsSuppressing", "Suppressing alarms");
		// Gives eq2 a common type whose shape key maps to a master named Gateway, which the test
		// name says the stencil lacks.
		inventory.get("eq2").set("RedCell.Config.EquipmentManager_CommonType", "Gateway");
		OWMSGQuery.put("com.obviro.visualizer.visio.shapes.Gateway", "Gateway");
		VGraphView graph = service.getNetworkView(null, 0);
		// With ap1 removed, core-1 and edge-2 become shapes 1 and 2, so the link joins 1 to 2 and
		// edge-2 is drawn as a Rectangle.
		graph.getNodes().remove(VNode.lookup("ap1"));

		String diagram = new String(VisualizerVisioUtil.saveVisioViewToByteArray(graph), StandardCharsets.UTF_8);

		assertTrue(diagram, diagram.contains("shape 2 Rectangle name edge-2 text [edge-2]"));
		assertTrue(diagram, diagram.contains("Dynamic connector joins 1 to 2"));
	}
}
