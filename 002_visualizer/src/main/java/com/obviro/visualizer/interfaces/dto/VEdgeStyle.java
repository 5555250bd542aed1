/*
 * Holds one named line style: colour, thickness (1 by default), dash flag, arrow types and
 * pattern. The private constructor leaves create as the only way in; it rejects a null or empty
 * name and hands the new style to VEdgeStyleBuilder.
 */
package com.obviro.visualizer.interfaces.dto;

import com.obviro.visualizer.interfaces.builder.VEdgeStyleBuilder;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.Validate;

public class VEdgeStyle implements Serializable {
	
	private static final long serialVersionUID = -3485787842085674079L;
	String name;
	public int color;
	public int thickness = 1;
	public boolean dashed;
	public String arrowSourceType;
	public String arrowTargetType;
	public List<Integer> pattern;
	
	private VEdgeStyle(String name){
		this.name = name;
	}
	
	public static VEdgeStyleBuilder create(String name){
		Validate.notEmpty(name);
		return new VEdgeStyleBuilder(new VEdgeStyle(name));
	}
}
