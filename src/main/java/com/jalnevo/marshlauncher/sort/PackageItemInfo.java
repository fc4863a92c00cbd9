/*
 * Holds a class name, package name, icon, pending flag and rank on top of AppEntry2's fields; the
 * constructor sets only className, and rank starts at 0.
 */
package com.jalnevo.marshlauncher.sort;

import android.graphics.Bitmap;

import com.jalnevo.marshlauncher.AppEntry2;

import java.util.Arrays;

public final class PackageItemInfo extends AppEntry2 {
    public String className;
    int rank = 0;
    public Bitmap icon;
    public boolean isPending;
    public String packageName;

    PackageItemInfo(String str) {
        this.className = str;
    }

    /**
     * Lists the inherited position and identity fields for debugging, leaving out this class's own
     * fields.
     */
    @Override
    public final String toString() {
        return "PackageItemInfo(title=" + this.title + " id=" + this.id + " type=" + this.itemType + " container=" + this.container + " screen=" + this.screenId + " cellX=" + this.cellX + " cellY=" + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY + " dropPos=" + Arrays.toString(this.dropPos) + " user=" + this.user + ")";
    }
}
