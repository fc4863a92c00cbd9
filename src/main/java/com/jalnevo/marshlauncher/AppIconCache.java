package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.jalnevo.marshlauncher.data.FontRepository;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

/**
 * The device profile: cell counts and pixel sizes of the desktop, dock, drawer and folder
 * previews, worked out from the screen and the grid settings when the profile is made.
 */
public class AppIconCache {
    /** Label size in sp that the size settings (1.0 = normal) scale. */
    private static final float LABEL_TEXT_SIZE = 12f;

    public final boolean isTablet;
    public final boolean isLargeTablet;
    public final boolean isLargeScreen;
    /** Screen width in px. */
    public final int screenSize;

    public int numRows;
    public int numColumns;
    /** The largest folder grid (the folder grid setting). */
    public int numFolderRows;
    public int numFolderColumns;
    public int hotseatCellCount;

    public int drawerPortraitRows;
    public int drawerPortraitColumns;
    public int drawerLandscapeRows;
    public int drawerLandscapeColumns;
    /** Drawer rows and columns for the orientation at the time the profile was made. */
    public int allAppsRows;
    public int allAppsColumns;
    public int allAppsCellWidth;
    public int allAppsCellHeight;
    public int allAppsCellSize;
    /** Height of a drawer cell in px, before the drawer icon scale. */
    public float heightRatio;

    public float iconSize;
    public float scale = 1f;
    public int edgeMarginPx;
    public int edgePadding;
    public float hotseatTopPadding;
    public int slideDistance;

    /** Label sizes in sp; 0 keeps the view's own size. */
    public float iconTextSize;
    public float textSize;
    public float defaultTextSize = LABEL_TEXT_SIZE;
    public boolean compactLabels;
    public Typeface typeface = Typeface.DEFAULT;
    public int typefaceStyle = Typeface.NORMAL;

    /** Folder icon: preview size and margins in px, name label in sp. */
    public int previewSize;
    public int previewTopMargin;
    public float previewPaddingTop;
    public int topOffset;
    public float nameTextSize;
    public Typeface nameTypeface = Typeface.DEFAULT;
    public int nameTypefaceStyle = Typeface.NORMAL;

    /** Largest widget preview in the picker, in px. */
    public float maxPreviewWidth;
    public float maxPreviewHeight;

    AppIconCache(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        isTablet = res.getBoolean(R.bool.is_tablet);
        isLargeTablet = res.getBoolean(R.bool.is_large_tablet);
        isLargeScreen = isTablet || isLargeTablet;
        // Fixed when the profile is made; load does not change it after a rotation.
        screenSize = dm.widthPixels;
        load(context);
    }

    /** Reads the grid and size settings again (after the settings changed them). */
    final void load(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // These are read again on each load, so a settings change needs no new profile. The tablet
        // flags and screenSize are not read again.
        numRows = SettingsPreferences.getDesktopGridRowSize(context);
        numColumns = SettingsPreferences.getDesktopGridColumnSize(context);
        numFolderRows = SettingsPreferences.getMaxFolderGridRowSize(context);
        numFolderColumns = SettingsPreferences.getMaxFolderGridColumnSize(context);
        hotseatCellCount = res.getInteger(R.integer.config_dock_num);

        drawerPortraitRows = orDefault(SettingsPreferences.getDrawerGridRowSize(context), numRows);
        drawerPortraitColumns = orDefault(SettingsPreferences.getDrawerGridColumnSize(context), numColumns);
        // Without a landscape setting, the desktop grid is turned sideways: a desktop of 5 rows
        // and 4 columns gives 4 rows and 5 columns.
        drawerLandscapeRows = orDefault(SettingsPreferences.getDrawerLandscapeGridRowSize(context), numColumns);
        drawerLandscapeColumns = orDefault(SettingsPreferences.getDrawerLandscapeGridColumnSize(context), numRows);
        // The orientation is read once per load; the drawer grid follows a rotation only after
        // another load.
        boolean landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        allAppsRows = landscape ? drawerLandscapeRows : drawerPortraitRows;
        allAppsColumns = landscape ? drawerLandscapeColumns : drawerPortraitColumns;
        // Integer division: 1080 px over 4 columns gives 270 px.
        allAppsCellWidth = dm.widthPixels / allAppsColumns;
        // One row more than the grid is counted: 1920 px with 5 rows gives 1920 / 6 = 320 px.
        allAppsCellHeight = dm.heightPixels / (allAppsRows + 1);
        // The square that fits both sides: min(270, 320) = 270 px.
        allAppsCellSize = Math.min(allAppsCellWidth, allAppsCellHeight);
        heightRatio = allAppsCellHeight;

        // In px and not rounded: a 48 px icon at scale 1.2 gives 57.6.
        iconSize = res.getDimensionPixelSize(R.dimen.app_icon_size) * SettingsPreferences.getIconScale(context);
        edgeMarginPx = LauncherProfile.dpToPx(8f, dm);
        edgePadding = LauncherProfile.dpToPx(4f, dm);
        slideDistance = LauncherProfile.dpToPx(48f, dm);

        iconTextSize = LABEL_TEXT_SIZE * SettingsPreferences.getDesktopTextSize(context);
        textSize = LABEL_TEXT_SIZE * SettingsPreferences.getDrawerTextSize(context);
        compactLabels = SettingsPreferences.isDrawerLabelTwoLines(context);
        // The label font (the settings' font list); null keeps each label's own font.
        typeface = nameTypeface = FontRepository.getTypeface(context);
        typefaceStyle = nameTypefaceStyle = FontRepository.getTypefaceStyle(context);

        // The unscaled icon size; the icon scale setting does not change folder previews.
        previewSize = res.getDimensionPixelSize(R.dimen.app_icon_size);
        previewTopMargin = LauncherProfile.dpToPx(4f, dm);
        previewPaddingTop = LauncherProfile.dpToPx(4f, dm);
        topOffset = LauncherProfile.dpToPx(2f, dm);
        nameTextSize = LABEL_TEXT_SIZE * SettingsPreferences.getFolderTextSize(context);

        // On a 1080 x 1920 px screen this allows previews up to 864 x 672 px.
        maxPreviewWidth = dm.widthPixels * 0.8f;
        maxPreviewHeight = dm.heightPixels * 0.35f;
    }

    private static int orDefault(int value, int fallback) {
        // Zero or a negative value means unset and takes the fallback.
        return value > 0 ? value : fallback;
    }

    public float getIconTextSize() {
        return iconTextSize;
    }
}
