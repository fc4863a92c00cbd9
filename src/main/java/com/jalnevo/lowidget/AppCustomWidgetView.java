/*
 * Inflates a widget layout holding one clickable preview image. Only the selector value 8086 sets
 * a fixed preview drawable and stores the component name of an external app widget provider; any
 * other value leaves the component null. Clicks on the preview go to a ShortcutClickListener built
 * with this view and the context.
 */
package com.jalnevo.lowidget;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.R;

public final class AppCustomWidgetView extends BaseWidgetView{

    /**
     * Stays null unless the constructor matched the 8086 case.
     */
    ComponentName widgetComponent = null;
    public AppCustomWidgetView(Context context, int selectWidgetIndex) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.appcustom_widget, this);
        View appCustomView = findViewById(R.id.app_custom);
        ImageView imgView = (ImageView) appCustomView.findViewById(R.id.app_custom_img);
        switch (selectWidgetIndex) {
        case 8086:
            imgView.setImageResource(R.drawable.widget_preview_super);
            widgetComponent=new ComponentName("com.kk.superwidget",
                "com.kk.superwidget.receiver.AppWidget_4X1");
            break;
        default:
            widgetComponent = null;
            break;
        }
        // The listener is attached whatever the selector was, so it also receives clicks while
        // widgetComponent is null.
        appCustomView.setOnClickListener(new ShortcutClickListener(this, context));
    }
    
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    protected final void onDetachedFromWindow() {
        
        super.onDetachedFromWindow();
    }
        
}
