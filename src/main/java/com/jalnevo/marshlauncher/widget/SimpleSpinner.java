package com.jalnevo.marshlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * A menu button: a tap is passed to the select listener (which opens the menu with showPopup),
 * the menu lists the adapter's entries under the given anchor, and the chosen entry goes to the
 * menu listener.
 */
public class SimpleSpinner extends TextView implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private MenuAdapter menuAdapter;
    private FolderItemMenuListener menuListener;
    private View.OnClickListener selectListener;
    private ListPopupWindow popup;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This view handles its own clicks, and onClick passes each one on.
        setClickable(true);
        setOnClickListener(this);
    }

    public final void setMenuAdapter(MenuAdapter adapter) {
        menuAdapter = adapter;
    }

    public final void setMenuListener(FolderItemMenuListener listener) {
        menuListener = listener;
    }

    public final void setSelectListener(View.OnClickListener listener) {
        selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A select listener replaces the default action; it must call showPopup itself for the
        // menu to open.
        if (selectListener != null) {
            selectListener.onClick(v);
        } else {
            showPopup(this);
        }
    }

    /** Opens the menu below anchor; an open menu is closed first. */
    public final void showPopup(View anchor) {
        // Closing first keeps just one menu open and keeps popup pointing at it.
        dismissPopup();
        // With no adapter set, nothing opens.
        if (menuAdapter == null) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAdapter(menuAdapter);
        popup.setAnchorView(anchor);
        // Modal: a touch outside closes the menu instead of reaching the views beneath it.
        popup.setModal(true);
        popup.setOnItemClickListener(this);
        popup.show();
    }

    public final void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is closed before the listener runs, so a menu the listener opens stays open.
        dismissPopup();
        if (menuListener != null) {
            // The position is looked up in the adapter, so the listener gets the entry rather than
            // a row index.
            menuListener.onMenuItemSelected(menuAdapter.getItem(position));
        }
    }
}
