/*
 * Summarizes a saved view by id, name, description, creating user and creation time, all in public
 * fields. The full constructor assigns each argument to the field of the same name, and the empty
 * one leaves them all null.
 */
package com.obviro.visualizer.interfaces.dto;

import java.io.Serializable;
import java.util.Date;

public class ViewDTO implements Serializable {
	
	private static final long serialVersionUID = 4307118479704843664L;
	public String id;
	public String name;
	public String description;
	public String createdUser;
	public Date created;
	
	public ViewDTO() {
	}
	
	public ViewDTO(String id, String name, String description, String createdUser, Date created) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.createdUser = createdUser;
		this.created = created;
	}
	
}
