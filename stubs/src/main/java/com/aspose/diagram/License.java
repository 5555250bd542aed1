package com.aspose.diagram;

/**
 * Stand-in for the Aspose.Diagram licence: it always refuses, so licensed work stops there.
 */
public class License {

	public void setLicense(String licenseFile) throws Exception {
		throw new Exception("No licence for Aspose.Diagram: " + licenseFile);
	}
}
