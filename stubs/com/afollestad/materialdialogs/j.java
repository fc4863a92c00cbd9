// A small stand-in for the material-dialogs library's MaterialDialog.Builder: collects what the
// dialog shows, and g() builds and shows it.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public class j {

    final Context context;
    r theme = r.LIGHT;
    CharSequence title;
    CharSequence content;
    CharSequence positiveText;
    CharSequence negativeText;
    View customView;
    ListAdapter adapter;
    n listCallback;
    CharSequence[] items;
    int selectedItem = -1;
    p choiceCallback;
    k callback;
    boolean progress;
    boolean cancelable = true;
    DialogInterface.OnDismissListener dismissListener;
    DialogInterface.OnCancelListener cancelListener;

    public j(Context context) {
        this.context = context;
    }

    /** Theme. */
    public final j a(r theme) {
        this.theme = theme;
        return this;
    }

    /** Title. */
    public final j a(int titleRes) {
        return a(context.getText(titleRes));
    }

    public final j a(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Content text. */
    public final j b(int contentRes) {
        return b(context.getText(contentRes));
    }

    public final j b(CharSequence content) {
        this.content = content;
        return this;
    }

    /** Positive button text; null leaves the button out. */
    public final j c(int positiveRes) {
        return c(context.getText(positiveRes));
    }

    public final j c(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    /** Negative button text; null leaves the button out. */
    public final j d(int negativeRes) {
        return d(context.getText(negativeRes));
    }

    public final j d(CharSequence negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    /** Custom view shown as the body. */
    public final j a(View view) {
        this.customView = view;
        return this;
    }

    /** List body: a tap on an item dismisses the dialog and tells the callback (if any). */
    public final j a(ListAdapter adapter, n callback) {
        this.adapter = adapter;
        this.listCallback = callback;
        return this;
    }

    /**
     * Single-choice list body, selected marked (-1 for none): a tap on an item dismisses the
     * dialog and tells the callback.
     */
    public final j a(CharSequence[] items, int selected, p callback) {
        this.items = items;
        this.selectedItem = selected;
        this.choiceCallback = callback;
        return this;
    }

    /** Button callback. */
    public final j a(k callback) {
        this.callback = callback;
        return this;
    }

    public final j a(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public final j a(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Shows an indeterminate progress spinner next to the content. */
    public final j b() {
        this.progress = true;
        return this;
    }

    /** The back key and a touch outside may cancel the dialog. */
    public final j c() {
        this.cancelable = true;
        return this;
    }

    /** The dialog cannot be cancelled; only its buttons close it. */
    public final j d() {
        this.cancelable = false;
        return this;
    }

    /** Builds the dialog and shows it. */
    public final f g() {
        f dialog = new f(this);
        dialog.show();
        return dialog;
    }
}
