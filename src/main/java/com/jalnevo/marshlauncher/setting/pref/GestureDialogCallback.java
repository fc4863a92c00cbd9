package com.jalnevo.marshlauncher.setting.pref;

// Positive button of the screen-off notice: asks for the device admin with the request code.
final class GestureDialogCallback extends com.afollestad.materialdialogs.k {
    final GestureAndButtonsPrefActivity activity;
    /**
     * Fixed at construction: the request code the admin activation result comes back with.
     */
    private final int gestureCode;

    GestureDialogCallback(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity, int gestureCode) {
        this.activity = gestureAndButtonsPrefActivity;
        this.gestureCode = gestureCode;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.f dialog) {
        // The superclass callback runs first, then the admin request starts, with the activity
        // passed twice (as the screen and as the context).
        super.a(dialog);
        GestureAndButtonsPrefActivity.requestDeviceAdmin(this.activity, this.activity, this.gestureCode);
    }
}
