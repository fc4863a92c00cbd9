/*
 * A sidebar page with two image buttons, one starting the sidebar preference screen and one
 * opening themes, each through its own listener that first calls notifyClose. The left padding
 * depends on fullScreen, so the three-argument constructor has to set it before calling initView.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.R;

public class SidebarSettingsContainerView extends BaseContainer {

    Context context;
    Handler handler;
    private boolean fullScreen;

    public SidebarSettingsContainerView(Context context, Handler handler, boolean fullScreen) {
        super(context);
        this.handler = handler;
        this.fullScreen = fullScreen;
        initView(context);
    }

    /**
     * Inflation constructor: handler stays null and fullScreen false, so notifyClose posts nothing
     * and the not-full-screen padding is applied.
     */
    public SidebarSettingsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.sidebar_settings_viewpager, this);

        if(!fullScreen && rootView != null) {
            View settingsLayout = (View)rootView.findViewById(R.id.sidebar_setting_layout);
            if(settingsLayout != null) {
                // Only the left padding changes; the other sides keep the layout's values.
                settingsLayout.setPadding((int)context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen),  settingsLayout.getPaddingTop(),
                                            settingsLayout.getPaddingRight(), settingsLayout.getPaddingBottom());
            }
        }
        
        ((ImageView) findViewById(R.id.sidebar_setting_img)).setOnClickListener(new SidebarSettingsClickListener(this, context));
        ((ImageView) findViewById(R.id.sidebar_theme_img)).setOnClickListener(new SidebarThemeClickListener(this));
    }

    /**
     * Posts message 4097, the same code LOtoolsContainerView.notifyClose sends, to the container's
     * handler, and does nothing when no handler was supplied.
     */
    static void notifyClose(SidebarSettingsContainerView view) {
        if(view.handler != null) {
            view.handler.obtainMessage(4097).sendToTarget();
        }
    }
    }
