package com.obviro.visualizer.interfaces.locators;

import com.obviro.visualizer.interfaces.dto.VBaseElement;

/**
 * Locates the visual endpoint element for a given string key.
 */
public interface IEndPointLocator extends IVisualLocator<String, VBaseElement> {
}
