/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.jalnevo.sidebar.ui;

public interface PanelListener {
}
