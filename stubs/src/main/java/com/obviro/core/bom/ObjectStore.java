package com.obviro.core.bom;

import com.obviro.runtime.IOWBean;
import com.obviro.runtime.OWBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's object store: holds the objects its caller puts in it, by id and type.
 */
public class ObjectStore implements IOWBOMClient {

	private final Map<String, IOWBean> byOid = new HashMap<String, IOWBean>();
	private final Map<String, List<IOWBean>> byType = new HashMap<String, List<IOWBean>>();

	public void put(OWBean bean) {
		byOid.put(bean.oid, bean);
		byType.computeIfAbsent(bean.type, t -> new ArrayList<IOWBean>()).add(bean);
	}

	@Override
	public IOWBean get(String oid) {
		return byOid.get(oid);
	}

	@Override
	public List<IOWBean> ofType(String type) throws OWBOMNotFoundException {
		if (!byType.containsKey(type)) {
			throw new OWBOMNotFoundException("No type " + type);
		}
		return byType.get(type);
	}
}
