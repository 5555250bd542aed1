/*
 * Converts visualizer DTOs into persistence entities that belong to one graph, and provides static
 * functions that map entities back to ids, entity types and group DTOs. VGraphEntity creates one
 * instance and uses its edge, node, group and group-member converters when elements are added. The
 * converters are inner classes, so each entity they build is constructed with the enclosing graph.
 * The edge, node and group converters are created once per instance, while a new group-member
 * converter is returned on each call.
 */
package com.obviro.visualizer.persistence.model;

import com.obviro.common.function.IFunction;
import com.obviro.visualizer.interfaces.IVisualizerNodeProvider;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.interfaces.dto.VUserEdge;
import com.obviro.visualizer.interfaces.dto.VUserNode;
import com.obviro.visualizer.persistence.impl.XMLUtil;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class VPFunctions {

	private VGraphEntity graph;

	private EdgeFromDTO edgeFromDTO;
	private NodeFromDTO nodeFromDTO;
	private GroupFromDTO groupFromDTO;

	/**
	 * Uses an exact class check, so only VNodeUserEntity itself reports the fixed user node type;
	 * every other node, subclasses included, reports its stored entity type.
	 */
	public static final
	IFunction<VNodeEntity,String> NODE_TO_ENTITYTYPE	=	new IFunction<VNodeEntity,String>(){

		@Override
		public String apply(VNodeEntity node) {
			if (node.getClass()==VNodeUserEntity.class)
				return IVisualizerNodeProvider.USER_NODE_ENTITY_TYPE;
			
			
			return node.getEntityType();
		}





	};

	public static final
	IFunction<VNodeEntity,String> NODE_TO_ID	=	new IFunction<VNodeEntity,String>(){

		@Override
		public String apply(VNodeEntity input) {
			return input.getId();
		}



	};

	/**
	 * Copies name, position, header visibility, look type and entity type; the parent id and
	 * member nodes are not copied.
	 */
	public static final
	IFunction<VNodeGroupEntity,VNodeGroup> GROUP_ENTITY_TO_DTO	=	
	new IFunction<VNodeGroupEntity,VNodeGroup>(){

		@Override
		public VNodeGroup apply(VNodeGroupEntity entity) {

			VNodeGroup group	=	new VNodeGroup(entity.getId());
			group.setName(entity.getName());
			group.setX(entity.getPosX());
			group.setY(entity.getPosY());
			group.setHeaderVisible(entity.isHeaderVisible());
			group.setLookType(entity.getLookType());
			group.setEntityType(entity.getEntityType());

			return group;			
		}



	};



	/**
	 * Package-private, so only classes in this package, such as VGraphEntity, create instances.
	 */
	VPFunctions(VGraphEntity graph){

		this.graph=graph;
		this.edgeFromDTO	=	new EdgeFromDTO();
		this.nodeFromDTO	=	new NodeFromDTO();
		this.groupFromDTO	=	new GroupFromDTO();

	}

	public IFunction<VEdge,VUserEdgeEntity> fromDTOToEdgeEntity(){
		return edgeFromDTO;	
	}

	public IFunction<VNodeGroup,List<VNodeEntity>> fromNodesInGroupToNodeEntities(){
		return new NodesFromGroup();
	}

	public IFunction<VNode,VNodeEntity> fromDTOToNodeEntity(){

		return nodeFromDTO;
	}

	public IFunction<VNodeGroup,VNodeGroupEntity> fromDTOToGroupEntity(){

		return groupFromDTO;
	}

	public class GroupFromDTO implements IFunction<VNodeGroup,VNodeGroupEntity> {

		@Override
		public VNodeGroupEntity apply(VNodeGroup group) {
			
			VNodeGroupEntity entity	=	new VNodeGroupEntity(graph, group.getId());

			entity.setName(group.getName());
			entity.setPosX(group.getX());
			entity.setPosY(group.getY());
			entity.setHeaderVisible(group.isHeaderVisible());
			entity.setParentId(group.getParentId());
			entity.setLookType(group.getLookType());
			// An empty entity type is stored as null, so empty and missing values are stored the
			// same way.
			entity.setEntityType(StringUtils.isNotEmpty(group.getEntityType())?group.getEntityType():null);
			return entity;

		}


	};

	/**
	 * Casts each group element to VNode, converts it with the shared node converter and sets its
	 * group id; a null group or an empty element list gives an empty list.
	 */
	public class NodesFromGroup implements IFunction<VNodeGroup,List<VNodeEntity>> {

		@Override
		public List<VNodeEntity> apply(VNodeGroup group) {

			List<VNodeEntity> nodes	=	Lists.newArrayList();

			if (group==null	 ||	CollectionUtils.isEmpty(group.getElements()))
				return nodes;

			for(VBaseElement element:group.getElements()){
				
				VNodeEntity entity	=	nodeFromDTO.apply((VNode)element);
				
				if (entity!=null){
					entity.setGroupId(group.getId());
					nodes.add(entity);
				}
			}

			return nodes;
		}


	};

	/**
	 * A VUserNode becomes a VNodeUserEntity carrying its user-specific fields; any other node
	 * becomes a plain VNodeEntity. Size, position, entity type and expanded state are then copied
	 * onto both kinds.
	 */
	public class NodeFromDTO implements IFunction<VNode,VNodeEntity> {

		@Override
		public VNodeEntity apply(VNode node) {
			
			
			VNodeEntity entity=null;

			if (node instanceof VUserNode)
			{
				VNodeUserEntity un=	new VNodeUserEntity(graph, node.getId());
				un.setShape(((VUserNode)node).getShape());
				un.setReferenceId(((VUserNode)node).referenceId);
				un.setLinkable(((VUserNode)node).isLinkable());
				un.setName(node.getName());
				un.setStyleXML(((VUserNode)node).styleXML);
				un.setShapeText(((VUserNode)node).shapeText);

				entity=un;
			}else{
				entity=new VNodeEntity(graph, node.getId());
			}

			entity.setWidth(node.getWidth());
			entity.setHeight(node.getHeight());
			entity.setPosX(node.getX());
			entity.setPosY(node.getY());	
			entity.setEntityType(node.getEntityType());
			entity.setExpanded(node.isExpanded);
			return entity;

		}


	};

	/**
	 * Only VUserEdge DTOs are converted; any other edge yields null, which VGraphEntity.addEdge
	 * skips. The style is serialized to XML only when present, so otherwise edgeStyleXML stays
	 * null.
	 */
	public class EdgeFromDTO implements IFunction<VEdge,VUserEdgeEntity> {

		@Override
		public VUserEdgeEntity apply(VEdge edgeDTO) {

			if (! (edgeDTO instanceof VUserEdge))
				return null;

			VUserEdge edge	=	(VUserEdge)edgeDTO;

			VUserEdgeEntity entity	=	new VUserEdgeEntity(graph, edge.getId());

			if (edge.getEdgeStyle()!=null)
				entity.edgeStyleXML	=	XMLUtil.toXML(edge.getEdgeStyle());

			entity.setName(edge.getName());
			entity.setLinkType(edge.getLinkType());
			entity.setAPoint(edge.getAPoint());
			entity.setZPoint(edge.getZPoint());
			entity.setAnchorIndexA(edge.getAnchorIndexA());
			entity.setAnchorIndexZ(edge.getAnchorIndexZ());
			return entity;


		}


	}






}
