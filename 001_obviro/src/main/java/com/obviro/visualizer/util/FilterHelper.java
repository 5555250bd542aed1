package com.obviro.visualizer.util;

import com.obviro.common.binder.Factory;
import com.obviro.redcell.inventory.base.DSInvDataMgr;
import com.obviro.redcell.rci.inventory.base.ComparativeOperator;
import com.obviro.redcell.rci.inventory.base.ConcatOperator;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaBaseNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaGroupNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterCriteriaNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterNPC;
import com.obviro.redcell.rci.inventory.base.InvFilterSetCriteriaNPC;
import com.obviro.runtime.OWMutatorException;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.List;

/**
 * Builds inventory search filters. Entity types and attribute names are resolved through the data
 * manager on every call.
 */
public class FilterHelper {

    /**
     * Create filter to search from entity ID String.
     * @param oid entity ID
     * @return search filter
     */
    public static InvFilterNPC filterFromOID(String entityType, String oid) {
        // A single id yields an EQUAL criterion on the OWOID attribute.
        return filterFromOIDs(entityType, oid, null);
    }

    /**
     * Create filter to search from  Collection of OIDs.
     * @param oids Collection of OIDs
     * @return search filter
     */
    public static InvFilterNPC filterFromOIDs(String entityType, List<String> oids) {
        // Passing a null single id forces the IN branch.
        return filterFromOIDs(entityType, null, oids);
    }
    
    private static InvFilterNPC filterFromOIDs(String entityType, String oid, List<String> oids) {
    	DSInvDataMgr dsi = dsi();
        InvFilterNPC filterNPC = new InvFilterNPC();
        filterNPC.setEntityType(dsi.getInvEntityType(entityType));

        // A non-null single id takes precedence, and the list is then ignored.
        if (oid != null) {
            InvFilterCriteriaNPC criteria = new InvFilterCriteriaNPC();
            criteria.setOperator(ComparativeOperator.EQUAL);
            criteria.setAttribute(dsi.getInvAttribute("OWOID"));
            criteria.setValue(oid);
    
            filterNPC.setFilterCriteria(criteria);
        } else {
        	InvFilterSetCriteriaNPC criteria = new InvFilterSetCriteriaNPC();
            criteria.setOperator(ComparativeOperator.IN);
            criteria.setAttribute(dsi.getInvAttribute("OWOID"));
            // Duplicate ids collapse in the set, so ["a","a","b"] searches for two values.
            criteria.setValueSet(Sets.newHashSet(oids));
            
            filterNPC.setFilterCriteria(criteria);
        }
        return filterNPC;
    }

    /**
     * Create simple filter based on a comparative operator between an attribute and the given value.
     * @param entityType the entity type to filter on
     * @param name the attribute
     * @param oper the operator
     * @param value the value
     * @return search filter
     */
    public static InvFilterNPC filterFromValue(String entityType, String name, ComparativeOperator oper,
    		Serializable value) {
    	DSInvDataMgr dsi = dsi();
    	InvFilterCriteriaNPC criteria = new InvFilterCriteriaNPC();
        // A failing setter does not abort the build. The criterion keeps only the fields set
        // before the failure and is still returned.
        try {
            criteria.setAttribute(dsi.getInvAttribute(name));
            criteria.setValue(value);
            criteria.setOperator(oper);
        } catch (OWMutatorException e) {
            //silent error
        }

        InvFilterNPC filterNPC = new InvFilterNPC();
        filterNPC.setEntityType(dsi.getInvEntityType(entityType));

        filterNPC.setFilterCriteria(criteria);

        return filterNPC;
    }

    /**
     * Create filter based on comparative operator, values and multiple attributes concatenated with OR.
     * @param entityType the entity to filter on
     * @param oper the comparative operator to be used
     * @param value the value
     * @param names the attribute names to be concatenated with OR
     * @return search filter
     */
    public static InvFilterNPC filterFromOrdValue(String entityType, ComparativeOperator oper,
				Serializable value, String ...names) {
    	DSInvDataMgr dsi = dsi();
        InvFilterCriteriaGroupNPC criteria = new InvFilterCriteriaGroupNPC();
        // With OR, a row matches if the value compares true on any one of the attributes.
        criteria.setConcatenationOperator(ConcatOperator.OR);
        List<InvFilterCriteriaBaseNPC> criterias = Lists.newArrayList();
        // Attributes whose criterion fails to build are dropped. With no names, or all failing,
        // the group holds no criteria.
        for (String name : names) {
            try {
                InvFilterCriteriaNPC temp = new InvFilterCriteriaNPC();
                temp.setAttribute(dsi.getInvAttribute(name));
                temp.setValue(value);
                temp.setOperator(oper);

                criterias.add(temp);
            } catch (OWMutatorException e) {
                //silent
            }
        }
        criteria.setCriteria(criterias);

        InvFilterNPC filterNPC = new InvFilterNPC();
        filterNPC.setEntityType(dsi.getInvEntityType(entityType));

        filterNPC.setFilterCriteria(criteria);

        return filterNPC;
    }

    /**
     * Create simple filter based on multiple values for one attribute.
     * @param entityType the entity type to filter on
     * @param name the attribute
     * @param values list of values
     * @return search filter
     */
    public static InvFilterNPC filterFromValues(String entityType, String name, List<String> values) {
    	DSInvDataMgr dsi = dsi();
        InvFilterSetCriteriaNPC criteria = new InvFilterSetCriteriaNPC();
        try {
            criteria.setOperator(ComparativeOperator.IN);
            criteria.setAttribute(dsi.getInvAttribute(name));
            criteria.setValueSet(Sets.newHashSet(values));
        } catch (OWMutatorException e) {
            //silent error
        }

        InvFilterNPC filterNPC = new InvFilterNPC();
        filterNPC.setEntityType(dsi.getInvEntityType(entityType));

        filterNPC.setFilterCriteria(criteria);

        return filterNPC;
    }

    /**
     * Looked up on each call, never cached here.
     */
    private static DSInvDataMgr dsi() {
		return Factory.getInstance(DSInvDataMgr.class);
	}
}
