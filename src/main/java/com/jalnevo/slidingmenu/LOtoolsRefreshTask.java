/*
 * Reloads the tool item codes from settings off the main thread, then starts listening for
 * broadcasts. When the stored setting differs from the owner's itemSpec, the codes are reloaded,
 * and the adapter receives them and is invalidated. The battery and reset receivers are registered
 * after every run, whether or not anything changed.
 */
package com.jalnevo.slidingmenu;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class LOtoolsRefreshTask extends AsyncTask<Object, Integer, Boolean> {
    final LOtoolsContainerView owner;

    LOtoolsRefreshTask(LOtoolsContainerView view) {
        super();
        owner = view;
    }

    @Override
    protected final Boolean doInBackground(Object... params) {
        String pref = SettingsPreferences.getSideBarLoToolItems(owner.context);
        if (owner.itemSpec != pref) {
            owner.itemSpec = pref;
            owner.loadItemCodes();
            return true;
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result && owner.adapter != null) {
            owner.adapter.setItems(owner.itemCodes);
            owner.adapter.notifyDataSetInvalidated();
        }
        // The battery-changed broadcast is sticky, so this receiver gets the current level right
        // after it is registered.
        owner.context.registerReceiver(
                owner.batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        owner.context.registerReceiver(
                owner.loadReceiver, new IntentFilter(
                "com.jalnevo.ACTION_LO_TOOL_RESET"));
    }
}
