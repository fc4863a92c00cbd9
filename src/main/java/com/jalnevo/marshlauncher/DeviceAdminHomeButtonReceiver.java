package com.jalnevo.marshlauncher;

import android.app.admin.DeviceAdminReceiver;

/**
 * The launcher's device admin, asked for by the gesture settings so that the home button or a
 * desktop double tap can turn the screen off (Workspace.turnOffScreen locks the device).
 */
public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {
}
