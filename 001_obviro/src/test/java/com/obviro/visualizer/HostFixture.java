/*
 * Base for the visualizer tests. Before each test it installs HostModule and VisualizerModule into
 * Factory, then looks up the host stores and the two visualizer services there. A test writes data
 * into the stores and reads results from the services. The entity helpers write inventory beans
 * under the attribute names the visualizer reads, and static helpers turn result sets into sorted
 * strings so assertions do not depend on set order.
 */
package com.obviro.visualizer;

import static org.junit.Assert.assertNull;

import com.obviro.common.binder.Factory;
import com.obviro.core.bom.ObjectStore;
import com.obviro.core.persistence.hibernate.PersistenceService;
import com.obviro.host.HostModule;
import com.obviro.oware.core.usermanagement.OWUser;
import com.obviro.oware.core.usermanagement.UserService;
import com.obviro.redcell.container.ContainerStore;
import com.obviro.redcell.interfaces.assoc.AssociationStore;
import com.obviro.redcell.interfaces.assoc.dto.SDefinitionDTO;
import com.obviro.redcell.inventory.base.DSInvDataMgr;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.visualizer.config.VisualizerModule;
import com.obviro.visualizer.interfaces.IVisualizerService;
import com.obviro.visualizer.interfaces.IVisualizerSynergyService;
import com.obviro.visualizer.interfaces.dto.DtoFields;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.response.ResponseFields;
import com.obviro.visualizer.interfaces.response.SaveLoadResponse;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;

/**
 * Does the host's part for the tests: installs its stand-ins and VisualizerModule, logs a user in,
 * and builds the small network that the tests give the stand-ins.
 */
public abstract class HostFixture {

	/**
	 * Host stores that tests fill with inventory, associations, containers, objects and users
	 * before calling the services.
	 */
	protected DSInvDataMgr inventory;
	protected AssociationStore associations;
	protected ContainerStore containers;
	protected ObjectStore objects;
	protected UserService users;
	/**
	 * The two visualizer services under test: graph building and saving, and view management.
	 */
	protected IVisualizerService service;
	protected IVisualizerSynergyService synergy;

	@Before
	public void startHost() {
		// The modules are installed first, because every field below is looked up through Factory.
		Factory.install(new HostModule(), new VisualizerModule());
		inventory = Factory.getInstance(DSInvDataMgr.class);
		associations = Factory.getInstance(AssociationStore.class);
		containers = Factory.getInstance(ContainerStore.class);
		objects = Factory.getInstance(ObjectStore.class);
		users = Factory.getInstance(UserService.class);
		// A user is logged in before any service call; saved views record this user as creator and
		// are listed for its domain.
		users.add(new OWUser("user-1", "alice", 1L));
		users.login("user-1");
		service = Factory.getInstance(IVisualizerService.class);
		synergy = Factory.getInstance(IVisualizerSynergyService.class);
	}

	/**
	 * The host ends each request's session.
	 */
	@After
	public void endRequest() {
		PersistenceService.endSession();
	}

	protected BeanEntity entity(String type, String oid, String name, int severity) {
		// Attribute keys are built from the type: entity("Card", "c1", "card-1", 4) sets
		// RedCell.Config.Card_Name to card-1, alarm severity 4 and suppression false.
		return inventory.add(oid, type).set("RedCell.Config." + type + "_Name", name)
				.set("EM_EquipmentAlarm_AlarmSeverity", severity).set("EM_EquipmentAlarm_AlarmIsSuppressing", false);
	}

	protected BeanEntity child(String parentOid, String type, String oid, String name, int severity) {
		// Records the parent-child association, then adds the bean through entity and returns it
		// so callers can chain set.
		associations.addChild(parentOid, oid, type);
		return entity(type, oid, name, severity);
	}

	protected BeanEntity link(String oid, String aEquipment, String aParent, String zEquipment, String zParent) {
		// The link is named by its oid; each end gives an equipment (a port in these tests) and
		// that port's parent; the type is EthernetLink unless a caller sets another.
		return inventory.add(oid, "Link").set("RedCell.Config.Link_Name", oid)
				.set("RedCell.Config.Link_AEndPointEquipment", aEquipment).set("RedCell.Config.Link_AParentOWOID", aParent)
				.set("RedCell.Config.Link_ZEndPointEquipment", zEquipment).set("RedCell.Config.Link_ZParentOWOID", zParent)
				.set("RedCell.Config.Link_LinkType", "EthernetLink");
	}

	/**
	 * Two routers with a card and ports, a link between their ports, and an access point joined to
	 * the second one by a wireless association.
	 */
	protected void network() {
		// Resulting tree: eq1 > c1 > p1 and eq2 > p2, with l1 from p1 to p2 at speed 100000000,
		// and ap1 a peer of eq2 through association s1. Only eq1 gets an address, a common type
		// and a topology size.
		entity("EquipmentManager", "eq1", "core-1", 5).set("RedCell.Config.EquipmentManager_IPAddress", "10.0.0.1")
				.set("RedCell.Config.EquipmentManager_CommonType", "Router")
				.set("RedCell.Config.EquipmentManager_TopologySize", "L");
		entity("EquipmentManager", "eq2", "edge-2", 3);
		child("eq1", "Card", "c1", "card-1", 4);
		child("c1", "Port", "p1", "port-1", 2);
		child("eq2", "Port", "p2", "port-2", 0);
		link("l1", "p1", "eq1", "p2", "eq2").set("RedCell.Config.Link_ASpeed", 100000000L);
		entity("EquipmentManager", "ap1", "ap-1", 0);
		associations.addPeers("s1", "eq2", "ap1", "ARUBA.CONTROLLER");
		associations.addDefinition("ARUBA.CONTROLLER", new SDefinitionDTO(
				"EquipmentManager", "EquipmentManager", "wireless", "Controller", "Access point"));
	}

	protected VGraphView view(String name) {
		// No filter and depth 0; the tests expect this view to hold only the roots eq1, eq2 and
		// ap1.
		VGraphView graph = service.getNetworkView(null, 0);
		graph.setName(name);
		return graph;
	}

	protected String save(VGraphView graph) {
		SaveLoadResponse response = service.saveGraph(graph);
		// The session is ended before the error is checked, so later loads read from the store;
		// the returned id is what loads and the synergy calls take.
		PersistenceService.endSession();
		assertNull(ResponseFields.error(response));
		return response.viewId;
	}

	protected static Set<String> ids(Set<? extends VBaseElement> elements) {
		// A TreeSet sorts the ids, so toString gives a stable order such as [ap1, eq1, eq2].
		Set<String> ids = new TreeSet<String>();
		for (VBaseElement e : elements) {
			ids.add(e.getId());
		}
		return ids;
	}

	/**
	 * Each edge as "A-Z style", sorted.
	 */
	protected static String edges(Set<VEdge> edges) {
		Set<String> result = new TreeSet<String>();
		for (VEdge e : edges) {
			// For l1 between eq1 and eq2 this gives "eq1-eq2 physical"; the last part is the
			// edge's style id.
			result.add(e.getAPoint() + "-" + e.getZPoint() + " " + DtoFields.styleId(e));
		}
		return result.toString();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends VBaseElement> T element(Set<? extends VBaseElement> elements, String id) {
		// Returns the first element with the id, or null if none. The unchecked cast lets callers
		// assign the result to VNode or VEdge directly, and a wrong type fails only at that
		// assignment.
		for (VBaseElement e : elements) {
			if (id.equals(e.getId())) {
				return (T) e;
			}
		}
		return null;
	}
}
