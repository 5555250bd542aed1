package com.obviro.core.bom;

import com.obviro.runtime.IOWBean;

import java.util.List;

/**
 * Stand-in for the host's object store client.
 */
public interface IOWBOMClient {

	/**
	 * The object with the given id, or null.
	 */
	IOWBean get(String oid);

	List<IOWBean> ofType(String type) throws OWBOMNotFoundException;
}
