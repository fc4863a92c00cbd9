package com.jalnevo.marshlauncher.util;

import android.content.Context;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

/**
 * What a change to a locked desktop does instead of the change: it tells the user that the
 * desktop is locked (unlocking is in the launcher settings).
 */
public final class ShortcutCoverHelper {
    private ShortcutCoverHelper() {
    }

    /** A drag started on a locked desktop; item is the item that would have been dragged. */
    public static void showDragWarning(Context context, Object item) {
        Toast.makeText(context, R.string.desktop_locked_message, Toast.LENGTH_SHORT).show();
    }

    /** A folder was to be added to a locked desktop; target is where it would have gone. */
    public static void applyCover(Context context, Object target) {
        // A blocked folder add shows the drag warning itself, so changing that message changes
        // both cases.
        showDragWarning(context, target);
    }
}
