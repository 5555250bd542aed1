package com.obviro.visualizer.interfaces;

/**
 * Marker interface to create trusted package access to set graph context.
 * (Java package access is exploited to create secure API).
 */
public interface IVSTrusted {
}
