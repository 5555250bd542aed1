package com.aspose.diagram;

/**
 * Stand-in for Aspose.Diagram's document properties.
 */
public class DocumentProperties {
}
