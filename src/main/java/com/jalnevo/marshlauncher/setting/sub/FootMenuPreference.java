/*
 * Settings row with four optional clickable areas whose listeners are attached each time the row
 * is bound, plus static helpers that take the preference as an argument. One helper opens a social
 * page in its app when that app is installed and in the browser otherwise; the other two inflate a
 * layout into a light-themed dialog and wire its buttons. The rate dialog also posts a star
 * animation runnable on a Handler and gives the dismiss listener that same handler and runnable.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.AppUtil;

// Custom foot (banner) menu preference with like/rate/share/vote buttons in settings.
public class FootMenuPreference extends Preference {
    public FootMenuPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FootMenuPreference(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // A layout lacking an area just skips it; a NullPointerException during binding is
        // swallowed.
        try {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.like_us_layout);
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new FootMenuFirstClickListener(this));
            }
            linearLayout = (LinearLayout) view.findViewById(R.id.rate_layout);
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new FootMenuSecondClickListener(this));
            }
            linearLayout = (LinearLayout) view.findViewById(R.id.share_layout);
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new FootMenuUtilClickListener(this));
            }
            linearLayout = (LinearLayout) view.findViewById(R.id.vote_layout);
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new FootMenuVoteClickListener(this));
            }
        } catch (NullPointerException e) {
        }
    }

    // Opens the page in the Facebook app when it is installed, otherwise in the browser.
    static void openFacebookPage(FootMenuPreference preference) {
        Intent intent;
        // The installed check chooses between the app's own link scheme and the web address.
        if (AppUtil.isAppInstalled(preference.getContext(), "com.facebook.katana")) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/1234567890"));
            intent.addFlags(524288);
        } else {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/examplepage"));
            intent.addFlags(524288);
        }
        // A failure to start the activity, such as no handler for the intent, is ignored.
        try {
            preference.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    static void showLikeUsDialog(FootMenuPreference preference, Context context) {
        // The context must be an Activity because its layout inflater is used; any other context
        // throws ClassCastException.
        View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.like_us_dialog_layout, null);
        ((TextView) dialogView.findViewById(R.id.user_guide_msg)).setText(R.string.likeus_dialog_msg);
        com.afollestad.materialdialogs.f dialog = new com.afollestad.materialdialogs.j(context)
                .a(com.afollestad.materialdialogs.r.LIGHT).a(dialogView).g();
        // The dialog is built before the buttons are wired, so the later-button listener can be
        // given the dialog.
        View laterButton = dialogView.findViewById(R.id.button_later);
        if (laterButton != null) {
            laterButton.setOnClickListener(new FootMenuDialogCloseListener(preference, dialog));
        }
        View likeButton = dialogView.findViewById(R.id.button_theme_likeus);
        if (likeButton != null) {
            likeButton.setOnClickListener(new FootMenuRefreshClickListener(preference));
        }
    }

    static void showRateDialog(FootMenuPreference preference, Context context) {
        View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.rate_dialog_layout, null);
        LinearLayout starLayout = (LinearLayout) dialogView.findViewById(R.id.rate_star_layout);
        ImageView starView = (ImageView) dialogView.findViewById(R.id.rate_star);
        ImageView handView = (ImageView) dialogView.findViewById(R.id.rate_hand);
        // The star layout's child count is handed to the animation runnable.
        int childCount = starLayout.getChildCount();
        Animation smallAnimation = AnimationUtils.loadAnimation(preference.getContext(), R.anim.rate_down_change_small);
        Animation bigAnimation = AnimationUtils.loadAnimation(preference.getContext(), R.anim.rate_down_change_big);
        // Fill-after keeps the big animations' end state instead of snapping back.
        bigAnimation.setFillEnabled(true);
        bigAnimation.setFillAfter(true);
        Animation bigNoDelayAnimation = AnimationUtils.loadAnimation(preference.getContext(),
                R.anim.rate_down_change_big_nodelay);
        bigNoDelayAnimation.setFillEnabled(true);
        bigNoDelayAnimation.setFillAfter(true);
        // A Handler created this way binds to the current thread's looper, which must exist.
        Handler handler = new Handler();
        FootMenuBlinkRunnable animationRunnable = new FootMenuBlinkRunnable(preference, childCount, starLayout, handView,
                smallAnimation, starView, bigAnimation, bigNoDelayAnimation, handler);
        com.afollestad.materialdialogs.f dialog = new com.afollestad.materialdialogs.j(context)
                .a(com.afollestad.materialdialogs.r.LIGHT).a(dialogView).g();
        // The dismiss listener gets the same handler and runnable that are posted below.
        dialog.setOnDismissListener(new FootMenuStopBlinkListener(preference, handler, animationRunnable));
        View laterButton = dialogView.findViewById(R.id.button_later);
        if (laterButton != null) {
            laterButton.setOnClickListener(new FootMenuDialogDismissListener(preference, dialog));
        }
        // Posted last, after the dismiss listener is attached.
        handler.post(animationRunnable);
    }
}
