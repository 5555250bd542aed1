/*
 * Stores one saved graph: maps of edges, nodes, groups and edge control points keyed by element
 * id, the graph style kept as XML, and two display settings. Visualizer DTOs are turned into
 * entities by a VPFunctions helper bound to this graph and created on first use. They are then put
 * into the maps, each of which is created on first insert. Saving a collection of edges also
 * rebuilds the control-point map from each edge's flat coordinate list, unless a system property
 * turns that off. Equality and hashing depend only on the id.
 */
package com.obviro.visualizer.persistence.model;

import com.obviro.common.domain.IEntity;
import com.obviro.common.function.Functions;
import com.obviro.common.utility.AddressGen;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VEdge;
import com.obviro.visualizer.interfaces.dto.VGraphStyle;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.dto.VNodeGroup;
import com.obviro.visualizer.persistence.impl.XMLUtil;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

@Entity
public class VGraphEntity implements Serializable,IEntity<VGraphEntity> {

	private static final long serialVersionUID = -8488219736593606857L;

	private static final Logger LOG = Logger.getLogger(VGraphEntity.class);

	private static String LINK_POINTS_PROPERTY=
			"com.obviro.visualizer.save.link.points";

	// saving link points is on unless the property is set explicitly
	private static boolean SAVE_LINK_POINTS=(System.getProperty(LINK_POINTS_PROPERTY)==null?true:Boolean.getBoolean(LINK_POINTS_PROPERTY));

	@Id
	private String id=AddressGen.generateId();

	/**
	 * Keyed by each edge's id; addEdge uses the same id as the map key.
	 */
	@MapKey(name = "id")
	@OneToMany(cascade = CascadeType.ALL,fetch=FetchType.LAZY,orphanRemoval = true)
	@JoinTable(name = "vs_gredgeassoc", joinColumns = { @JoinColumn(name = "graph_id") }, inverseJoinColumns = {
			@JoinColumn(name = "edge_id"),@JoinColumn(name = "edge_graph")})
	Map<String, VUserEdgeEntity> edges;

	@OneToMany(cascade = CascadeType.ALL,fetch=FetchType.LAZY,orphanRemoval = true)
	@JoinTable(name = "vs_grnodeassoc", joinColumns = { @JoinColumn(name = "graph_id") }, inverseJoinColumns = {
			@JoinColumn(name = "node_id"),@JoinColumn(name = "node_graph")})
	Map<String,VNodeEntity> nodes;

	@OneToMany(cascade = CascadeType.ALL,fetch=FetchType.LAZY,orphanRemoval = true)
	@JoinTable(name = "vs_grgrpassoc", joinColumns = { @JoinColumn(name = "graph_id") }, inverseJoinColumns = {
			@JoinColumn(name = "group_id"),@JoinColumn(name = "group_graph")})
	Map<String,VNodeGroupEntity> groups;

	@OneToMany(cascade = CascadeType.ALL,fetch=FetchType.LAZY,orphanRemoval = true)
	@JoinTable(name = "vs_grptassoc", joinColumns = { @JoinColumn(name = "graph_id") }, inverseJoinColumns = {
			@JoinColumn(name = "point_id"),@JoinColumn(name = "point_graph")})
	Map<String,VEdgePointEntity> points;

	@Lob @Basic(fetch=FetchType.LAZY)
	String graphStyleXML;

	private int linkLine;
	private Double graphRatio;

	/**
	 * Cache of the parsed style; it is filled by getGraphStyle and reset by setGraphStyle, and
	 * graphStyleXML stays the stored form.
	 */
	private transient VGraphStyle graphStyle;
	/**
	 * Transient, so it is null after deserialization; func() recreates it when needed.
	 */
	private transient VPFunctions functions;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Delegates to equals, so two graphs are identical exactly when their ids match.
	 */
	@Override
	public boolean isIdenticalTo(VGraphEntity iEntity) {
		return this.equals(iEntity);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}


	/**
	 * Compares ids only, so two graphs that both have a null id are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VGraphEntity other = (VGraphEntity) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}


	public Map<String, VUserEdgeEntity> getEdges() {
		return edges;
	}

	public void setEdges(Map<String, VUserEdgeEntity> edges) {
		this.edges = edges;
	}

	/**
	 * A null edge is ignored; an edge whose id is already present replaces the earlier entry.
	 */
	public void addEdge(VUserEdgeEntity edge){

		if (edge==null)
			return;

		if (edges==null)
			edges=Maps.newHashMap();

		edges.put(edge.getId(),edge);
	}

	/**
	 * Takes already converted entities, so null entries produced by the edge converter reach
	 * addEdge and are dropped there.
	 */
	private void addEdges(List<VUserEdgeEntity> edges){
		if (CollectionUtils.isEmpty(edges)) return;

		for(VUserEdgeEntity edge:edges){
			addEdge(edge);
		}
	}

	/**
	 * Any edge that is not a VUserEdge converts to null and is therefore not added.
	 */
	public <V extends VEdge> void addEdge(V edge)
	{
		addEdge(func().fromDTOToEdgeEntity().apply(edge));
	}

	/**
	 * Points are always cleared before any are regenerated, so points stored by an earlier save do
	 * not remain beside the new ones.
	 */
	public <V extends VEdge> void addEdges(Collection<V> edges){

		if (CollectionUtils.isNotEmpty(edges))
		{
			addEdges(Functions.foreach(edges,func().fromDTOToEdgeEntity(),true));
		}
		
		// This also drops the points of edges left out of this call, because the whole point map
		// is cleared.
		removePoints();
		
		if (SAVE_LINK_POINTS)
		{
			int k=0;
			if (LOG.isDebugEnabled())
				LOG.debug("Saving control points");
			for(V edge:edges)
			{
				k=0;
				// The list holds flat x,y pairs: [10, 20, 30, 40] yields point index 0 at (10, 20)
				// and point index 1 at (30, 40).
				List<Number> controlPoints=edge.controlPoints;
				if (LOG.isDebugEnabled())
					LOG.debug("edge = "+edge.getId()+" name = "+edge.getName()+" control points = "+controlPoints);
				
				if (controlPoints==null)
					continue;
					// control points are stored as consecutive x,y pairs
					for(k=0;k<controlPoints.size();)
					{
						Double x=controlPoints.get(k).doubleValue();
						Double y=controlPoints.get(k+1).doubleValue();
						// Each point gets its own generated id, which becomes its key in the point
						// map.
						String id=AddressGen.generateId();
						VEdgePointEntity point=new VEdgePointEntity(this,id,edge.getId(),k/2,x,y);
						k=k+2;
						if (LOG.isDebugEnabled())
							LOG.debug("adding point id = "+id+" edge = "+edge.getId()+" index = "+point.getPointIndex()+" x = "+point.getXCoord()+" y = "+point.getYCoord());
						addPoint(point);
					}
			
			}
	
			if (LOG.isDebugEnabled())	
				LOG.debug("# of points for graph "+this.getId()+" = "+(points==null?0:points.size()));
		}

	}

	
	public Map<String, VNodeEntity> getNodes() {
		return nodes;
	}

	public Map<String, VEdgePointEntity> getPoints() {
		return points;
	}


	public Map<String, VNodeGroupEntity> getGroups() {
		return groups;
	}

	public boolean hasGroups()
	{
		return groups!=null && groups.size()>0;
	}

	public void removeGroup(VNodeGroupEntity group)
	{
		if (group!=null)
			removeGroup(group.getId());
	}


	/**
	 * Membership comes from the group's getElements, which queries the persistence service by
	 * graph id and group id; every returned node still in this graph's map is removed along with
	 * the group.
	 */
	public void removeGroup(String groupId)
	{
		if (groups.containsKey(groupId))
		{
			VNodeGroupEntity group=groups.remove(groupId);
			if (group!=null)
			{
				for(VNodeEntity node:group.getElements())
				{
					if(nodes.containsKey(node.getId()))
					{
						nodes.remove(node.getId());
					}
				}
			}
		}
	}
	
	/**
	 * Clears the existing map in place rather than replacing it, so with orphanRemoval the old
	 * point rows are deleted when the graph is saved.
	 */
	public void removePoints()
	{
		if (points!=null)
			points.clear();
	}

	/**
	 * A group adds its own entity and then its member nodes, each tagged with the group's id; a
	 * plain node is added directly, and any other element type is skipped.
	 */
	public <V extends VBaseElement> void addNodesAndGroups(Collection<V> nodesGroups){

		if (CollectionUtils.isEmpty(nodesGroups))
			return;

		for(V element:nodesGroups){
			if (element instanceof VNodeGroup)
			{
				addGroup(func().fromDTOToGroupEntity().apply((VNodeGroup) element));
				addNodes(func().fromNodesInGroupToNodeEntities().apply((VNodeGroup) element));
			}else if (element instanceof VNode)
				addNode(func().fromDTOToNodeEntity().apply((VNode) element));
		}


	}

	public <V extends VNodeEntity> void	addNodes(Collection<V> nodes){

		if (CollectionUtils.isEmpty(nodes))
			return;

		for(V node:nodes){
			addNode(node);
		}
	}

	public void addNode(VNodeEntity node){

		if (nodes==null)
			nodes=Maps.newHashMap();

		// A node with an existing id replaces the earlier entry.
		nodes.put(node.getId(),node);
	}
	
	public <V extends VEdgePointEntity> void addPoints(Collection<V> points){
		
			if (CollectionUtils.isEmpty(points))
				return;
			
			for(V point:points){
				addPoint(point);
			}
		
	}
	
	public void addPoint(VEdgePointEntity point)
	{
		if (points==null)
			points=Maps.newHashMap();
		
		points.put(point.getId(),point);
	}
	
	public void addGroup(VNodeGroupEntity group)
	{
		if (groups==null)
			groups=Maps.newHashMap();

		groups.put(group.getId(),group);
	}

	/**
	 * Parses the XML on the first read and reuses the result; the method returns null when no
	 * style XML is stored.
	 */
	public VGraphStyle getGraphStyle() {
		if (graphStyle==null && graphStyleXML!=null)
			graphStyle=XMLUtil.fromXML(graphStyleXML);

		return graphStyle;
	}

	/**
	 * Only the XML is stored, and the cache is reset so the next read parses it. Passing null
	 * clears it.
	 */
	public void setGraphStyle(VGraphStyle graphStyle) {
		graphStyleXML=(graphStyle==null?null:XMLUtil.toXML(graphStyle));
		this.graphStyle=null;
	}


	/**
	 * Lazily creates the converter helper bound to this graph, so every entity it builds refers
	 * back to this graph.
	 */
	private VPFunctions func()
	{
		if (functions==null)
			functions=new VPFunctions(this);

		return functions;
	}


	public int getLinkLine() {
		return linkLine;
	}


	public void setLinkLine(int linkLine) {
		this.linkLine = linkLine;
	}


	/**
	 * A stored null ratio reads as 1.
	 */
	public double getGraphRatio() {
		return (graphRatio==null?1:graphRatio.doubleValue());
	}


	public void setGraphRatio(double graphRatio) {

	
		this.graphRatio = graphRatio;
	}

	
	
}
