/*
 * Backs the search panel's list. getView builds or reuses one text row for each entry of the
 * view's results list. TitleFilter refills that list from the view's filteredApps, reading them
 * under the view's lock on the filter's worker thread. publishResults then swaps the matches into
 * results on the UI thread and refreshes the list. A tap finds its app through the row's tag.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The apps of the search panel whose title contains the typed text (ignoring case); an empty
 * text shows them all. A tap starts the app and closes the panel.
 */
final class SearchResultsAdapter extends BaseAdapter implements Filterable, View.OnClickListener {
    final AppsSearchView view;
    private final Filter filter = new TitleFilter();

    SearchResultsAdapter(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return view.results.size();
    }

    @Override
    public Object getItem(int position) {
        return view.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A reused TextView already has its padding, style and this click listener, so only text, icon
     * and tag are set; the 8 dp padding is 16 px at density 2.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(view.context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    view.context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(0xFFFFFFFF);
            row.setOnClickListener(this);
        }
        AppInfo info = (AppInfo) view.results.get(position);
        row.setText(info.title);
        // An app without an icon bitmap gets no start drawable, which also clears the icon a
        // reused row showed.
        row.setCompoundDrawablesWithIntrinsicBounds(info.iconBitmap == null ? null
                : new BitmapDrawable(view.context.getResources(), info.iconBitmap), null, null, null);
        row.setTag(info);
        return row;
    }

    @Override
    public void onClick(View v) {
        AppInfo info = (AppInfo) v.getTag();
        // The Launcher check comes first, so a Launcher context always goes through
        // startActivitySafely and closes the panel; with no tag, no intent or another context, the
        // tap does nothing.
        if (info != null && info.intent != null && view.context instanceof Launcher) {
            ((Launcher) view.context).startActivitySafely(v, info.intent, info);
            AppsSearchView.closeSearch(view);
        } else if (info != null && info.intent != null && view.context instanceof Activity) {
            // The desktop search's own screen: it closes once the app starts.
            view.context.startActivity(new Intent(info.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            ((Activity) view.context).finish();
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private final class TitleFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList matches = new ArrayList();
            // Runs on the filter's worker thread; the lock keeps filteredApps from being read
            // while the view changes it under the same lock.
            synchronized (view.lock) {
                if (TextUtils.isEmpty(constraint)) {
                    matches.addAll(view.filteredApps);
                } else {
                    // Both sides are lowercased in the default locale, so the query "ma" keeps
                    // "Maps" and "Camera"; a null title never matches.
                    String query = constraint.toString().toLowerCase(Locale.getDefault());
                    for (Object o : view.filteredApps) {
                        CharSequence title = ((AppInfo) o).title;
                        if (title != null
                                && title.toString().toLowerCase(Locale.getDefault()).contains(query)) {
                            matches.add(o);
                        }
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, like getCount and getView, so they never see the list half
            // refilled.
            view.results.clear();
            view.results.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    }
}
