package com.obviro.redcell.interfaces.common.reftree;

import java.util.List;

/**
 * Stand-in for the host's reference tree: a plug-in's roots and their children.
 */
public interface IPreviewNodeProvider {

	List<PreviewNode> findRootNodes(List<String> oids);

	List<PreviewNode> findChildNodes(PreviewNode expandedNode);
}
