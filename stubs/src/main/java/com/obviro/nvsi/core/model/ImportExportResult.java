package com.obviro.nvsi.core.model;

import java.io.Serializable;

/**
 * Stand-in for the host's export result.
 */
public class ImportExportResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String exportURL;

	public String getExportURL() {
		return exportURL;
	}

	public void setExportURL(String exportURL) {
		this.exportURL = exportURL;
	}
}
