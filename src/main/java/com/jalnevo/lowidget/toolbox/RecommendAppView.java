/*
 * A text view standing for one app: its package name and icon come from styled attributes, and a
 * click opens that package through RecommendAppClickListener. Once inflation finishes, a bitmap
 * icon is reworked by IconUtils and shown above the text.
 */
package com.jalnevo.lowidget.toolbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnevo.marshlauncher.IconUtils;
import com.jalnevo.marshlauncher.R;

public class RecommendAppView extends TextView {
    String packageName;
    private Drawable icon;

    public RecommendAppView(Context context) {
        this(context, null);
    }

    public RecommendAppView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Values are read by position, 0 for the package name and 1 for the icon, and packageName
        // is null when the attribute is absent; the TypedArray is recycled once both are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecommendAppView, defStyle, 0);
        this.packageName = ta.getString(0);
        this.icon = ta.getDrawable(1);
        ta.recycle();
        setOnClickListener(new RecommendAppClickListener(this, context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a BitmapDrawable is converted and shown; setCompoundDrawables uses the square
        // bounds set here from the icon-size dimension.
        if (icon != null && (icon instanceof BitmapDrawable)) {
            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            Drawable iconDrawable = IconUtils.createIconDrawable(this.getContext(), bitmap, 1);
            iconDrawable.setBounds(0, 0, this.getContext().getResources().getDimensionPixelSize(R.dimen.lo_tool_box_more_icon_size), this.getContext().getResources().getDimensionPixelSize(R.dimen.lo_tool_box_more_icon_size));
            setCompoundDrawables(null,iconDrawable, null, null);

        }
    }
}
