/*
 * Defines the persisted visualizer view record and exposes it to the DSI layer as the
 * "VisualizerView" entity type. The view carries a name, a description, creator and updater user
 * references, and one graph that it owns. The DSI default presentation shows name, description,
 * creator and the inherited updated value, and its default filter matches names containing ''.
 */
package com.obviro.visualizer.persistence.model;

import com.obviro.common.domain.EntityType;
import com.obviro.redcell.dsi.entities.BaseDSIDomainEntity;
import com.obviro.redcell.interfaces.dsi.annotations.DSIAttribute;
import com.obviro.redcell.interfaces.dsi.annotations.DSIDefaultPresentation;
import com.obviro.redcell.interfaces.dsi.annotations.DSIEntity;
import com.obviro.transport.attributes.DataType;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

@Entity
@EntityType("VisualizerView")
@DSIEntity(entityType = "VisualizerView")
@DSIDefaultPresentation(attrs = { "com.obviro.visualizer.persistence.model.VViewEntity_name", "com.obviro.visualizer.persistence.model.VViewEntity_description", "com.obviro.visualizer.persistence.model.VViewEntity_createdUserId", "com.obviro.visualizer.persistence.model.VViewEntity_updated" }, filter = "string com.obviro.visualizer.persistence.model.VViewEntity_name contains ''")
public class VViewEntity extends BaseDSIDomainEntity<VViewEntity> {

	private static final long	serialVersionUID	= -7900962821104187163L;

	@DSIAttribute(type = DataType.STRING)
	private String				name;

	@DSIAttribute(type = DataType.STRING)
	@Column(length = 255)
	private String				description;

	// Stored as an OWOID pointing at an RC-User entity, capped at 254 characters.
	@DSIAttribute(type = DataType.OWOID, referenceType = "RC-User")
	@Column(length = 254)
	private String				createdUserId;

	@DSIAttribute(type = DataType.OWOID, referenceType = "RC-User")
	@Column(length = 254)
	private String				updatedUserId;

	// The view owns its graph: it is loaded only when accessed, deleting the view deletes it, and
	// orphanRemoval deletes a graph that setGraph replaces or clears.
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.REMOVE, orphanRemoval = true)
	private VGraphEntity		graph;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {

		// Surrounding whitespace is dropped, so "  Core  " is stored as "Core"; null stays null
		// rather than becoming empty.
		this.name = name != null ? name.trim() : null;
	}


	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public VGraphEntity getGraph() {
		return graph;
	}

	public void setGraph(VGraphEntity graph) {
		this.graph = graph;
	}

	public String getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(String createdUserId) {
		this.createdUserId = createdUserId;
	}

	public String getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(String updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	@Override
	public boolean isNew() {
		// Newness depends only on the inherited created() value being null, not on whether an id
		// or oid is set.
		return created() == null;
	}
}
