/*
 * Lets the user pick apps in one of two modes chosen by intent_start_type. Mode 201, the default,
 * pre-checks the apps passed in and returns the selection with selType and folderId through
 * setResult. Mode 202 edits a free-style widget. start() stores the widget's apps in
 * FreeStylePrefs, and onCreate reads them back and sets aside those in slots at or past the limit.
 * confirmWidgetSelection assigns slots to new picks, saves the result and broadcasts it with the
 * widget id.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.lowidget.freestyle.util.FreeStyleAppInfo;
import com.jalnevo.lowidget.freestyle.util.FreeStylePrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class AppsSelectActivity extends Activity {
    private SimpleAllAppsView appsView;
    private Button okButton;
    private Button cancelButton;
    /**
     * Stays -100 in mode 202, which still passes it to reloadApps.
     */
    private int selType = -100; //应用选择类型
    private long folderId = -1;
    private int widgetId; //自由样式小部件ID
    /**
     * Slot for the next newly picked app; confirmWidgetSelection advances it, wrapping to 0 after
     * selectLimit - 1.
     */
    private int clickPosition; //需要设置的应用点击小部件的位置
    /**
     * Slot count, also given to the view as its maximum selection; stays 0 in mode 201.
     */
    private int selectLimit; //窗口小部件能容纳的应用数量

    /**
     * Apps already in the widget, minus overflow. It is null in mode 201 and when FreeStylePrefs
     * returns null.
     */
    private ArrayList widgetApps = null;
    /**
     * Saved apps whose slot index is at or past selectLimit; kept out of the picker and appended
     * back on save.
     */
    private ArrayList overflowApps = new ArrayList();
    private String broadcastAction;

    int startType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.apps_selected_activity);

        appsView = (SimpleAllAppsView) findViewById(R.id.apps_content);
        Intent intent = getIntent();
        startType = intent.getIntExtra("intent_start_type", 201);
        switch (startType) {
            case 201:
                ArrayList selectedapps = intent.getParcelableArrayListExtra("apps");
                selType = intent.getIntExtra("appSelType", -100);
                folderId = intent.getLongExtra("appDrawerFolderId", -1);
                if (selectedapps != null) {
                    appsView.addSelectedComponents(selectedapps);
                }
                appsView.reloadApps(selType);
                break;
            case 202:
                widgetId = intent.getIntExtra("intent_widget_id", -1);

                clickPosition = intent.getIntExtra("intent_widget_onclick_position", 0); //默认位置

                broadcastAction = intent.getStringExtra("intent_widget_broadcast_receiver_action");
                // Reads the selection start() stored, with the same flag true.
                widgetApps = FreeStylePrefs.getAppSelection(this, widgetId, true);
                if (widgetApps != null) {
                    // A missing limit defaults to 1000.
                    selectLimit = intent.getIntExtra("intent_widget_select_hight_limit", 1000);
                    appsView.maxSelection = selectLimit;
                    overflowApps.clear();
                    Iterator<FreeStyleAppInfo> iter_1 = widgetApps.iterator();
                    while (iter_1.hasNext()) {
                        FreeStyleAppInfo app = (FreeStyleAppInfo) iter_1.next();
                        // With a limit of 4, slots 0 to 3 stay and apps with index 4 or more
                        // overflow.
                        if (app.getIndex() > (selectLimit - 1)) {
                            overflowApps.add(app);
                        }
                    }

                    // Removal uses a second loop because removing from widgetApps while iterating
                    // it would throw ConcurrentModificationException.
                    iter_1 = overflowApps.iterator();
                    while (iter_1.hasNext()) {
                        FreeStyleAppInfo app = (FreeStyleAppInfo) iter_1.next();
                        widgetApps.remove(app);
                    }

                    appsView.addSelectedApps(widgetApps);
                }
                appsView.reloadApps(selType);
                break;
        }


        okButton = (Button) findViewById(R.id.button_ok);
        okButton.setOnClickListener(new OkClickListener(this));

        cancelButton = (Button) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    /**
     * Apps already in the widget and still selected keep their slot; the other selected components
     * are new and get free slots. Components are matched with == here, so only the same
     * ComponentName object counts as already present.
     */
    protected final void confirmWidgetSelection() {
        ArrayList<ComponentName> chosenApps = appsView.getSelectedComponents();
        ArrayList<ComponentName> chosenWidgetApps = new ArrayList<ComponentName>();
        ArrayList chosenFreeStyleApps = new ArrayList();

        Iterator<FreeStyleAppInfo> iter_1 = widgetApps.iterator();
        while (iter_1.hasNext()) {
            FreeStyleAppInfo info1 = (FreeStyleAppInfo) iter_1.next();
            Iterator<ComponentName> iter_2 = chosenApps.iterator();
            while (iter_2.hasNext()) {
                ComponentName info2 = (ComponentName) iter_2.next();
                if (info1.getComponentName() == info2) {
                    chosenFreeStyleApps.add(info1);
                    chosenWidgetApps.add(info2);
                    break;
                }
            }
        }

        // What remains in chosenApps are the newly picked components.
        for (ComponentName componentName : chosenWidgetApps) {
            chosenApps.remove(componentName);
        }

        // A shallow copy, so the loop below iterates a list the model's later changes don't touch.
        ArrayList<AppInfo> allAppsListInLauncherModel = (ArrayList<AppInfo>) appsView.launcherModel.allAppsList.apps.clone();

        //过滤新增的组件信息
        ArrayList newApps = new ArrayList();
        Iterator<AppInfo> appsIter = allAppsListInLauncherModel.iterator();
        while (appsIter.hasNext()) {
            AppInfo info3 = (AppInfo) appsIter.next();
            Iterator<ComponentName> iter_2 = chosenApps.iterator();
            while (iter_2.hasNext()) {
                ComponentName info2 = (ComponentName) iter_2.next();
                if (info3.componentName == info2) {
                    newApps.add(info3);
                    break;
                }
            }
        }

        //新增的组件重新排序
        Collections.sort(newApps, LauncherModel.getAppNameComparator());

        // New apps, sorted by name, take free slots from clickPosition on, wrapping at
        // selectLimit. With selectLimit 4, clickPosition 1, a kept app in slot 1 and new apps X
        // and Y: X finds slot 1 taken, moves on and is placed in 2; Y goes to 3 and clickPosition
        // wraps to 0. iStop counts tries across all new apps up to selectLimit, so new apps left
        // when the tries run out are not placed.
        Iterator<AppInfo> iter_3 = newApps.iterator();
        int i = 0;
        while (iter_3.hasNext()) {
            AppInfo info3 = (AppInfo) iter_3.next();
            for (int iStop = i; iStop < selectLimit; iStop++) {
                boolean add = true;
                Iterator<FreeStyleAppInfo> iter_4 = chosenFreeStyleApps.iterator();
                while (iter_4.hasNext()) {
                    FreeStyleAppInfo info4 = (FreeStyleAppInfo) iter_4.next();
                    // A slot is taken when any kept or already placed app has it as its index;
                    // with no apps yet, add stays true.
                    if (info4.getIndex() == clickPosition) {
                        add = false;
                        break;
                    } else {
                        add = true;
                    }
                }

                if (add) {
                    FreeStyleAppInfo widgetInfo = new FreeStyleAppInfo(clickPosition, info3.componentName);
                    chosenFreeStyleApps.add(widgetInfo);
                    clickPosition = clickPosition + 1 > selectLimit - 1 ? 0 : clickPosition + 1;
                    i = iStop + 1;
                    break;
                } else {
                    clickPosition = clickPosition + 1 > selectLimit - 1 ? 0 : clickPosition + 1;
                }
            }
        }

        // Overflow apps are added after the new picks, except those whose component is already
        // present.
        addOverflowApps(chosenFreeStyleApps);

        Intent intent = new Intent();
        // Only these two actions save the selection, each with a different last flag. For any
        // other action nothing is saved and the broadcast has no action.
        if (TextUtils.equals(broadcastAction, "com.jalnevo.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE")) {
            FreeStylePrefs.setAppSelection(this, widgetId, chosenFreeStyleApps, false);
            intent.setAction("com.jalnevo.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
        } else if (TextUtils.equals(broadcastAction, "com.jalnevo.lowidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
            FreeStylePrefs.setAppSelection(this, widgetId, chosenFreeStyleApps, true);
            intent.setAction("com.jalnevo.lowidget.ACTION_FREE_STYLE_SETTING_CHANGE");
        }

        intent.putExtra("intent_widget_id", widgetId);
        this.sendBroadcast(intent);
        finish();
    }

    /**
     * Appends each overflow app to infos unless an entry in infos has the same component, compared
     * by flattenToString.
     */
    private void addOverflowApps(ArrayList infos) {
        if (overflowApps.size() > 0) {
            Iterator<FreeStyleAppInfo> iter_1 = overflowApps.iterator();
            while (iter_1.hasNext()) {
                FreeStyleAppInfo oflApp = (FreeStyleAppInfo) iter_1.next();

                boolean canAdd = true;
                Iterator<FreeStyleAppInfo> iter_2 = infos.iterator();
                while (iter_2.hasNext()) {
                    FreeStyleAppInfo part = (FreeStyleAppInfo) iter_2.next();
                    if (TextUtils.equals(oflApp.getComponentName().flattenToString(),part.getComponentName().flattenToString())) {
                        canAdd = false;
                        break;
                    }
                }

                if (canAdd){
                    infos.add(oflApp);
                }
            }
        }
    }

    /**
     * Returns the selection and echoes selType and folderId so the caller can tell which request
     * this answers.
     */
    protected final void confirmAppSelection() {
        ArrayList apps = appsView.getSelectedComponents();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("apps", apps);
        intent.putExtra("appSelType", selType);
        intent.putExtra("appDrawerFolderId", folderId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Launches mode 202 with startActivity, so the outcome comes back by broadcast rather than as
     * a result. The current selection is written to FreeStylePrefs first with flag true, and
     * onCreate reads it from there.
     */
    public static void start(Context api, int widgetId, int clickPosition, String broadcastReceiverAction,
            ArrayList widgetSelectedApps, int hightLimit) {
        Intent intent = new Intent(api, AppsSelectActivity.class);
        intent.putExtra("intent_start_type", 202);
        intent.putExtra("intent_widget_id", widgetId);
        intent.putExtra("intent_widget_broadcast_receiver_action", broadcastReceiverAction);
        intent.putExtra("intent_widget_onclick_position", clickPosition);
        intent.putExtra("intent_widget_select_hight_limit", hightLimit);
        FreeStylePrefs.setAppSelection(api, widgetId, widgetSelectedApps, true);
        api.startActivity(intent);
    }
}
