/*
 * Holds the notify=true content URI of the workspaceScreens table on the com.jalnevo.settings
 * authority.
 */
package com.jalnevo.marshlauncher;

import android.net.Uri;

final class WorkspaceScreensColumns
    implements LauncherColumns
{
	static final Uri screensUri = Uri.parse("content://com.jalnevo.settings/workspaceScreens?notify=true");
}
