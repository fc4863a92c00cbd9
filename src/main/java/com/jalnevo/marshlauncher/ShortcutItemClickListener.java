package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.jalnevo.marshlauncher.util.PackageUtils;

/**
 * A tap in ShortcutActivity's list: a locked entry offers the premium key, the turn-off-screen
 * entry first asks for the device admin (its result comes back as 3103), any other entry is
 * handed back as the shortcut at once.
 */
final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final ShortcutActivity activity;

    ShortcutItemClickListener(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShortcutItem item = activity.shortcuts.get(position);
        // The premium check comes first, so a locked turn-off-screen entry shows the premium
        // dialog, not the admin hint.
        if (item.premium) {
            PackageUtils.showPremiumDialog(activity);
        } else if (item.titleResId == R.string.shortcut_turn_off_screen) {
            ShortcutActivity.showHomeButtonHint(activity);
        } else {
            // Only this branch sets a result; the others leave the activity open.
            activity.setResult(Activity.RESULT_OK, item.intent);
            activity.finish();
        }
    }
}
