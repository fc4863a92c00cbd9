/*
 * Contract for launcher transitions: two showState overloads, an animated hide, access to the
 * content view, and a setter for transition progress.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

interface LauncherTransition
{
    public abstract void showState(Launcher launcher, boolean flag, boolean flag1);

    public abstract void animateHideState(Launcher launcher, boolean flag, boolean flag1);

    public abstract void showState(Launcher launcher, boolean flag);

    public abstract View getContentView();

    public abstract void setTransitionProgress(float progress);
}
