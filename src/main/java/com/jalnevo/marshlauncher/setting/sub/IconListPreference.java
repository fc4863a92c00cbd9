package com.jalnevo.marshlauncher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.r;

/**
 * A list preference whose choices are shown as rows with an optional icon and a check mark on
 * the selected one. In a settings screen a tap opens the list and the chosen value is stored;
 * showChooser opens the same list from code (the drawer menu), where the choice is applied by
 * IconListStyleSelectListener according to the request code.
 */
public class IconListPreference extends ListPreference {
    Drawable[] icons;
    CharSequence[] summaries;
    CharSequence[] entries;
    CharSequence[] entryValues;
    /**
     * -1 means no entry is checked; setSelectedValue falls back to it whenever no value matches.
     */
    int selectedIndex = -1;

    public IconListPreference(Context context) {
        super(context);
    }

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor takes the entries from the XML attributes; with the one-argument
        // one they stay null until loadEntries and loadEntryValues.
        entries = getEntries();
        entryValues = getEntryValues();
    }

    public final void loadEntries(int resId) {
        entries = getContext().getResources().getTextArray(resId);
        setEntries(entries);
    }

    public final void loadEntryValues(int resId) {
        entryValues = getContext().getResources().getTextArray(resId);
        setEntryValues(entryValues);
    }

    /** The icons shown beside the entries, one drawable for each. */
    public final void loadIcons(int... resIds) {
        icons = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            // Drawable i is shown beside entry i.
            icons[i] = getContext().getResources().getDrawable(resIds[i]);
        }
    }

    /** Marks the entry whose value equals value as selected (none when no value matches). */
    public final void setSelectedValue(String value) {
        // Reset first, so a value that matches nothing clears the previous selection.
        selectedIndex = -1;
        if (entryValues == null) {
            return;
        }
        for (int i = 0; i < entryValues.length; i++) {
            // TextUtils.equals compares contents and counts two nulls as equal. With duplicate
            // values the first match wins.
            if (TextUtils.equals(entryValues[i], value)) {
                selectedIndex = i;
                return;
            }
        }
    }

    /** Opens the list in the given dialog builder, with one icon per entry (icons may be null). */
    public final void showChooser(j builder, Drawable[] icons, int requestCode) {
        // Replaces the icons from loadIcons, also for later lists.
        this.icons = icons;
        builder.a(new IconListAdapter(this), new IconListStyleSelectListener(this, requestCode));
        builder.a(new IconListRestoreListener(this));
        builder.g();
    }

    /** A tap in a settings screen: the list with the stored value checked. */
    @Override
    protected void showDialog(Bundle state) {
        // The checked row follows the stored value each time the dialog opens.
        setSelectedValue(getValue());
        j builder = new j(getContext());
        builder.a(r.LIGHT);
        // Without a dialog title the preference's own title is shown.
        builder.a(getDialogTitle() != null ? getDialogTitle() : getTitle());
        builder.a(new IconListAdapter(this), new IconListSelectListener(this));
        builder.a(new IconListDismissListener(this));
        builder.g();
    }

    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    static class SavedState extends BaseSavedState {
        SavedState(Parcel source) {
            super(source);
        }
    }
}
