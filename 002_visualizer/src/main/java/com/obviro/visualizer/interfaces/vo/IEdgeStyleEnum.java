package com.obviro.visualizer.interfaces.vo;

import com.obviro.common.pattern.IValueEnum;
import com.obviro.visualizer.interfaces.dto.VEdgeStyle;

/**
 * Value enum with a string key that can also build its VEdgeStyle.
 */
public interface IEdgeStyleEnum extends IValueEnum<String> {

	public VEdgeStyle edgeStyle();

}
