/*
 * Dialog-style screen that plays a ring animation up to an angle passed in the launching intent
 * and shows a message under it. It also offers static helpers that fill an ad panel and check
 * Wi-Fi. Touches are swallowed until enableTouch sets touchEnabled. shownCount counts window
 * attachments across instances until resetShownCount clears it. The ClearAdAnimatorListener added
 * on attach is given this activity, and showAd fills adLayout from a map that
 * BatMobiAdService.loadAd populates.
 */
package com.jalnevo.lowidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevo.ad.BatMobiAdService;
import com.jalnevo.ad.DeviceInfo;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

public class ClearAdDialogActivity extends Activity {
    boolean touchEnabled = false;
    private ClearAdCircle loadingCircle;

    private float sweepAngle = 270;
    private TextView messageView;
    private String message = "";
    RelativeLayout adLayout;
    RelativeLayout loadingLayout;
    FrameLayout rootLayout;
    /**
     * Static, so the count is shared by every instance in the process and outlives each activity.
     */
    static int shownCount = 0;

    static void resetShownCount() {
        shownCount = 0;
    }

    static void enableTouch(ClearAdDialogActivity activity) {
        activity.touchEnabled = true;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.clear_loading_ad);

        rootLayout = (FrameLayout) this.findViewById(R.id.clear_loading_ad);
        loadingLayout =
            (RelativeLayout) rootLayout.findViewById(R.id.clear_loading_ad_v1);
        loadingCircle =
            (ClearAdCircle) loadingLayout.findViewById(R.id.clear_loading_ad_v1_icon);
        messageView =
            (TextView) loadingLayout.findViewById(R.id.clear_loading_ad_v1_title);

        Intent intent = getIntent();
        // Falls back to 180 degrees when the extra is absent; getStringExtra gives null for a
        // missing message.
        sweepAngle = intent.getFloatExtra("sweepAngle", 180f);
        message = intent.getStringExtra("message");

        messageView.setText(message);
    }

    @Override
    public void onAttachedToWindow() {
        shownCount++;
        rootLayout.animate().scaleX(1).scaleY(1).setDuration(450).start();
        // animateTo must come first, because startAnimation sets the duration from the target it
        // stores.
        loadingCircle.animateTo(sweepAngle);
        // Each attach adds another listener to the same animator; earlier ones are not removed.
        loadingCircle.addAnimatorListener(new ClearAdAnimatorListener(this));
        loadingCircle.startAnimation();
        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While touch is disabled, every event is reported as consumed, so nothing reaches the
        // default handling.
        if (touchEnabled) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * Requires adLayout to be non-null. Any exception while loading or binding the ad is logged
     * and can leave the panel partly filled.
     */
    static void showAd(ClearAdDialogActivity activity) {
        ImageView iconView = (ImageView) activity.adLayout.findViewById(R.id.header_icon);
        TextView titleView = (TextView) activity.adLayout.findViewById(R.id.body_title);
        TextView contentView = (TextView) activity.adLayout.findViewById(R.id.body_content);
        ImageView goView = (ImageView) activity.adLayout.findViewById(R.id.bottom_go);
        try {
            Map adInfo = new HashMap<>();
            // loadAd fills adInfo, and the keys read below (mobile_app_id, icon_gp, name,
            // description) come from that map.
            String adResult = BatMobiAdService.loadAd(activity, adInfo);
            String clientInfo = DeviceInfo.getUserAgent(activity);
            String appId = (String) adInfo.get("mobile_app_id");
            Bitmap icon = BitmapUtils.loadBitmap(BatMobiAdService.getIconPath(appId));
            if (icon == null) {
                // no cached icon yet, fetch it in the background
                new ClearAdImageTask(activity).execute(new String[]{(String) adInfo.get("icon_gp"), appId});
            } else {
                iconView.setImageBitmap(icon);
            }
            titleView.setText((CharSequence) adInfo.get("name"));
            contentView.setText((CharSequence) adInfo.get("description"));
            goView.setOnTouchListener(new ClearAdTouchListener(activity, appId, clientInfo, adResult, adInfo));
        } catch (Exception e) {
            // Some exceptions have a null message, so it goes through String.valueOf.
            Log.e("ClearAdDialogActivity", String.valueOf(e.getMessage()), e);
        }
    }

    static boolean isWifiConnected(ClearAdDialogActivity activity) {
        // network type 1 is ConnectivityManager.TYPE_WIFI
        NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService("connectivity")).getNetworkInfo(1);
        // getNetworkInfo can return null, so both an absent Wi-Fi network and a disconnected one
        // give false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
