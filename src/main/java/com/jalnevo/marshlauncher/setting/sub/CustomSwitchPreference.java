/*
 * Binds a row holding a title, a check box and an icon, applying the title, color, listeners,
 * checked flag and optional background stored by the setters. The icon is hidden while the box is
 * checked and shown otherwise, and that result is written to a static flag shared by every
 * instance. setChecked also updates a box that is already bound, while title, color and click
 * listener take effect only at the next bind.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

// Custom switch preference containing a checkbox, title, and icon.
public class CustomSwitchPreference extends Preference {
    /**
     * Shared by all instances; each bind overwrites it with whether the bound box ended up
     * checked.
     */
    private static boolean checkedState;
    private String title;
    private boolean checked;
    private int titleColor;
    private Drawable background;
    private LinearLayout container;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private View.OnClickListener clickListener;
    private TextView titleView;
    private CheckBox checkBox;
    private ImageView launcherIcon;

    public CustomSwitchPreference(Context context) {
        super(context);
    }

    public CustomSwitchPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomSwitchPreference(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Any exception, such as a missing child view or a row that is not a LinearLayout, is
        // swallowed and the remaining steps are skipped.
        try {
            container = (LinearLayout) view;
            titleView = (TextView) container.findViewById(R.id.switch_title);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            checkBox = (CheckBox) container.findViewById(R.id.switch_icon);
            // Listeners are attached before setChecked below, so the change listener fires if the
            // box's state differs from the stored flag.
            checkBox.setOnCheckedChangeListener(checkedListener);
            checkBox.setOnClickListener(clickListener);
            checkBox.setChecked(checked);
            if (background != null) {
                // setBackground exists from API 16; older versions take the setBackgroundDrawable
                // path.
                if (Build.VERSION.SDK_INT >= 16) {
                    checkBox.setBackground(background);
                } else {
                    checkBox.setBackgroundDrawable(background);
                }
            }
            launcherIcon = (ImageView) container.findViewById(R.id.notdefault_launcher_icon);
            if (checkBox.isChecked()) {
                // 8 is View.GONE; the 0 further down is View.VISIBLE.
                launcherIcon.setVisibility(8);
                checkedState = true;
                return;
            }
            launcherIcon.setVisibility(0);
            checkedState = false;
        } catch (Exception e) {
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    public final void setChecked(boolean checked) {
        // Stored for the next bind and pushed to a bound box right away, which can fire its change
        // listener.
        this.checked = checked;
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public final void setTitleColor(int color) {
        titleColor = color;
    }
}
