package com.obviro.visualizer.persistence.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * An element stored with a graph. Its key is its id together with its graph, so the same id
 * (an equipment id, say) can stand in many graphs.
 */
@MappedSuperclass
@IdClass(VElementEntity.Key.class)
public abstract class VElementEntity<T> implements Serializable {

	private static final long serialVersionUID = -2215693104811316312L;

	@Id
	String id;

	@Id
	@ManyToOne
	VGraphEntity graph;

	VElementEntity() {
	}

	public VElementEntity(VGraphEntity graph, String id) {
		this.graph = graph;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public static class Key implements Serializable {

		private static final long serialVersionUID = 3367938208394180069L;
		String id;
		VGraphEntity graph;

		@Override
		public boolean equals(Object obj) {
			return obj instanceof Key && Objects.equals(id, ((Key) obj).id)
					&& Objects.equals(graph.getId(), ((Key) obj).graph.getId());
		}

		@Override
		public int hashCode() {
			return Objects.hash(id, graph.getId());
		}
	}
}
