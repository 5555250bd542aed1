/*
 * Checks which implementations the host resolves once the visualizer module is installed, and the
 * product name and versions that VSCompProps reports. Calls to getInstance pass the entity type as
 * an argument to one unnamed binding. Calls to getNamedInstance instead pick a binding by its
 * name.
 */
package com.obviro.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obviro.VSCompProps;
import com.obviro.common.binder.Factory;
import com.obviro.redcell.interfaces.common.reftree.IPreviewNodeProvider;
import com.obviro.visualizer.domain.provider.ContainerVisualProvider;
import com.obviro.visualizer.domain.provider.DefaultVisualNodeProvider;
import com.obviro.visualizer.domain.provider.DefaultVisualizerProvider;
import com.obviro.visualizer.domain.provider.EquipmentGroupVisualNodeProvider;
import com.obviro.visualizer.domain.provider.EquipmentVisualNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;
import com.obviro.visualizer.rcsupport.ViewReferenceTreeProvider;

import org.junit.Test;

public class StartTest extends HostFixture {

	@Test
	public void theHostResolvesWhatVisualizerModuleBinds() {
		assertTrue(service instanceof VisualizerService);
		// Passes only when the two service lookups return one and the same object.
		assertSame(service, synergy);
		// Each of these five type names must give the same node provider class. The name is also
		// the assertion message, so a failure says which one.
		for (String type : new String[] { "EquipmentManager", "Equipment", "Card", "Port", "Interface" }) {
			assertTrue(type, Factory.getInstance(IVisualizerNodeProvider.class, type) instanceof EquipmentVisualNodeProvider);
		}
		assertTrue(Factory.getInstance(IVisualizerNodeProvider.class,
				"Container") instanceof ContainerVisualProvider.ContainerVisualNodeProvider);
		assertTrue(Factory.getInstance(IVisualizerNodeProvider.class,
				"RC_EquipmentGroup") instanceof EquipmentGroupVisualNodeProvider);
		// SCService expects the default node provider, and Port expects the default view provider
		// below.
		assertTrue(Factory.getInstance(IVisualizerNodeProvider.class, "SCService") instanceof DefaultVisualNodeProvider);
		assertTrue(Factory.getInstance(IVisualizerViewProvider.class, "Container") instanceof ContainerVisualProvider);
		assertTrue(Factory.getInstance(IVisualizerViewProvider.class, "Port") instanceof DefaultVisualizerProvider);
		assertTrue(Factory.getNamedInstance(IPreviewNodeProvider.class, "VisualizerView") instanceof ViewReferenceTreeProvider);

		// The test pins the exact version strings read from a fresh VSCompProps, so changing the
		// product version means changing these lines.
		VSCompProps props = new VSCompProps();
		assertEquals("Synergy Visualizer", props.getName());
		assertEquals("VS:7.4.0.251", props.getVersion());
		assertEquals("synergy-visualizer", props.getSchemaProductName());
		assertEquals("VS:7.4.0.0", props.getSchemaVersion());
	}
}
