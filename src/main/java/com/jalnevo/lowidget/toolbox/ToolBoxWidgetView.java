/*
 * A toolbox layout whose child items are wired up after inflation. Four items get click handling
 * that posts a ToolBoxItemClickRunnable after Launcher.clickDelay, and all six, including the two
 * recommendation views, forward touches to Launcher.handleItemTouch. The recommendation views keep
 * the click listeners that RecommendAppView sets on itself.
 */
package com.jalnevo.lowidget.toolbox;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.R;

public class ToolBoxWidgetView extends LinearLayout implements View.OnClickListener, View
        .OnTouchListener {

    public ToolBoxWidgetView(Context context) {
        this(context, null);
    }

    public ToolBoxWidgetView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // None of the lookups is null-checked, so the inflated layout must contain all six ids or
        // the listener calls below throw.
        View data = findViewById(R.id.data);
        View manager = findViewById(R.id.manager);
        View importFromOthers = findViewById(R.id.ic_import_from_others);
        View userGuide = findViewById(R.id.ic_user_guide);
        View recommendI = findViewById(R.id.recommend_i);
        View recommendII = findViewById(R.id.recommend_ii);
        data.setOnClickListener(this);
        manager.setOnClickListener(this);
        importFromOthers.setOnClickListener(this);
        userGuide.setOnClickListener(this);
        data.setOnTouchListener(this);
        manager.setOnTouchListener(this);
        importFromOthers.setOnTouchListener(this);
        userGuide.setOnTouchListener(this);
        recommendI.setOnTouchListener(this);
        recommendII.setOnTouchListener(this);
    }

    @Override
    public void onClick(View view) {
        // The runnable gets the clicked view, so one handler serves all four items; getContext()
        // must be an Activity for the cast.
        Runnable r = new ToolBoxItemClickRunnable(this, view);
        ((Activity)getContext()).getWindow().getDecorView().getHandler().removeCallbacks(r);
        ((Activity)getContext()).getWindow().getDecorView().getHandler().postDelayed(r, Launcher.clickDelay);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // click.
        Launcher.handleItemTouch(getContext(),view, motionEvent);
        return false;
    }
}
