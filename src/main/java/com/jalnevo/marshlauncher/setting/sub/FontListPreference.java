/*
 * Dialog preference that lists fonts from FontRepository, shows the current choice as its summary
 * and persists the chosen entry's key string. Entries are loaded when the dialog opens while
 * empty, or again after markForReload, and a FontLoadTask is started with this preference in the
 * same step. The current selection is found by matching the stored value against each entry's key
 * string, and on a positive close the entry at the selected index becomes the new value. When the
 * preference is not persistent, the value survives state saving through
 * FontListPreference$SavedState.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.FontRepository;
import com.jalnevo.marshlauncher.data.LaunchKey;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.List;

// Font selection preference that shows the available fonts in a list dialog.
public class FontListPreference extends DialogPreference {
    PackageManager packageManager = null;
    ListAdapter adapter;
    int selectedIndex;
    ArrayList entries;
    List entryValues;
    private String value;
    private boolean needsReload = false;
    private FontLoadTask loadTask;
    private Context context;

    public FontListPreference(Context context) {
        this(context, null);
    }

    public FontListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // The stored setting is a semicolon-separated record; only one with at least five fields
        // gets a summary, built from its first three as first[second][third], e.g. "A;B;C;D;E"
        // gives "A[B][C]".
        String fontName = SettingsPreferences.getThemeSelectFont(context);
        if (!(fontName == null || fontName.isEmpty())) {
            String[] split = fontName.split(";");
            if (split != null && split.length >= 5) {
                StringBuffer stringBuffer = new StringBuffer();
                if (split[0] != null) {
                    stringBuffer.append(split[0]);
                }
                if (split[1] != null) {
                    stringBuffer.append("[");
                    stringBuffer.append(split[1]);
                    stringBuffer.append("]");
                }
                if (split[2] != null) {
                    stringBuffer.append("[");
                    stringBuffer.append(split[2]);
                    stringBuffer.append("]");
                }
                setSummary(stringBuffer.toString());
            }
        }
    }

    /**
     * Forces the next showDialog to reload entries and restart the background task even when the
     * lists are filled.
     */
    public final void markForReload() {
        this.needsReload = true;
        String str = "resetArrayList: " + this.needsReload;
    }

    public final void setValue(String str) {
        this.value = str;
        // Persisted before the lookup, so an unmatched value is still stored while the summary is
        // left as it was.
        persistString(str);
        int findSelectedIndex = findSelectedIndex();
        if (findSelectedIndex < 0) {
            return;
        }
        if (this.entries == null || this.entries.isEmpty() || this.entries.size() == 0) {
            setSummary(null);
        } else {
            // The summary is taken from the matched LaunchKey entry.
            setSummary(((LaunchKey) this.entries.get(findSelectedIndex)).summary);
        }
    }

    /**
     * Searches from the last entry down and returns the first index whose key string equals the
     * value, so with duplicate keys the highest index wins; -1 for a null value, no entries or no
     * match.
     */
    private int findSelectedIndex() {
        Object obj = this.value;
        if (!(obj == null || this.entries == null || this.entries.isEmpty() || this.entries.size() == 0)) {
            int size = this.entries.size() - 1;
            while (size >= 0) {
                if (((LaunchKey) this.entries.get(size)).toKeyString().equals(obj)) {
                    return size;
                }
                size--;
            }
        }
        return -1;
    }

    @Override
    protected void showDialog(Bundle bundle) {
        // reset is called before loadFonts, and the list is replaced only when marked for reload
        // or empty.
        if (this.needsReload || this.entries == null || this.entries.isEmpty()) {
            FontRepository.reset();
            this.entries = FontRepository.loadFonts(this.context);
        }
        // The background task is created and executed when entryValues is empty or a reload is
        // marked.
        if (this.needsReload || this.entryValues == null || this.entryValues.isEmpty() || this.entryValues.size() == 0) {
            this.loadTask = new FontLoadTask(this, (byte) 0);
            this.loadTask.execute(new Integer[0]);
        }
        // The mark is cleared only after both loads have been triggered, so one markForReload
        // causes one reload.
        this.needsReload = false;
        if (this.entries == null || this.entries.isEmpty()) {
            // If loading still gave no entries, opening the dialog fails with this exception.
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }
        // Recomputed on every opening so the dialog starts from the current value; -1 when nothing
        // matches.
        this.selectedIndex = findSelectedIndex();
        this.adapter = new FontListAdapter(this);
        new com.afollestad.materialdialogs.j(getContext()).a(this.adapter, new FontListSelectListener(this)).a(getDialogTitle()).c(null).d(R.string.cancel).a(new FontListDismissListener(this)).g();
    }

    @Override
    protected void onDialogClosed(boolean save) {
        super.onDialogClosed(save);
        // Saves only on a positive close with a selected index and a non-empty list; the change
        // listener can still veto the new key.
        if (save && this.selectedIndex >= 0 && this.entries != null && !this.entries.isEmpty() && this.entries.size() != 0) {
            String keyString = ((LaunchKey) this.entries.get(this.selectedIndex)).toKeyString();
            String str = "setValue: " + keyString;
            if (callChangeListener(keyString) && keyString != null) {
                setValue(keyString);
            }
        }
    }

    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray typedArray, int index) {
        // The XML default is read as a string.
        return typedArray.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean currentValue, Object objDefaultValue) {
        // On restore the persisted string is read with the current field as fallback; otherwise
        // the XML default is used, and either way setValue persists it again.
        setValue(currentValue ? getPersistedString(value) : (String) objDefaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        // A persistent preference is reloaded from storage, so only the base state is returned.
        if (isPersistent()) {
            return parcelable;
        }
        FontListPreference$SavedState fontListPreference$SavedState = new FontListPreference$SavedState(parcelable);
        fontListPreference$SavedState.value = value;
        return fontListPreference$SavedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // Exact class match; any other state goes to the base class unchanged.
        if (parcelable == null || !parcelable.getClass().equals(FontListPreference$SavedState.class)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        FontListPreference$SavedState fontListPreference$SavedState = (FontListPreference$SavedState) parcelable;
        super.onRestoreInstanceState(fontListPreference$SavedState.getSuperState());
        // Goes through setValue, so the summary is refreshed when the value matches an entry.
        setValue(fontListPreference$SavedState.value);
    }
}
