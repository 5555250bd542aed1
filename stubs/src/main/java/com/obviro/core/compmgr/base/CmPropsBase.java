package com.obviro.core.compmgr.base;

import java.util.Enumeration;

/**
 * Stand-in for the host's component properties: what a plug-in tells the host about itself.
 */
public abstract class CmPropsBase {

	private final String name;
	private final String version;

	/**
	 * Only the name and version are read here.
	 */
	protected CmPropsBase(String name, String version, String vendor, int order, String copyright, String s1,
			String s2, String s3, String s4, String[] list1, String[] list2, String s5, String s6, boolean flag1,
			boolean flag2) {
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public abstract String getPackageFileName();

	public abstract String getSchemaProductName();

	public abstract String getSchemaVersion();

	public abstract Enumeration getSchemaPackageEnum();
}
