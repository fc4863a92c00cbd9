package com.jalnevo.marshlauncher;

/**
 * What owns a part of the launcher (OwnerHolder keeps one); it asks for nothing more.
 */
interface LauncherOwner {
}
