package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.jalnevo.marshlauncher.widget.ActionCallback;

import java.util.ArrayList;

/**
 * The popup menu of a desktop or dock item, shown when the item is long pressed and let go in
 * its own cell. Its entries are the actions of WorkspaceMenuActionListener that fit the item:
 * for an app, edit, app info, share, uninstall and remove; for a folder, edit and remove; for a
 * widget, resize and remove (and the settings of the free-style and clock widgets); a dock item
 * also has its swipe gestures.
 */
final class WorkspaceItemMenu implements AdapterView.OnItemClickListener {
    private final View target;
    private final DragObject drag;
    private final ActionCallback callback;
    /**
     * Holds one action per popup entry, in the order the entries appear, so a clicked position
     * indexes it directly.
     */
    private final ArrayList<Integer> actions = new ArrayList<Integer>();
    private final ListPopupWindow popup;

    WorkspaceItemMenu(Workspace workspace, View target, DragObject drag) {
        this.target = target;
        this.drag = drag;
        AppEntry2 item = (AppEntry2) target.getTag();
        callback = new WorkspaceMenuActionListener(workspace, item, target);
        ArrayList<String> labels = new ArrayList<String>();
        if (item instanceof LauncherAppWidgetInfo) {
            add(labels, 104, workspace.getContext().getString(R.string.menu_resize));
            int type = ((LauncherAppWidgetInfo) item).customType;
            // Only these two custom widget types get a settings entry, each with its own action.
            if (type == 8091 || type == 8090) {
                add(labels, type == 8091 ? 108 : 109, workspace.getContext().getString(R.string.menu_widget_settings));
            }
        } else {
            add(labels, 105, workspace.getContext().getString(R.string.edit_target_label));
            // Info, share and uninstall all need a package name; an app without one gets only edit
            // and remove.
            if (item instanceof AppInfo2 && ((AppInfo2) item).getPackageName() != null) {
                add(labels, 101, workspace.getContext().getString(R.string.info_target_label));
                add(labels, 106, workspace.getContext().getString(R.string.share_app_title));
                add(labels, 103, workspace.getContext().getString(R.string.menu_uninstall));
            }
            if (item.container == Launcher.CONTAINER_HOTSEAT) {
                add(labels, 107, workspace.getContext().getString(R.string.menu_gestures));
            }
        }
        // Remove is always the last entry, for every kind of item.
        add(labels, 102, workspace.getContext().getString(R.string.delete_target_label));
        popup = new ListPopupWindow(workspace.getContext());
        popup.setAdapter(new ArrayAdapter<String>(workspace.getContext(), android.R.layout.simple_list_item_1, labels));
        popup.setAnchorView(target);
        popup.setModal(true);
        popup.setOnItemClickListener(this);
    }

    /**
     * Both lists grow together, so the labels and the actions stay the same length and order.
     */
    private void add(ArrayList<String> labels, int action, String label) {
        actions.add(action);
        labels.add(label);
    }

    void show() {
        popup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        // The position matches the actions list because every entry went in through add().
        callback.onAction(actions.get(position), target, drag);
    }
}
