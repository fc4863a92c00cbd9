package com.jalnevo.marshlauncher.setting.pref;

// Dialog button callback that passes the gesture code back to the activity.
final class GestureDialogCallback extends com.afollestad.materialdialogs.k {
    final GestureAndButtonsPrefActivity activity;
    /**
     * Fixed at construction, so each callback instance always applies the same gesture code.
     */
    private final int gestureCode;

    GestureDialogCallback(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity, int gestureCode) {
        this.activity = gestureAndButtonsPrefActivity;
        this.gestureCode = gestureCode;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.f dialog) {
        // The superclass callback runs first, then the activity applies the stored code, with the
        // activity passed twice.
        super.a(dialog);
        GestureAndButtonsPrefActivity.applyGestureSetting(this.activity, this.activity, this.gestureCode);
    }
}
