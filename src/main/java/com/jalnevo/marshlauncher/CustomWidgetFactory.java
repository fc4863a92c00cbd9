package com.jalnevo.marshlauncher;

import android.view.LayoutInflater;
import android.view.View;

import com.jalnevo.lowidget.AppCustomWidgetView;
import com.jalnevo.lowidget.AppPicksWidget;
import com.jalnevo.lowidget.CleanerWidgetView;
import com.jalnevo.lowidget.ClearLoadingView;
import com.jalnevo.lowidget.ClockWidget;
import com.jalnevo.lowidget.SearchBarWidget;
import com.jalnevo.lowidget.clock.ClockView;
import com.jalnevo.lowidget.freestyle.FreeStyleWidget;
import com.jalnevo.lowidget.locontact.ContactWidget;
import com.jalnevo.lowidget.rahmen.RahmenWidget;
import com.jalnevo.lowidget.weather.WeatherWidget;
import com.jalnevo.switchwidget.SwitchWidget;

/**
 * Makes the view of one of the launcher's own widgets (item type 5) from its widget number
 * (LauncherAppWidgetInfo.customType), when it is placed and when the desktop is bound. Each view
 * is a BaseWidgetView. Numbers: 8080 cleaner, 8081 search bar, 8082 app picks, 8083 weather,
 * 8084 tool box, 8086 widget-pack shortcut, 8087 photo frame, 8088 contact, 8089 switches, 8090 analog clock,
 * 8091 free style, 8092 boost, 8093 digital clock. A widget whose view is not in the launcher
 * yet gets none and is not shown; each joins this switch when its view comes in.
 */
final class CustomWidgetFactory {
    private CustomWidgetFactory() {
    }

    /**
     * The view of the widget. item.id is the widget's own id: a widget with a setup screen gets the
     * id its setup stored its data under (LauncherProvider.generateId).
     */
    static View createView(Launcher launcher, LauncherAppWidgetInfo item) {
        // 8085 has no case and falls to the default.
        switch (item.customType) {
            case 8080:
                return new CleanerWidgetView(launcher);
            case 8081:
                return new SearchBarWidget(launcher);
            case 8082:
                return new AppPicksWidget(launcher);
            case 8083:
                return new WeatherWidget(launcher);
            case 8084:
                // Because a root is passed, the layout is attached to the new BaseWidgetView and
                // that wrapper is what gets returned.
                return LayoutInflater.from(launcher).inflate(R.layout.tool_box_layout, new BaseWidgetView(launcher));
            case 8086:
                // Receives its widget number rather than item.id, unlike the per-instance widgets
                // that follow.
                return new AppCustomWidgetView(launcher, 8086);
            case 8087:
                // The long id is narrowed to int, so it keeps its value only while it fits in the
                // int range.
                return new RahmenWidget(launcher, (int) item.id);
            case 8088:
                return new ContactWidget(launcher, (int) item.id);
            case 8089:
                return new SwitchWidget(launcher, (int) item.id);
            case 8090:
                return new ClockView(launcher);
            case 8091:
                return new FreeStyleWidget(launcher, (int) item.id);
            case 8092:
                return new ClearLoadingView(launcher);
            case 8093:
                return new ClockWidget(launcher);
            default:
                // Unknown numbers yield null, so callers must handle a widget with no view.
                return null;
        }
    }
}
