/*
 * Shared functions that map graph elements or edge scopes to ids, used with Functions.map as
 * GraphContext does when it fills its node map. The filtering variants return null for any element
 * that does not pass their test.
 */
package com.obviro.visualizer.interfaces;

import com.obviro.common.function.IFunction;
import com.obviro.visualizer.interfaces.dto.VBaseElement;
import com.obviro.visualizer.interfaces.dto.VNode;
import com.obviro.visualizer.interfaces.response.VEdgeScope;

public class VisualizerFunctions {
	
	public static IFunction<VBaseElement,String> nodeToID = new IFunction<VBaseElement,String>() {
		@Override
		public String apply(VBaseElement input) {
			// A null input throws a NullPointerException.
			return input.getId();
		}
	};
	
	public static IFunction<VBaseElement, String> nodeToEquipmentOnlyID = new IFunction<VBaseElement,String>() {
		@Override
		public String apply(VBaseElement input) {
			// Matches only VNode instances whose equipment flag is set.
			if (input instanceof VNode && ((VNode)input).isEquipmentNode) {
				return input.getId();
			}
			return null;
		}
	};
	
	public static IFunction<VBaseElement, String> nodeToEquipmentManagerID = new IFunction<VBaseElement, String>() {
		// Exact, case-sensitive match on the entity type; calling equals on the constant means a
		// null entity type gives false and does not throw.
		static final String EQM = "EquipmentManager";
		
		@Override
		public String apply(VBaseElement input) {
			if (input instanceof VNode) {
				VNode n = (VNode)input;
				if (EQM.equals(n.getEntityType())) {
					return input.getId();
				}
			}
			return null;
		}		
	};
	
	public static IFunction<VBaseElement,String> nodeToExpandedEquipmentOnlyID = new IFunction<VBaseElement,String>() {
		@Override
		public String apply(VBaseElement input) {
			// Both flags are required, so an equipment node that is not expanded maps to null.
			if (input instanceof VNode && ((VNode)input).isEquipmentNode && ((VNode)input).isExpanded) {
				return input.getId();
			}
			return null;
		}
	};

	public static IFunction<VEdgeScope, String> edgeScopeToEdgeId = new IFunction<VEdgeScope, String>() {
		@Override
		public String apply(VEdgeScope input) {
			return input.getId();
		}
	};
	
}
