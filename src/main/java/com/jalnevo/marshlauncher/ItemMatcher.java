/*
 * Predicate tested against an item, another item and a component.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;

public interface ItemMatcher {
	boolean matches(AppEntry2 item, AppEntry2 other, ComponentName component);
}
