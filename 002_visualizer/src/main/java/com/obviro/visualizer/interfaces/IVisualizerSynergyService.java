/*
 * View management operations: delete, fetch and update a view, check a view name against a view
 * id, list a view's entity ids, add entities to a view, and export a view to an import/export
 * result.
 */
package com.obviro.visualizer.interfaces;

import com.obviro.nvsi.core.model.ImportExportResult;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.visualizer.interfaces.dto.ViewDTO;
import com.obviro.visualizer.interfaces.response.SimpleResponse;

import java.util.List;
import java.util.Set;

/**
 * Service specific to Synergy
 * 
 *
 */
public interface IVisualizerSynergyService {

	public SimpleResponse deleteView(String viewId);
	
	public ViewDTO getView(String viewId);
	
	public SimpleResponse updateView(ViewDTO view);
	
	public boolean isViewNameInUse(String viewName, String viewId);
	
	public Set<String> getEntityIdsForView(String viewId);
	
	public SimpleResponse addEntitiesToView(String viewId, List<BeanEntity> entities);
	
	public ImportExportResult exportToVisio(String viewId);
	
}
