/*
 * Runs the visualizer against a small sample network and prints what its services answer. main
 * first sets the folders the Visio export uses, installs the host and visualizer modules, and
 * fills the inventory, associations, containers and a group through network(). It then asks for
 * the network, container and group views. Last, it saves the network view, lists the saved views,
 * reloads the view and tries a Visio export, all by the returned id.
 */
package com.obviro.example;

import com.obviro.common.binder.Factory;
import com.obviro.core.bom.ObjectStore;
import com.obviro.core.persistence.hibernate.PersistenceService;
import com.obviro.host.HostModule;
import com.obviro.oware.core.usermanagement.OWUser;
import com.obviro.oware.core.usermanagement.UserService;
import com.obviro.redcell.container.Container;
import com.obviro.redcell.container.ContainerStore;
import com.obviro.redcell.container.ContainerVisualDisplayType;
import com.obviro.redcell.container.ContainerVisualSettings;
import com.obviro.redcell.interfaces.assoc.AssociationStore;
import com.obviro.redcell.interfaces.assoc.dto.SDefinitionDTO;
import com.obviro.redcell.inventory.base.DSInvDataMgr;
import com.obviro.redcell.inventory.group.Group;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.visualizer.config.VisualizerModule;
import com.obviro.visualizer.interfaces.IVisualizerService;
import com.obviro.visualizer.interfaces.IVisualizerSynergyService;
import com.obviro.visualizer.interfaces.dto.VGraphView;
import com.obviro.visualizer.interfaces.response.SaveLoadResponse;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.util.Arrays;

/**
 * Does the host's part: binds the host's stand-ins, installs VisualizerModule, gives the
 * stand-ins a small network, and prints what the visualizer's services answer for it.
 */
public class VisualizerExample {

	/**
	 * Set by network() and shared with equipment() and child(), so those helpers work only after
	 * network() has fetched them.
	 */
	private static DSInvDataMgr inventory;
	private static AssociationStore associations;

	public static void main(String[] args) {
		// The Visio export reads its stencil and licence under OWARE_USER_ROOT and writes under
		// oware.home, as on the host.
		File root = new File("").getAbsoluteFile();
		// A value given on the command line wins. Otherwise OWARE_USER_ROOT is the working folder,
		// and oware.home is example/target/oware under it.
		System.setProperty("OWARE_USER_ROOT", System.getProperty("OWARE_USER_ROOT", root.getPath()));
		System.setProperty("oware.home", System.getProperty("oware.home", new File(root, "example/target/oware").getPath()));

		// Must come before network() and the service lookups, since both fetch their objects from
		// Factory.
		Factory.install(new HostModule(), new VisualizerModule());
		network();
		IVisualizerService service = Factory.getInstance(IVisualizerService.class);
		IVisualizerSynergyService synergy = Factory.getInstance(IVisualizerSynergyService.class);

		VGraphView view = service.getNetworkView(null, 1);
		System.out.println("Network view: " + view);
		System.out.println("Container view: " + service.loadViewByContext("Container", "Container:1"));
		System.out.println("Equipment group view: " + service.loadViewByContext("RC_EquipmentGroup", "grp1"));

		view.setName("Example network");
		// The returned viewId is the key that loadGraph and exportToVisio use below.
		SaveLoadResponse saved = service.saveGraph(view);
		// endSession follows each service call, so the save, listing, load and export do not share
		// one persistence session.
		PersistenceService.endSession();
		System.out.println("Saved view id: " + saved.viewId);
		System.out.println("Saved views: " + new XStream().toXML(service.fetchSavedViews()));
		PersistenceService.endSession();
		System.out.println("Loaded view: " + service.loadGraph(saved.viewId).graph);
		PersistenceService.endSession();
		System.out.println("Visio export (the licence check refuses): " + synergy.exportToVisio(saved.viewId).getExportURL());
		PersistenceService.endSession();
	}

	/**
	 * Two routers with a card and ports and a link between them, an access point joined to the
	 * second by a wireless association, a site container with a rack inside it, and a group.
	 */
	private static void network() {
		inventory = Factory.getInstance(DSInvDataMgr.class);
		associations = Factory.getInstance(AssociationStore.class);
		UserService users = Factory.getInstance(UserService.class);
		// The user is added and logged in before any view is asked for.
		users.add(new OWUser("user-1", "admin", 1L));
		users.login("user-1");

		equipment("EquipmentManager", "eq1", "core-1", 5).set("RedCell.Config.EquipmentManager_IPAddress", "10.0.0.1")
				.set("RedCell.Config.EquipmentManager_CommonType", "Router");
		equipment("EquipmentManager", "eq2", "edge-2", 3).set("RedCell.Config.EquipmentManager_IPAddress", "10.0.0.2");
		equipment("EquipmentManager", "ap1", "ap-1", 0);
		// Card c1 hangs under eq1, port p1 under c1, and port p2 under eq2.
		child("eq1", "Card", "c1", "card-1", 4);
		child("c1", "Port", "p1", "port-1", 2);
		child("eq2", "Port", "p2", "port-2", 0);
		// Link l1 runs from port p1 on eq1 to port p2 on eq2, with an A-end speed of 1000000000.
		inventory.add("l1", "Link").set("RedCell.Config.Link_Name", "core-edge")
				.set("RedCell.Config.Link_LinkType", "EthernetLink").set("RedCell.Config.Link_ASpeed", 1000000000L)
				.set("RedCell.Config.Link_AEndPointEquipment", "p1").set("RedCell.Config.Link_AParentOWOID", "eq1")
				.set("RedCell.Config.Link_ZEndPointEquipment", "p2").set("RedCell.Config.Link_ZParentOWOID", "eq2");
		associations.addDefinition("ARUBA.CONTROLLER",
				new SDefinitionDTO("EquipmentManager", "EquipmentManager", "wireless", "Controller", "Access point"));
		// Peers eq2 and ap1 under the definition added just above, keyed by the same name.
		associations.addPeers("s1", "eq2", "ap1", "ARUBA.CONTROLLER");

		ContainerStore containers = Factory.getInstance(ContainerStore.class);
		containers.add(new Container(1, 0, "Site A", "the main site", 5)).add("eq1", "EquipmentManager");
		containers.add(new Container(2, 1, "Rack 2", null, 3)).add("eq2", "EquipmentManager");
		// Container 2, which holds eq2, is given the GROUP display type.
		containers.add(new ContainerVisualSettings(2, ContainerVisualDisplayType.GROUP, true, null));
		// grp1 is the group that main loads by context with this id.
		Factory.getInstance(ObjectStore.class).put(new Group("grp1", "Routers", Arrays.asList("eq1", "eq2")));
	}

	private static BeanEntity equipment(String type, String oid, String name, int severity) {
		// Property names are built from the type, for example RedCell.Config.Card_Name for c1.
		// Each entity starts unsuppressed, with the given alarm severity.
		return inventory.add(oid, type).set("RedCell.Config." + type + "_Name", name)
				.set("EM_EquipmentAlarm_AlarmSeverity", severity).set("EM_EquipmentAlarm_AlarmIsSuppressing", false);
	}

	private static void child(String parentOid, String type, String oid, String name, int severity) {
		// Records the parent link first, then creates the child entity itself.
		associations.addChild(parentOid, oid, type);
		equipment(type, oid, name, severity);
	}
}
