/*
 * Registers the visualizer's bindings with the binder. Service interfaces are bound to
 * implementation classes, named node and view providers are keyed by entity type, and provider
 * classes supply the graph context, the edge factory and the unnamed node and view providers.
 * Callers look up a provider by entity-type name, such as "Equipment" or "Container". The unnamed
 * provider classes' get(String) method returns the named binding when one exists and otherwise
 * falls back to a default provider.
 */
package com.obviro.visualizer.config;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IProvider;
import com.obviro.common.binder.Key;
import com.obviro.redcell.interfaces.common.reftree.IPreviewNodeProvider;
import com.obviro.visualizer.GraphContext;
import com.obviro.visualizer.VisualizerService;
import com.obviro.visualizer.domain.VisualEdgeFactory;
import com.obviro.visualizer.domain.provider.ContainerVisualProvider;
import com.obviro.visualizer.domain.provider.DefaultVisualNodeProvider;
import com.obviro.visualizer.domain.provider.DefaultVisualizerProvider;
import com.obviro.visualizer.domain.provider.EquipmentGroupVisualNodeProvider;
import com.obviro.visualizer.domain.provider.EquipmentVisualNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.IVisualizerService;
import com.obviro.visualizer.interfaces.IVisualizerSynergyService;
import com.obviro.visualizer.interfaces.IVisualizerViewProvider;
import com.obviro.visualizer.persistence.IVisualizerPersistenceService;
import com.obviro.visualizer.persistence.impl.VisualizerPersistenceService;
import com.obviro.visualizer.rcsupport.ViewReferenceTreeProvider;

public class VisualizerModule extends AbstractModule {
  
  @Override 
  protected void configure() {
    // Both the service interface and the synergy interface resolve to VisualizerService, and each
    // binding is marked singleton.
    bind(IVisualizerService.class).to(VisualizerService.class).asSingleton();
    bind(IVisualizerSynergyService.class).to(VisualizerService.class).asSingleton();
    
    // Five equipment-related entity types share one node provider class. The binding name is the
    // entity-type string that callers pass to Factory.getInstance(IVisualizerNodeProvider.class,
    // type).
    bind(IVisualizerNodeProvider.class).as("EquipmentManager").to(EquipmentVisualNodeProvider.class);
    bind(IVisualizerNodeProvider.class).as("Equipment").to(EquipmentVisualNodeProvider.class);
    bind(IVisualizerNodeProvider.class).as("Card").to(EquipmentVisualNodeProvider.class);
    bind(IVisualizerNodeProvider.class).as("Port").to(EquipmentVisualNodeProvider.class);
    bind(IVisualizerNodeProvider.class).as("Interface").to(EquipmentVisualNodeProvider.class);
    
    bind(IVisualizerNodeProvider.class).as("Container")
      .to(ContainerVisualProvider.ContainerVisualNodeProvider.class);
    
    bind(IVisualizerNodeProvider.class).as("RC_EquipmentGroup").to(EquipmentGroupVisualNodeProvider.class);
    
    // The provider returns one static instance, so the asSingleton marker and the provider agree
    // on a single edge factory.
    bind(VisualEdgeFactory.class).toProvider(VisualEdgeFactoryProvider.class).asSingleton();
    
    // The unnamed view and node bindings go through provider classes rather than a fixed
    // implementation, which lets their get(String) methods pick a named binding or a default.
    bind(IVisualizerViewProvider.class).toProvider(VisualizerViewFactoryProvider.class);
    bind(IVisualizerNodeProvider.class).toProvider(VisualizerNodeFactoryProvider.class);
    
    bind(IVisualizerViewProvider.class).as("Container").to(ContainerVisualProvider.class);
    
    bind(GraphContext.class).toProvider(GraphContextProvider.class);
    bind(IPreviewNodeProvider.class).as("VisualizerView").to(ViewReferenceTreeProvider.class);
    bind(IVisualizerPersistenceService.class).to(VisualizerPersistenceService.class);
  }
 
  static class GraphContextProvider implements IProvider<GraphContext> {

    /**
     * Delegates to GraphContext.get() on every request and caches nothing here, so the returned
     * context is whatever GraphContext.get() yields at call time.
     */
    @Override
    public GraphContext get() {
      return GraphContext.get();
    }
  }
  
  static class VisualEdgeFactoryProvider implements IProvider<VisualEdgeFactory> {
    /**
     * Created once, when this nested class is initialized, and returned unchanged by every get().
     */
    static final VisualEdgeFactory instance = new VisualEdgeFactory();
    @Override
    public VisualEdgeFactory get() {
     return instance;
    }
  }
  
  static class VisualizerNodeFactoryProvider implements IProvider<IVisualizerNodeProvider> {

    @Override
    public IVisualizerNodeProvider get() {
      return Factory.getInstance(DefaultVisualNodeProvider.class);
    }

    /**
     * Checks the binder's binding map for a key named after the entity type. For example, "Card"
     * is bound above and yields the equipment provider, while null or a type with no named binding
     * falls through to DefaultVisualNodeProvider.
     */
    public IVisualizerNodeProvider get(String entityType) {
      if(entityType != null 
          && Factory.getBindings().containsKey(Key.get(IVisualizerNodeProvider.class, entityType))) {
        return Factory.getNamedInstance(IVisualizerNodeProvider.class, entityType);
      }
      return get();
    }
  }
  
  static class VisualizerViewFactoryProvider implements IProvider<IVisualizerViewProvider> {
    
    @Override
    public IVisualizerViewProvider get() {
      return Factory.getInstance(DefaultVisualizerProvider.class);
    }

    /**
     * Works the same way as the node version, but only "Container" has a named view binding, so
     * any other type gets DefaultVisualizerProvider.
     */
    public IVisualizerViewProvider get(String type) {
      if(type != null 
          && Factory.getBindings().containsKey(Key.get(IVisualizerViewProvider.class, type))) {
        return Factory.getNamedInstance(IVisualizerViewProvider.class, type);
      }
      return get();
    }
  }
}
