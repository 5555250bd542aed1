package com.obviro.host;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.ObjectStore;
import com.obviro.core.persistence.hibernate.SessionFactoryProvider;
import com.obviro.core.persistence.hibernate.UnitOfWork;
import com.obviro.core.usermanagement.IUserService;
import com.obviro.oware.core.usermanagement.UserService;
import com.obviro.redcell.container.ContainerStore;
import com.obviro.redcell.container.IContainerClientService;
import com.obviro.redcell.container.IContainerMemberService;
import com.obviro.redcell.container.IContainerService;
import com.obviro.redcell.container.IContainerVisualService;
import com.obviro.redcell.interfaces.assoc.AssociationStore;
import com.obviro.redcell.interfaces.assoc.Associations;
import com.obviro.redcell.inventory.base.DSInvDataMgr;
import com.obviro.redcell.rci.inventory.base.IDSDataMgr58;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.visualizer.ITopologyDataService;

import org.hibernate.SessionFactory;

/**
 * Stand-in for the host application server: binds its services, each one shared instance holding
 * the in-memory network that its caller gives it.
 */
public class HostModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(DSInvDataMgr.class).to(DSInvDataMgr.class).asSingleton();
		bind(IDSDataMgr58.class).to(DSInvDataMgr.class).asSingleton();
		bind(IDSDefinitionMgr57.class).to(DSInvDataMgr.class).asSingleton();
		bind(AssociationStore.class).to(AssociationStore.class).asSingleton();
		bind(Associations.class).to(AssociationStore.class).asSingleton();
		bind(ITopologyDataService.class).to(AssociationStore.class).asSingleton();
		bind(ContainerStore.class).to(ContainerStore.class).asSingleton();
		bind(IContainerClientService.class).to(ContainerStore.class).asSingleton();
		bind(IContainerService.class).to(ContainerStore.class).asSingleton();
		bind(IContainerMemberService.class).to(ContainerStore.class).asSingleton();
		bind(IContainerVisualService.class).to(ContainerStore.class).asSingleton();
		bind(ObjectStore.class).to(ObjectStore.class).asSingleton();
		bind(IOWBOMClient.class).to(ObjectStore.class).asSingleton();
		bind(UserService.class).to(UserService.class).asSingleton();
		bind(IUserService.class).to(UserService.class).asSingleton();
		bind(IUnitOfWork.class).to(UnitOfWork.class);
		bind(SessionFactory.class).toProvider(SessionFactoryProvider.class).asSingleton();
	}
}
