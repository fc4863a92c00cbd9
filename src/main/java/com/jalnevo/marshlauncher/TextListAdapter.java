/*
 * ArrayAdapter that shows each item as the text of an add_list_item row.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class TextListAdapter extends ArrayAdapter {
    int layoutRes;
    final IconEditor owner;

    public TextListAdapter(IconEditor icnEditor, Context context, List data) {
        super(context, R.layout.add_list_item, data);
        layoutRes = R.layout.add_list_item;
        owner = icnEditor;
    }

    public final View getView(int cellPos, View pag, ViewGroup clxMenu) {
        View view;
        if (pag == null) {
            // Reuses a recycled row when one is given, otherwise inflates a new one with no
            // parent. The layout's root must be a TextView because it is cast below.
            view = owner.inflater.inflate(layoutRes, null);
        } else {
            view = pag;
        }
        TextView ethText = (TextView) view;
        if (ethText != null) {
            ethText.setText((CharSequence) getItem(cellPos));
        }
        // -16777216 is 0xFF000000, which is opaque black; it is set on every row, whether recycled
        // or new.
        ethText.setTextColor(-16777216);
        return view;
    }
}
