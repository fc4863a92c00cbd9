/*
 * Holds a single LauncherOwner reference, which is set once in the constructor.
 */
package com.jalnevo.marshlauncher;

final class OwnerHolder {
	final LauncherOwner owner;

	OwnerHolder(LauncherOwner owner) {
		this.owner = owner;
	}
}
