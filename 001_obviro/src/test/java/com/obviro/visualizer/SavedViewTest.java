/*
 * Tests saving, loading and managing named views through the visualizer service and the synergy
 * service. Views start from HostFixture.view, the depth-0 network view of eq1, eq2 and ap1, and go
 * through save, which ends the session. The load helper here also ends it, so each check reads
 * what the store holds. Later tests cover drill-in views kept per entity, listing by domain,
 * renaming, name checks, deletion and adding entities to a saved view.
 */
package com.obviro.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obviro.core.persistence.hibernate.PersistenceService;
import com.obviro.oware.core.usermanagement.OWUser;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VEdgeStyle;
import com.obviro.visualizer.interfaces.dto.VGraphStyle;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.interfaces.dto.VUserEdge;
import com.obviro.visualizer.interfaces.dto.VUserNode;
import com.obviro.visualizer.interfaces.dto.ViewDTO;
import com.obviro.visualizer.interfaces.response.ResponseFields;
import com.obviro.visualizer.interfaces.response.SaveLoadResponse;
import com.obviro.visualizer.interfaces.vo.UserShape;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class SavedViewTest extends HostFixture {

	/**
	 * Ends the session after loading so the next save or load does not reuse objects held from
	 * this one.
	 */
	private VGraphView load(String viewId) {
		VGraphView graph = service.loadGraph(viewId).graph;
		PersistenceService.endSession();
		return graph;
	}

	@Test
	public void savingANewViewAnswersItsId() {
		network();
		String id = save(view("Ops"));
		assertEquals("Ops", synergy.getView(id).name);
	}

	@Test
	public void aNameInUseIsRefusedWhateverItsCase() {
		network();
		save(view("Ops"));
		// " OPS " differs from Ops only in case and spaces and is still refused; the error quotes
		// the name as given, and no id comes back.
		SaveLoadResponse response = service.saveGraph(view(" OPS "));
		assertEquals(" OPS  is already in use", ResponseFields.error(response));
		assertNull(response.viewId);
	}

	@Test
	public void savingWithAnExistingIdReplacesTheContent() {
		network();
		String id = save(view("Ops"));
		VGraphView graph = load(id);
		// VNode.lookup gives an element the node set treats as equal to the stored eq1, so remove
		// finds it.
		graph.getNodes().remove(VNode.lookup("eq1"));
		graph.getNodes().add(VUserNode.builderUserNode("u1").shape(UserShape.LABEL, "note").build());

		// Saving the loaded graph answers the same id, and the new content replaces the old: eq1
		// gone, u1 added.
		assertEquals(id, save(graph));
		assertEquals("[ap1, eq2, u1]", ids(load(id).getNodes()).toString());
	}

	@Test
	public void aFailedSaveKeepsWhatWasSavedBefore() {
		network();
		String id = save(view("Ops"));
		VGraphView graph = load(id);
		// The label text is "note " repeated 60 times, 300 characters, and this save is expected
		// to fail.
		graph.getNodes().add(VUserNode.builderUserNode("u1").shape(UserShape.LABEL, StringUtils.repeat("note ", 60)).build());
		assertNotNull(ResponseFields.error(service.saveGraph(graph)));
		PersistenceService.endSession();
		// The earlier content is unchanged, so nothing of the failed save was kept.
		assertEquals("[ap1, eq1, eq2]", ids(load(id).getNodes()).toString());
	}

	@Test
	public void aNewGraphStyleIsLoadedInTheSameRequest() {
		network();
		VGraphView graph = view("Ops");
		VGraphStyle style = new VGraphStyle();
		style.backgroundColors = Lists.newArrayList(1);
		graph.setGraphStyle(style);
		String id = save(graph);
		// Loaded, restyled and saved again without ending the session; the next load in the same
		// request must show background 2, not the first style.
		VGraphView loaded = service.loadGraph(id).graph;
		VGraphStyle other = new VGraphStyle();
		other.backgroundColors = Lists.newArrayList(2);
		loaded.setGraphStyle(other);

		assertNull(ResponseFields.error(service.saveGraph(loaded)));
		assertEquals(Arrays.asList(2), service.loadGraph(id).graph.getGraphStyle().backgroundColors);
	}

	@Test
	public void loadingGivesBackWhatWasSaved() {
		network();
		// Builds a view that uses each saved part: eq1 moved and resized, a cloud user node, a
		// user edge with a dashed style and control points, a group holding eq2, a graph style and
		// a ratio.
		VGraphView graph = view("Ops");
		((VNode) element(graph.getNodes(), "eq1")).setX(120);
		((VNode) element(graph.getNodes(), "eq1")).setHeight(90);
		graph.getNodes().add(VUserNode.builderUserNode("u1").shape(UserShape.CLOUD, "internet").position(5, 6)
				.size(40, 30).name("Internet").build());
		VUserEdge edge = new VUserEdge("ue1");
		edge.setAPoint("u1");
		edge.setZPoint("eq1");
		edge.setEdgeStyle(VEdgeStyle.create("wan").color(255).dashed(4, 2).build());
		edge.controlPoints = Lists.<Number>newArrayList(1, 2, 3, 4);
		graph.addEdge(edge);
		VNodeGroup group = new VNodeGroup("g1");
		group.setName("Edge");
		group.setX(300);
		group.addNode(element(graph.getNodes(), "eq2"));
		// eq2 leaves the top level once it is in g1, so the top level holds g1 instead, as the
		// loaded ids expect.
		graph.getNodes().remove(VNode.lookup("eq2"));
		graph.getNodes().add(group);
		VGraphStyle style = new VGraphStyle();
		style.backgroundColors = Lists.newArrayList(1, 2);
		graph.setGraphStyle(style);
		graph.setGraphRatio(1.5);

		VGraphView loaded = load(save(graph));

		assertEquals("[ap1, eq1, g1, u1]", ids(loaded.getNodes()).toString());
		VNode eq1 = element(loaded.getNodes(), "eq1");
		assertEquals("120.0 90", eq1.getX() + " " + eq1.getHeight());
		VUserNode cloud = element(loaded.getNodes(), "u1");
		assertEquals("Internet 1 internet 5.0 6.0 40x30", cloud.getName() + " " + cloud.getShape() + " "
				+ cloud.shapeText + " " + cloud.getX() + " " + cloud.getY() + " " + cloud.getWidth() + "x" + cloud.getHeight());
		VNodeGroup loadedGroup = element(loaded.getNodes(), "g1");
		assertEquals("Edge 300.0 eq2", loadedGroup.getName() + " " + loadedGroup.getX() + " "
				+ loadedGroup.getElements().get(0).getId());
		VUserEdge loadedEdge = element(loaded.getEdges(), "ue1");
		// The dash pattern 4, 2 and color 255 given to the style builder come back on the loaded
		// edge's style.
		assertEquals("u1-eq1 [4, 2] 255", loadedEdge.getAPoint() + "-" + loadedEdge.getZPoint() + " "
				+ loadedEdge.getEdgeStyle().pattern + " " + loadedEdge.getEdgeStyle().color);
		// Control points saved as ints come back as doubles, and a link with none gets an empty
		// list, not null.
		assertEquals(Arrays.<Number>asList(1.0, 2.0, 3.0, 4.0), loadedEdge.controlPoints);
		assertEquals(Collections.emptyList(), ((VEdge) element(loaded.getEdges(), "l1")).controlPoints);
		assertEquals(Arrays.asList(1, 2), loaded.getGraphStyle().backgroundColors);
		assertEquals(1.5, loaded.getGraphRatio(), 0);
	}

	@Test
	public void anUnknownViewIsNotFound() {
		// An unknown id answers this error text and no graph.
		SaveLoadResponse response = service.loadGraph("no-view");
		assertEquals("View was not found in the database", ResponseFields.error(response));
		assertNull(response.graph);
	}

	@Test
	public void anEntityKeepsOneDrillInUntilItIsReset() {
		network();
		// Two drill-in saves for eq1 leave only the later one, so eq1 alone is expected on reload,
		// without the first save's c1.
		VGraphView first = service.loadViewByContext("EquipmentManager", "eq1");
		service.saveDrillinGraph("eq1", first);
		VGraphView second = new VGraphView();
		second.getNodes().add(VNode.builder("eq1").entityType("EquipmentManager").position(3, 4).build());
		service.saveDrillinGraph("eq1", second);
		PersistenceService.endSession();
		assertEquals("[eq1]", ids(service.loadViewByContext("EquipmentManager", "eq1").getNodes()).toString());

		// Reset drops the saved drill-in and answers the built view of eq1 and c1 with no view id;
		// the next load builds the same.
		SaveLoadResponse reset = service.resetSavedGraphToDefault("EquipmentManager", "eq1");
		PersistenceService.endSession();

		assertNull(ResponseFields.error(reset));
		assertEquals("[c1, eq1]", ids(reset.graph.getNodes()).toString());
		assertNull(reset.graph.getId());
		assertEquals("[c1, eq1]", ids(service.loadViewByContext("EquipmentManager", "eq1").getNodes()).toString());
	}

	@Test
	public void savedViewsAreListedForTheUsersDomain() {
		network();
		// The view saved by the second user, built with 2L, is not listed once the first user is
		// back; fetchSavedViews names the creator by user name, while getView below gives the user
		// id.
		String ops = save(view("Ops"));
		users.add(new OWUser("user-2", "bob", 2L));
		users.login("user-2");
		save(view("Other domain"));
		users.login("user-1");

		List<ViewDTO> views = ResponseFields.results(service.fetchSavedViews());

		assertEquals(1, views.size());
		assertEquals(ops + " Ops alice", views.get(0).id + " " + views.get(0).name + " " + views.get(0).createdUser);
		assertNotNull(views.get(0).created);
	}

	@Test
	public void viewsAreRenamedCheckedAndDeleted() {
		network();
		String id = save(view("Ops"));
		String other = save(view("Lab"));

		// updateView renames Ops to Core and adds a description; the two null fields are not
		// checked afterwards.
		assertTrue(synergy.updateView(new ViewDTO(id, "Core", "the core", null, null)).isSuccess());
		PersistenceService.endSession();
		ViewDTO core = synergy.getView(id);
		assertEquals("Core the core user-1", core.name + " " + core.description + " " + core.createdUser);
		// Name checks ignore case and take an id to leave out: Core is in use against another view
		// or none, free for its own view, and the old name Ops is free again.
		assertTrue(synergy.isViewNameInUse("core", null));
		assertTrue(synergy.isViewNameInUse("CORE", other));
		assertFalse(synergy.isViewNameInUse("Core", id));
		assertFalse(synergy.isViewNameInUse("Ops", null));

		// Deleting one view leaves the other.
		assertTrue(synergy.deleteView(id).isSuccess());
		PersistenceService.endSession();
		assertNull(synergy.getView(id));
		assertNotNull(synergy.getView(other));
	}

	@Test
	public void newEntitiesAreAddedInRowsAndOthersSkipped() {
		network();
		String id = save(view("Ops"));
		// eq1 is already in the view; seven new routers n1 to n7 follow it.
		List<BeanEntity> added = Lists.newArrayList();
		added.add(inventory.get("eq1"));
		for (int i = 1; i <= 7; i++) {
			added.add(entity("EquipmentManager", "n" + i, "new-" + i, 0));
		}

		assertTrue(synergy.addEntitiesToView(id, added).isSuccess());
		PersistenceService.endSession();

		// eq1 is not added twice, and all seven new ids join the view's entities.
		assertEquals("[ap1, eq1, eq2, n1, n2, n3, n4, n5, n6, n7]", new java.util.TreeSet<String>(
				synergy.getEntityIdsForView(id)).toString());
		VGraphView graph = load(id);
		VNode sixth = element(graph.getNodes(), "n6");
		VNode seventh = element(graph.getNodes(), "n7");
		// n6 is at (320, 20) and n7 back at x 20 but 60 lower, at y 80, so new nodes fill a row
		// before starting the next.
		assertEquals("320.0,20.0 20.0,80.0", sixth.getX() + "," + sixth.getY() + " " + seventh.getX() + ","
				+ seventh.getY());
		// An empty entity list answers this error, and a null view id fails as well.
		assertEquals("View or Entities to Add is null or empty",
				synergy.addEntitiesToView(id, Collections.<BeanEntity>emptyList()).getError());
		assertFalse(synergy.addEntitiesToView(null, added).isSuccess());
	}
}
