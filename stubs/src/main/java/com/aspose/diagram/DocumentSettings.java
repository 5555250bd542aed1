package com.aspose.diagram;

/**
 * Stand-in for Aspose.Diagram's document settings.
 */
public class DocumentSettings {
}
