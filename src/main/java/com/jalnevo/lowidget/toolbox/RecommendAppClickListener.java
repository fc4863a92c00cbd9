/*
 * On a click, a RecommendAppLaunchRunnable is posted on the Activity decor view's handler with a
 * delay of Launcher.clickDelay, so the app opens after that delay on the handler's thread. The
 * context must be an Activity, since it is cast to one.
 */
package com.jalnevo.lowidget.toolbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalnevo.marshlauncher.Launcher;

final class RecommendAppClickListener implements View.OnClickListener
{
    final RecommendAppView appView;
    private final Context context;

    RecommendAppClickListener(RecommendAppView appView, Context context)
    {
        this.appView = appView;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        RecommendAppLaunchRunnable r = new RecommendAppLaunchRunnable(this);
        ((Activity) context).getWindow().getDecorView().getHandler().removeCallbacks(r);
        ((Activity) context).getWindow().getDecorView().getHandler().postDelayed(r, Launcher.clickDelay);
    }

}
