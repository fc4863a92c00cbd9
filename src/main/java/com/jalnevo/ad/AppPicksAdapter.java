/*
 * List adapter that shows the activity's recommendations as rows of icon, title and summary. Each
 * call reads the list straight from the activity, so the count and items follow whatever the
 * activity holds at that moment. Rows are recycled through a ViewHolder kept in the view's tag,
 * and the holder also carries the AppPick that the click listener reads.
 */
package com.jalnevo.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalnevo.marshlauncher.R;

import java.util.HashMap;

public final class AppPicksAdapter extends BaseAdapter {
    private AppPick currentItem;
    final AdAppRecommendActivity activity;
    private HashMap viewCache;

    public AppPicksAdapter(AdAppRecommendActivity activity, Context context) {
        super();
        this.viewCache = new HashMap();
        this.activity = activity;
        // The inflater is stored on the activity, and getView reads it back from there, so it must
        // be set before any row is built.
        this.activity.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    }

    @Override
    public final int getCount() {
        return this.activity.recommendations.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.recommendations.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the item ID.
        return (long)position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        // currentItem is shared adapter state that is overwritten on every call. The holder keeps
        // its own reference, so a click sees the item bound to that row.
        this.currentItem = (AppPick)this.activity.recommendations.get(position);
        
        ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its child views are
        // cached in a new holder. Otherwise the holder is taken from the tag.
        if(view == null) {
            view = this.activity.inflater.inflate(R.layout.pick_listview_row, parent, false);
            holder = new ViewHolder(this);
            holder.title = (TextView)view.findViewById(R.id.titleId);
            holder.summary = (TextView)view.findViewById(R.id.summaryId);
            holder.icon = (ImageView)view.findViewById(R.id.iconId);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        
        holder.item = this.currentItem;
        Picasso.with(this.activity.getApplicationContext()).load(this.currentItem.iconUrl).into(holder.icon);
        holder.title.setText(this.currentItem.title);
        holder.summary.setText(this.currentItem.summary);
        // A fresh listener is set each time the row is bound. It reads the item from the tag at
        // click time, not from this adapter.
        view.setOnClickListener(new AppPickClickListener(this));
        return view;
    }
}
