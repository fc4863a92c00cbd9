/*
 * Declares a source of app lists: loading and filtering them with a Context, storing a list,
 * reporting a count and size, and supplying an icon and a default icon.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public interface AppDataProvider {

    List loadApps(Context context);

    List filterApps(List appList, Context context);

    void setApps(List appList);

    int getCount();

    int getSize();

    Bitmap getIcon();

    Bitmap getDefaultIcon();
}
