/*
 * A sidebar page with two toggles, Bluetooth and auto-rotate, whose selected state mirrors the
 * system. The constructor inflates the layout, sets the initial states from PackageUtils, and
 * registers a Bluetooth state receiver and an observer on the accelerometer_rotation setting;
 * those listeners later update the same layouts through package-visible fields. A click flips the
 * setting and the selection at once, and release unregisters both listeners, so it has to be
 * called before the view is discarded.
 */
package com.jalnevo.slidingmenu;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.FontRepository;
import com.jalnevo.marshlauncher.util.PackageUtils;

public final class QuickToggleShortcutView extends LinearLayout implements View.OnClickListener {

    /**
     * Package-visible so BluetoothStateReceiver and AutoRotateObserver can set the selection.
     */
    LinearLayout bluetoothLayout;
    LinearLayout autoRotateLayout;
    private ImageView autoRotateIcon;
    Context context;
    private Handler handler;
    private View rootView;
    private LocationManager locationManager;
    private TextView bluetoothText;
    private TextView autoRotateText;
    private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);
    /**
     * The Handler is created on the thread constructing this view, so the observer's onChange is
     * delivered on that thread.
     */
    private ContentObserver rotationObserver = new AutoRotateObserver(this, new Handler());
    
    public QuickToggleShortcutView(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.sliding_bar_shortcut_viewpager_fragment2, this);
        bluetoothLayout = (LinearLayout) rootView.findViewById(R.id.shortcut_layout_bluetooth);
        autoRotateLayout = (LinearLayout) rootView.findViewById(R.id.shortcut_layout_autorotate);

        autoRotateIcon = (ImageView)rootView.findViewById(R.id.shortcut_img_autorotate);

        bluetoothText = (TextView)rootView.findViewById(R.id.shortcut_text_bluetooth);
        autoRotateText = (TextView)rootView.findViewById(R.id.shortcut_text_autorotate);
        locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);

        Typeface typeface = FontRepository.getTypeface(this.context);

        if (typeface != null) {
            int style = FontRepository.getTypefaceStyle(this.context);
            bluetoothText.setTypeface(typeface, style);
            autoRotateText.setTypeface(typeface, style);
        }

        // Each initial query is wrapped, so a failure leaves that toggle unselected rather than
        // breaking construction.
        try {
            bluetoothLayout.setSelected(PackageUtils.isBluetoothEnabled());
        } catch (Exception e) {
            
        }
        
        try {
            autoRotateLayout.setSelected((PackageUtils.getAutoRotate(this.context) == 1));
        } catch (Exception e) {
            
        }
        
        bluetoothLayout.setOnClickListener(this);
        autoRotateLayout.setOnClickListener(this);
        
        // The listeners are registered only after the layouts are found, since their callbacks
        // write to them.
        this.context.registerReceiver(bluetoothReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // notifyForDescendants is true, so changes under this setting's URI are reported as well.
        this.context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("accelerometer_rotation"), true,
                rotationObserver);
    }
    
    /**
     * Unregisters the Bluetooth receiver and the rotation observer, and clears the observer field
     * so a repeated call does not unregister it again.
     */
    public final void release() {
        if(bluetoothReceiver != null) {
            context.unregisterReceiver(bluetoothReceiver);
        }
        
        if (rotationObserver != null) {
            context.getContentResolver().unregisterContentObserver(rotationObserver);
            rotationObserver = null;
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == bluetoothLayout) {
            // The selection is read as the current state: tapping a selected toggle turns
            // Bluetooth off and deselects it, without reading the state back from the system.
            boolean bEnabled = bluetoothLayout.isSelected();
            PackageUtils.setBluetoothEnabled(bEnabled?false:true);
            bluetoothLayout.setSelected(bEnabled?false:true);
        }

        if (view == autoRotateLayout) {
            boolean bEnabled = autoRotateLayout.isSelected();
            // toggleAutoRotate receives the system's current value, while the selection is flipped
            // from the layout's own state; the observer updates it again once the setting changes.
            PackageUtils.toggleAutoRotate(this.context, PackageUtils.getAutoRotate(this.context));
            autoRotateLayout.setSelected(bEnabled?false:true);
        }
    }
}
