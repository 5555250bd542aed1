/*
 * Generic one-way lookup that maps a key of type F to a visual result of type T.
 */
package com.obviro.visualizer.interfaces.locators;

public interface IVisualLocator<F, T> {

	T locate(F from);
}
