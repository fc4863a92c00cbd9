/*
 * Callback type passed along with requests; it declares no methods.
 */
package com.jalnevo.stats;

public interface RequestCallback {
}
