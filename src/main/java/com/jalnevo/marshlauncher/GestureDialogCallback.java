/*
 * Persists dock gesture choices through a. It copies every saved five-field record except this
 * item's up ("3") and down ("4") records, then appends fresh records for both directions from the
 * owner's fields. It stores the string and the enabled flag in preferences and tells the launcher
 * the dialog closed. b only tells the launcher.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.List;

final class GestureDialogCallback extends k {
	final DockGestureDialog owner;
	private final String[] entries;

	GestureDialogCallback(DockGestureDialog dialog, String[] savedStrings) {
		owner = dialog;
		entries = savedStrings;
	}

	@Override
	public final void a(f dialog) {
		super.a(dialog);
		AppEntry2 appEntry = owner.item;

		if (entries != null) {
			List<String> settingStart = new ArrayList<String>();

			String packageName = appEntry.id + "";
			// Collects the start index, as a string, of each of this item's direction records so
			// they are skipped below.
			for (int i = 0; i < entries.length; i = i + 5) {
				if (entries[i].equals(packageName)) {
					if (entries[i + 1].equals("3")) {
						settingStart.add(i + "");
					} else if (entries[i + 1]
							.equals("4")) {
						settingStart.add(i + "");
					}
				}
			}

			StringBuffer dockValue = new StringBuffer();
			Launcher.dockGesturesEnabled = true;
			for (int i = 0; i < entries.length; i = i + 5) {
				Boolean changed = false;
				for (int j = 0; j < settingStart.size(); j++) {
					if (settingStart.get(j).equals(i + "")) {
						changed = true;
					}
				}
				// Kept records are copied unchanged, each field followed by "::". For example,
				// entries ["5","3","1","a","u","9","3","0","b","v"] for item 9 keep
				// "5::3::1::a::u::".
				if (!changed) {
					if (entries.length >= 5) {
						if (!entries[i + 2]
								.equals("0")) {
							Launcher.dockGesturesEnabled = true;
						}
						dockValue.append(entries[i]).append("::")
								.append(entries[i + 1]).append("::")
								.append(entries[i + 2]).append("::")
								.append(entries[i + 3]).append("::")
								.append(entries[i + 4]).append("::");
					}
				}
			}

			saveSettings(dockValue);
		} else {
			saveSettings(new StringBuffer());
		}
		owner.launcher.onGestureDialogClosed();
	}

	private void saveSettings(StringBuffer dockValue) {
		// Any non-zero action index turns the enabled flag on.
		if (owner.upIndex != 0 || owner.downIndex != 0) {
			Launcher.dockGesturesEnabled = true;
		}
		if (Launcher.dockGesturesEnabled == true) {
			SettingsPreferences.setDockAppUpAndDownEnable(owner.launcher, true);
		} else {
			SettingsPreferences
					.setDockAppUpAndDownEnable(owner.launcher, false);
		}

		// Fresh up and down records follow the kept ones, so this item ends with one record per
		// direction.
		dockValue.append(owner.item.id).append("::")
				.append("3").append("::")
				.append(owner.upIndex).append("::").append(owner.upAction)
				.append("::").append(owner.upIntentUri).append("::");

		dockValue.append(owner.item.id).append("::")
				.append("4").append("::")
				.append(owner.downIndex).append("::").append(owner.downAction)
				.append("::").append(owner.downIntentUri).append("::");
		String dockPrefValues = dockValue.toString();

		SettingsPreferences.setDockAppUpAndDown(owner.launcher, dockPrefValues);
	}

	@Override
	public final void b(f dialog) {
		super.b(dialog);
		owner.launcher.onGestureDialogClosed();
	}
}
