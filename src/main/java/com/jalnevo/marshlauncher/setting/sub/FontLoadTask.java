/*
 * Loads the Typeface for every LaunchKey in FontListPreference.entries off the main thread and
 * stores the results in entryValues. When done, it tells the list adapter to redraw so
 * FontListAdapter can use the preloaded fonts.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.jalnevo.marshlauncher.data.FontRepository;
import com.jalnevo.marshlauncher.data.LaunchKey;

import java.util.ArrayList;
import java.util.List;

final class FontLoadTask
  extends AsyncTask<Object, Void, Object>
{
  final FontListPreference preference;
  
  private FontLoadTask(FontListPreference preference)
  {
    this.preference = preference;
  }
  
  FontLoadTask(FontListPreference preference, byte unused)
  {
    this(preference);
  }
  
  protected final Object doInBackground(Object... params)
  {
    // With no entries, entryValues is returned as it is, which may still be null.
    if ((this.preference.entries != null) && (!this.preference.entries.isEmpty()))
    {
      if (this.preference.entryValues == null) {
        this.preference.entryValues = new ArrayList();
      }
      // Cleared before the rebuild so that repeated runs do not pile up duplicates.
      this.preference.entryValues.clear();
      List loaded = new ArrayList();
      int i = 0;
      while (i < this.preference.entries.size())
      {
        Typeface localTypeface = FontRepository.findTypeface(this.preference.getContext(), ((LaunchKey)this.preference.entries.get(i)).prefix, ((LaunchKey)this.preference.entries.get(i)).suffix, ((LaunchKey)this.preference.entries.get(i)).subtitle, ((LaunchKey)this.preference.entries.get(i)).title, ((LaunchKey)this.preference.entries.get(i)).value, this.preference.packageManager);
        // Keys whose typeface cannot be found are skipped. For example, if 2 of 5 keys fail,
        // entryValues ends with 3 items and no longer lines up with entries by position.
        if (localTypeface != null)
        {
          int j = FontRepository.getTypefaceStyle(((LaunchKey)this.preference.entries.get(i)).suffix);
          loaded.add(new FontEntry(this.preference, localTypeface, j));
        }
        i += 1;
      }
      // Results are collected in a local list and added in one call, so the shared list changes
      // once after the loop.
      this.preference.entryValues.addAll(loaded);
    }
    return this.preference.entryValues;
  }
  
  protected final void onPostExecute(Object result)
  {
    List fontEntries = (List)result;
    // Rows bound before loading finished are rebound here and pick up the preloaded typefaces.
    if (this.preference.adapter != null) {
      ((BaseAdapter)this.preference.adapter).notifyDataSetChanged();
    }
    super.onPostExecute(fontEntries);
  }
}
