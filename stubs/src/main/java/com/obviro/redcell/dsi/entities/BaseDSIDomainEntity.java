package com.obviro.redcell.dsi.entities;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.AddressGen;
import com.obviro.core.usermanagement.IUserService;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * Stand-in for the host's base of inventory entities kept in its database: a generated id, the
 * dates it was first and last saved, and the access domain of the user who first saved it.
 */
@MappedSuperclass
public abstract class BaseDSIDomainEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(length = 254)
	private String id = AddressGen.generateId();
	private Date created;
	private Date updated;
	private Long domainId;

	public String id() {
		return id;
	}

	public String getOid() {
		return id;
	}

	public Date created() {
		return created;
	}

	public Date getCreated() {
		return created;
	}

	public boolean isNew() {
		return created == null;
	}

	@PrePersist
	@PreUpdate
	void stamp() {
		updated = new Date();
		if (created == null) {
			created = updated;
			domainId = Factory.getInstance(IUserService.class).getDomainIdForCurrentUser();
		}
	}
}
