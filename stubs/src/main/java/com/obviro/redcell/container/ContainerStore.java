package com.obviro.redcell.container;

import com.obviro.redcell.container.dto.ContainerNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's container services: holds the containers and visual settings its caller
 * adds.
 */
public class ContainerStore implements IContainerClientService, IContainerService, IContainerMemberService,
		IContainerVisualService {

	private final Map<Integer, Container> containers = new LinkedHashMap<Integer, Container>();
	private final Map<Integer, ContainerVisualSettings> settings = new HashMap<Integer, ContainerVisualSettings>();

	public Container add(Container container) {
		containers.put(container.id, container);
		return container;
	}

	public void add(ContainerVisualSettings visualSettings) {
		settings.put(visualSettings.getContainerId(), visualSettings);
	}

	@Override
	public List<ContainerNode> findChildTreeForContainer(int containerId, Boolean withSeverity) {
		List<ContainerNode> result = new ArrayList<ContainerNode>();
		for (Container c : containers.values()) {
			if (c.parentId == containerId) {
				result.add(node(c));
			}
		}
		return result;
	}

	@Override
	public List<ContainerNode> findRootForTree(Boolean withSeverity) {
		return findChildTreeForContainer(0, withSeverity);
	}

	@Override
	public List<ContainerNode> findContainers(List<Integer> containerIds, Boolean withSeverity) {
		List<ContainerNode> result = new ArrayList<ContainerNode>();
		for (Container c : findByIds(containerIds)) {
			result.add(node(c));
		}
		return result;
	}

	@Override
	public ContainerNode findContainer(int containerId, Boolean withSeverity) {
		Container c = containers.get(containerId);
		return c == null ? null : node(c);
	}

	@Override
	public List<Integer> findContainerIdsAssociatedToMember(String memberOid) {
		List<Integer> result = new ArrayList<Integer>();
		for (Container c : containers.values()) {
			for (ContainerMember m : c.members) {
				if (m.memberOID().equals(memberOid)) {
					result.add(c.id);
				}
			}
		}
		return result;
	}

	@Override
	public Container findById(int containerId) {
		return containers.get(containerId);
	}

	@Override
	public List<Container> findByIds(List<Integer> containerIds) {
		List<Container> result = new ArrayList<Container>();
		for (Integer id : containerIds) {
			if (containers.containsKey(id)) {
				result.add(containers.get(id));
			}
		}
		return result;
	}

	@Override
	public List<ContainerMember> findAllForEntityType(Container container, String entityType) {
		List<ContainerMember> result = new ArrayList<ContainerMember>();
		for (ContainerMember m : container.members) {
			if (m.entityType().equals(entityType)) {
				result.add(m);
			}
		}
		return result;
	}

	@Override
	public List<ContainerVisualSettings> findAllByContainerId(int containerId) {
		List<ContainerVisualSettings> result = new ArrayList<ContainerVisualSettings>();
		for (ContainerNode child : findChildTreeForContainer(containerId, Boolean.FALSE)) {
			if (settings.containsKey(child.getId())) {
				result.add(settings.get(child.getId()));
			}
		}
		return result;
	}

	@Override
	public ContainerVisualSettings findByContainerId(int containerId) {
		return settings.get(containerId);
	}

	private static ContainerNode node(Container c) {
		return new ContainerNode(c.id, c.oid(), c.name, c.description, c.severity);
	}
}
