package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.Intent;

/**
 * One entry of ShortcutActivity's list: a launcher action with its icon and title, and the
 * shortcut result handed back when it is picked. The shortcut starts the launcher with the
 * action's id as intent action (Launcher.handleIntent performs it); the settings entry starts its
 * activity directly.
 */
final class ShortcutItem {
    /** The launcher actions' ids and the gesture action codes (GestureActions) they run. */
    private static final String[] IDS = {"lo_launcher_custompageview", "lo_launcher_system_settings",
            "lo_launcher_edit_mode", "lo_launcher_toggle_notificationbar", "lo_launcher_expand_otificationbar",
            "lo_launcher_recent_apps", "lo_launcher_default_page", "lo_launcher_search", "lo_launcher_t9_search",
            "lo_launcher_voice"};
    /**
     * Parallel to IDS: ACTIONS[i] is the code for IDS[i], so both arrays must change together and
     * keep the same length.
     */
    private static final int[] ACTIONS = {4, 2, 8, 10, 1, 9, 5, 11, 13, 12};

    final String id;
    final int iconResId;
    final int titleResId;
    /** Set while the entry needs the premium key: a tap offers the key instead. */
    final boolean premium;
    /** The shortcut result: the intent to start, the name and the icon. */
    final Intent intent;

    ShortcutItem(ShortcutActivity activity, Context context, int iconResId, String id, int titleResId) {
        // The id doubles as the action of the intent the launcher receives.
        this(context, new Intent(context, Launcher.class).setAction(id), iconResId, id, titleResId, false);
    }

    /** The turn-off-screen entry: its title is R.string.shortcut_turn_off_screen; it has no icon. */
    ShortcutItem(ShortcutActivity activity, Context context, String id, boolean premium) {
        // ShortcutItemClickListener finds this entry by its title resource, so that title must
        // stay unique to it.
        this(context, new Intent(context, Launcher.class).setAction(id), 0, id, R.string.shortcut_turn_off_screen,
                premium);
    }

    ShortcutItem(ShortcutActivity activity, Context context, Class<?> target, int iconResId, String id,
            int titleResId) {
        // Starts target directly; id is kept but is not used as the intent's action.
        this(context, new Intent(context, target), iconResId, id, titleResId, false);
    }

    private ShortcutItem(Context context, Intent launch, int iconResId, String id, int titleResId,
            boolean premium) {
        this.id = id;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.premium = premium;
        // Each entry gets a fresh result intent, with the launch intent nested inside it.
        intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        // The name is resolved once, here, in the context's current language.
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(titleResId));
        // Zero means no icon, so the icon extra is left out.
        if (iconResId != 0) {
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(context, iconResId));
        }
    }

    /** The gesture action code of a launcher-action shortcut's id; -1 for any other id. */
    static int actionFor(String id) {
        // Linear search; an unknown or null id returns -1.
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i].equals(id)) {
                return ACTIONS[i];
            }
        }
        return -1;
    }
}
