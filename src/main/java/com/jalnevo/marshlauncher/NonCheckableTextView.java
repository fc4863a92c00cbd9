/*
 * Single-line TextView, centred horizontally (gravity 1) and ellipsized at the end, that
 * implements Checkable but never holds a checked state: setChecked and toggle do nothing, and
 * isChecked returns false.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Checkable;
import android.widget.TextView;

final class NonCheckableTextView extends TextView implements Checkable {
    public NonCheckableTextView(Context context) {
        super(context);
        setGravity(1);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public final void setChecked(boolean z) {
    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final void toggle() {
    }
}
