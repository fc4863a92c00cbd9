/*
 * A sidebar page showing a grid of tool shortcuts, each identified by an integer code read from a
 * semicolon-separated settings string. initView inflates the layout, pads and styles the title,
 * parses the string into itemCodes through loadItemCodes and gives that list to the adapter;
 * refreshItems repeats the parse when the stored string changes. onStart runs a new refresh task
 * and registers the battery receiver, and onStop cancels the task and unregisters the receivers. A
 * grid tap maps the tapped item's code to an action, and the actions also post a close request
 * through notifyClose.
 */
package com.jalnevo.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevo.kidzone.KidZoneActivity;
import com.jalnevo.loscreenshot.LOScreenShotActivity;
import com.jalnevo.lowidget.toolbox.battery.BatterySaverActivity;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.FontRepository;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class LOtoolsContainerView extends BaseContainer implements AdapterView.OnItemClickListener{

    LOtoolsAdapter adapter;
    Context context;
    BroadcastReceiver loadReceiver = new LOtoolsResetReceiver(this);
    private GridView gridView;
    /**
     * Integer codes parsed from itemSpec, in stored order; a grid position indexes this list
     * directly in onItemClick, so it must match the adapter's order.
     */
    ArrayList itemCodes;
    /**
     * The raw settings string, kept so refreshItems can tell whether a reparse is needed.
     */
    String itemSpec;
    LayoutInflater inflater;
    private Handler handler;
    private LOtoolsRefreshTask loadTask;
    private boolean fullScreen;
    TextView titleView;
    int selectedIndex = 0;
    /**
     * Registered for ACTION_BATTERY_CHANGED in onStart; onResume sets it to null, after which
     * onStart and onStop skip it.
     */
    BroadcastReceiver batteryReceiver = new LOtoolsBatteryReceiver(this);

    /**
     * fullScreen has to be assigned before initView, which reads it to decide the title padding;
     * the handler receives the close messages from notifyClose.
     */
    public LOtoolsContainerView(Context context, Handler handler,  boolean fullScreen) {
        super(context);
        this.handler = handler;
        this.fullScreen = fullScreen;
        initView(context);
    }

    /**
     * Inflation constructor: handler stays null, so notifyClose posts nothing, and fullScreen
     * stays false, so the title gets the not-full-screen padding.
     */
    public LOtoolsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public final void onStart() {
        // Each start creates a fresh task; onStop cancels it and drops the reference.
        loadTask = new LOtoolsRefreshTask(this);
        loadTask.execute();

        if(batteryReceiver != null) {
            // A registration failure is swallowed, and the view then just receives no battery
            // broadcasts.
            try {
                context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } catch (Exception e) {

            }
        }

        super.onStart();
    }

    @Override
    public final void onStop() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the try blocks absorb that, so onStop completes whichever receivers were
        // registered.
        if(batteryReceiver != null){
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
                
            }
        }

        if(loadReceiver != null) {
            try {
                context.unregisterReceiver(loadReceiver);
            } catch (Exception e) {

            }
        }

        super.onStop();
    }

    private void initView(Context context){

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sidingmenu_lotools_viewpager, this);

        TextView titleView = (TextView)findViewById(R.id.text_title);
        titleView.setText(R.string.lo_tools_title);

        // Only the left padding is changed, to the sidebar_menu_margin_not_full_screen dimension;
        // the other sides keep their layout values.
        if(!fullScreen && titleView != null) {
            titleView.setPadding((int)context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen),  titleView.getPaddingTop(),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }

        ((ImageView) this.findViewById(R.id.setting_img)).setOnClickListener(new LOtoolsSelectClickListener(this));

        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        gridView.setVerticalScrollBarEnabled(false);

        // The configured font, if any, is applied to the title with its stored style; a null
        // typeface leaves the layout's font.
        Typeface typeface = FontRepository.getTypeface(this.context);

        if (typeface != null) {
            titleView.setTypeface(typeface, FontRepository.getTypefaceStyle(this.context));
        }

        // itemSpec has to be read before loadItemCodes, which parses it.
        itemSpec = SettingsPreferences.getSideBarLoToolItems(this.context);
        loadItemCodes();

        adapter = new LOtoolsAdapter(this);
        adapter.setItems(itemCodes);
        gridView.setAdapter(adapter);
    }

    /**
     * Rebuilds itemCodes from itemSpec by splitting on ';' and parsing each piece with
     * Integer.valueOf, so "101;103" gives [101, 103] and a trailing ';' is dropped by split. A
     * null or empty spec leaves the list empty. A piece that is not a decimal integer, including
     * the empty piece in "101;;103", makes Integer.valueOf throw NumberFormatException to the
     * caller.
     */
    final void loadItemCodes() {

        itemCodes = new ArrayList();
        itemCodes.clear();

        titleView = null;

        if(itemSpec != null && !itemSpec.isEmpty()) {
            String[] codecs = itemSpec.split(";");
            if(codecs.length> 0) {
                for(int i = 0; i < codecs.length; ++i) {
					Integer code = Integer.valueOf(codecs[i]);					
                    itemCodes.add(code);
                }
            }
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Reloads the item list from the settings and refreshes the grid.
    static void refreshItems(LOtoolsContainerView view) {
        String spec = SettingsPreferences.getSideBarLoToolItems(view.context);
        // This compares references, so a reparse happens whenever the settings call returns a
        // different String object, even one with the same text; the adapter is given itemCodes and
        // invalidated in either case.
        if (view.itemSpec != spec) {
            view.itemSpec = spec;
            view.loadItemCodes();
        }
        view.adapter.setItems(view.itemCodes);
        view.adapter.notifyDataSetInvalidated();
    }

    /**
     * Unregisters both receivers and sets both fields to null, so later onStart and onStop calls
     * skip them.
     */
    @Override 
    public final void onResume() {
        if(batteryReceiver != null) {
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
                
            }
            batteryReceiver = null;
        }
        
        if(loadReceiver != null) {
            try {
                context.unregisterReceiver(loadReceiver);
            } catch (Exception e) {
                
            }
            loadReceiver = null;
        }
    }
	
    /**
     * Acts only while SlidingMenu.a is true. Code 0, and any code outside 101 to 106, does
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SlidingMenu.a) {
            int code = ((Integer) itemCodes.get(position)).intValue();
            if (code != 0) {
                switch (code) {
                    // Launches the named package when it is installed and otherwise opens its
                    // market page; notifyClose runs only if neither call throws.
                    case 101:
                        try {
                            if (PackageUtils.isPackageInstalled(context, "com.jalnevo.cleaner")) {
                                PackageUtils.launchPackage(context, "com.jalnevo.cleaner");
                            } else {
                                PackageUtils.openInMarket(context, "com.jalnevo.cleaner");
                            }
                            notifyClose();
                        } catch (Exception e) {
                        }
                        break;
                    // Starts BatterySaverActivity, announces it by broadcast, then closes; an
                    // exception at any step skips the remaining ones.
                    case 102:
                        try {
                            BatterySaverActivity.start(getContext());
                            getContext().sendBroadcast(new Intent("com.jalnevo.ACTION_ACTIVITY_BATTERY_SAVER"));
                            notifyClose();
                        } catch (Exception e) {
                        }
                        break;
                    // The close request goes out before the screenshot activity starts;
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                    // Activity.
                    case 103:
                        notifyClose();
                        try {
                            Intent i = new Intent(context, LOScreenShotActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(i);
                        } catch (Exception e) {
                        }
                        break;
                    case 104:
                        notifyClose();
                        try {
                            // The mirror activity is started by its action string only when
                            // PackageUtils finds a front camera (an id other than -1); otherwise a
                            // short toast is shown.
                            if (PackageUtils.getFrontCameraId() != -1) {
                                Intent i = new Intent("com.jalnevo.slidingmenu.LOtoolsMirrorActivity");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(i);
                            } else {
                                Toast.makeText(getContext(), R.string.no_front_camera, 0).show();
                            }
                        } catch (Exception e) {
                        }
                        break;
                    // Starts the kid zone through KidZoneActivity.a, sends its broadcast and
                    // closes; an exception skips whatever follows it.
                    case 105:
                        try {
                            KidZoneActivity.a(getContext());
                            getContext().sendBroadcast(new Intent("com.jalnevo.ACTION_KIDZONE_ACTIVITY"));
                            notifyClose();
                            String sPassword = SettingsPreferences.getLockPattern(getContext());
                            if (sPassword != null && !sPassword.isEmpty()) {
                            }
                        } catch (Exception e) {
                        }
                        break;
                    // Closes and sends the unlock-guest-mode broadcast, with no try block around
                    // either call.
                    case 106:
                        notifyClose();
                        context.sendBroadcast(new Intent("com.jalnevo.ACTION_UNLOCK_GUEST_MODE"));
                        break;
                }
            }
        }
    }

    /**
     * Posts message 4097 to the owning handler, the same code
     * SidebarSettingsContainerView.notifyClose sends; does nothing when the view was built without
     * a handler.
     */
    final void notifyClose() {
        if(handler != null) {
            handler.obtainMessage(4097).sendToTarget();
        }
    }
    }
