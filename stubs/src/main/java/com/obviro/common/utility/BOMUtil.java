package com.obviro.common.utility;

import com.obviro.core.bom.IOWBOMClient;
import com.obviro.core.bom.OWBOMAPIException;
import com.obviro.core.bom.OWBOMNotFoundException;
import com.obviro.runtime.IOWBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the host's object store queries.
 */
public class BOMUtil {

	@SuppressWarnings("unchecked")
	public static <T> T result(IOWBOMClient client, String oid) throws OWBOMAPIException {
		IOWBean bean = client.get(oid);
		if (bean == null) {
			throw new OWBOMNotFoundException("No object " + oid);
		}
		return (T) bean;
	}

	/**
	 * The objects held for the given ids; ids the store doesn't hold are left out.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> resultsForOIDs(IOWBOMClient client, List<String> oids) throws OWBOMAPIException {
		List<T> result = new ArrayList<T>();
		for (String oid : oids) {
			IOWBean bean = client.get(oid);
			if (bean != null) {
				result.add((T) bean);
			}
		}
		return result;
	}

	public static Query query(String type, boolean includeSubtypes) {
		return new Query(type);
	}

	public static class Query {
		private final String type;
		private String property;
		private Collection<?> values;

		Query(String type) {
			this.type = type;
		}

		public Query where(String property) {
			this.property = property;
			return this;
		}

		public Query in(Collection<?> values) {
			this.values = values;
			return this;
		}

		/**
		 * Throws OWBOMNotFoundException when the store has no objects of the type.
		 */
		public List<IOWBean> results(IOWBOMClient client) throws OWBOMAPIException {
			List<IOWBean> result = new ArrayList<IOWBean>();
			for (IOWBean bean : client.ofType(type)) {
				if (values.contains(bean.readProperty(property))) {
					result.add(bean);
				}
			}
			return result;
		}
	}
}
