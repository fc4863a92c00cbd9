/*
 * Terms screen that, once inflated, finds its logo, title, detail text and go button, and wires
 * the button to GoClickListener. The detail text gets two tappable, tinted, underlined phrases.
 * The logo fades to full opacity, and TermsAnimationChainListener receives a one-second slide-in
 * animation for the steps that follow. onAttachedToWindow gives that logo animator a one-second
 * start delay and starts it.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LauncherLoadingTermsView extends RelativeLayout {
    TextView titleView;
    private View logoView;
    private TextView detailView;
    View goButton;
    View footerView;
    
    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        logoView = findViewById(R.id.terms_logo);
        goButton = findViewById(R.id.terms_go);
        titleView = (TextView) findViewById(R.id.terms_title);
        detailView = (TextView) findViewById(R.id.terms_detail);
        goButton.setOnClickListener(new GoClickListener(this));
        // Span ranges are found with indexOf on this exact text, so both phrases must appear in it
        // verbatim.
        String transText = "By continuing you accept our Terms of Service and Privacy Policy";


        SpannableStringBuilder ssb = new SpannableStringBuilder(transText);

        int start, end;
        int gray = 0x80FFFFFF;

        // "Terms" starts at 29, and adding the 16 characters of "Terms of Service" gives 45.
        start = transText.indexOf("Terms");
        end = start + "Terms of Service".length();
        ssb.setSpan(new HelpLinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(gray), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // "Privacy" starts at 50, and adding the 14 characters of "Privacy Policy" gives 64, the
        // end of the text.
        start = transText.indexOf("Privacy");
        end = start + "Privacy Policy".length();
        ssb.setSpan(new HelpLinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(gray), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView does not pass taps on to clickable spans.
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        detailView.setText(ssb);

        Animation inAnimation = AnimationUtils.makeInAnimation(getContext(), true);
        // fillAfter keeps the end state when the animation stops; the same instance is passed to
        // the listener twice.
        inAnimation.setDuration(1000);
        inAnimation.setFillAfter(true);

        // A hardware layer keeps the logo's alpha fade cheap to redraw.
        logoView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        logoView
                .animate()
                .alpha(1.0f)
                .setDuration(500)
                .setListener(
                        new TermsAnimationChainListener(this, inAnimation, inAnimation));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logoView.animate().setStartDelay(1000).start();
    }
}
