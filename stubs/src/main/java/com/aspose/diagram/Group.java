package com.aspose.diagram;

/**
 * Stand-in for an Aspose.Diagram group; the stand-in makes no groups.
 */
public class Group {
}
