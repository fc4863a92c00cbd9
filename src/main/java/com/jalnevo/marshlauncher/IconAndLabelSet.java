/*
 * Settings screen for icon and label appearance, run in one of two modes taken from the
 * "isDesktopOrDrawer" extra: "isDesktop" or "isDrawer". onCreate loads the first four launcher
 * apps as previews in a 4x1 CellLayout, reads the stored values for that mode from
 * SettingsPreferences, and sets the seek bars, check boxes and color swatch from them. Each later
 * control callback restyles all four previews and writes the new value back at once. There is no
 * separate save step. The shadow setting is shared by both modes, and the two-line option applies
 * to the drawer.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.d;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.List;

public class IconAndLabelSet extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, d {
    /**
     * Holds the four preview icons that every control restyles.
     */
    private CellLayout iconSizeLayout;
    private RelativeLayout previewLayout, labelShowLayout, labelColorLayout, labelLinesLayout;
    private TextView iconSizePercent, labelPercent, labelSizeTitle, labelColorTitle, shadowTitle,
            labelShowText, labelLinesTitle;
    private CheckBox linesCheck, labelOnCheck, shadowCheck;
    private ImageView labelColorImage;
    private SeekBar iconSizeSeekBar, labelSeekBar;
    private BubbleTextView firstPreviewIcon, secondPreviewIcon, thirdPreviewIcon, fourthPreviewIcon;
    /**
     * Raw list of AppInfo, filled by loadAppInfos; indexes 0 to 3 back the four previews.
     */
    private ArrayList appInfos;
    private IconCache iconCache;
    private String logTag = "IconAndLabelSet";
    private int originalDrawablePadding = 0;
    private Context appContext;
    /**
     * Selects which set of stored values each branch reads and writes; a value other than the two
     * modes leaves most of those branches untaken.
     */
    private String sourceType;
    private Intent launchIntent;
    private boolean isTablet = false;
    private com.android.colorpicker.b_2 colorDialog;
    private LauncherApp launcherAppState;
    private AppIconCache deviceProfile;
    /**
     * Serves both as the offset between seek bar progress and icon percent (progress + 20) and as
     * the divisor in the padding formula (0.01 * 20 = 0.2).
     */
    public final int minIconSize = 20;//20%
    public int[] effectDrawables = new int[]{R.drawable.effect_none, R.drawable.effect_tablet,
                                            R.drawable.effect_inout, R.drawable.effect_wave,
                                            R.drawable.effect_zoomin, R.drawable.effect_zoomout,
                                            R.drawable.effect_cubein, R.drawable.effect_cubeout,
                                            R.drawable.effect_stack, R.drawable.effect_windmill,
                                            R.drawable.effect_wheel, R.drawable.effect_cross,
                                            R.drawable.effect_accordian, R.drawable.effect_cylinderin,
                                            R.drawable.effect_cylinderout,R.drawable.effect_galaxy_s5_style};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.icon_layout_label_setting);
        launchIntent = this.getIntent();
        // If the extra is missing this stays null, and the first sourceType.equals call throws.
        sourceType = launchIntent.getStringExtra("isDesktopOrDrawer");
        appContext = this.getApplicationContext();
        isTablet = Launcher.isTablet;
        // loadAppInfos appends into this field, so the list has to exist before that call.
        appInfos = new ArrayList();
        iconCache = new IconCache(appContext);
        launcherAppState = LauncherApp.getInstance();
        deviceProfile = launcherAppState.getDeviceProfile();
        // loadAppInfos returns the same list it filled, so this assignment keeps the same object.
        appInfos = loadAppInfos();
        iconSizeLayout = (CellLayout) this.findViewById(R.id.icon_size_celllayout);
        iconSizeLayout.setGridSize(4, 1);

        if (launchIntent != null && launchIntent.getExtras() != null) {
            // getInt gives 0 when the key is absent, and then the default height is kept. For
            // example, a height of 1200 becomes 300 on a phone and 400 on a tablet.
            int loadHeight = launchIntent.getExtras().getInt("extra_workspace_height");
            if (loadHeight > 0) {
                ViewGroup.LayoutParams iconLayoutParams = iconSizeLayout.getLayoutParams();
                iconLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (isTablet) {
                    iconLayoutParams.height = loadHeight / 3;
                } else iconLayoutParams.height = loadHeight / 4;
                iconSizeLayout.setLayoutParams(iconLayoutParams);
            }
        }

        firstPreviewIcon = (BubbleTextView) LayoutInflater.from(appContext).inflate(R.layout.application, null);
        // The four get calls need at least four apps; loadAppInfos throws first if there are
        // fewer.
        firstPreviewIcon.applyFromAppInfo((AppInfo) appInfos.get(0), sourceType);
        CellLayout.LayoutParams firstPreviewLayoutParams = new CellLayout.LayoutParams(0, 0, 1, 1);
        // The first LayoutParams argument steps from 0 to 3 across the four previews, one per
        // column of the 4x1 grid.
        iconSizeLayout.addViewToCellLayout(firstPreviewIcon, 0, 2001, firstPreviewLayoutParams, true);

        secondPreviewIcon = (BubbleTextView) LayoutInflater.from(appContext).inflate(R.layout.application, null);
        secondPreviewIcon.applyFromAppInfo((AppInfo) appInfos.get(1), sourceType);
        CellLayout.LayoutParams secondPreviewLayoutParams = new CellLayout.LayoutParams(1, 0, 1, 1);
        iconSizeLayout.addViewToCellLayout(secondPreviewIcon, 0, 2002, secondPreviewLayoutParams, true);

        thirdPreviewIcon = (BubbleTextView) LayoutInflater.from(appContext).inflate(R.layout.application, null);
        thirdPreviewIcon.applyFromAppInfo((AppInfo) appInfos.get(2), sourceType);
        CellLayout.LayoutParams thirdPreviewLayoutParams = new CellLayout.LayoutParams(2, 0, 1, 1);
        iconSizeLayout.addViewToCellLayout(thirdPreviewIcon, 0, 2003, thirdPreviewLayoutParams, true);

        fourthPreviewIcon = (BubbleTextView) LayoutInflater.from(appContext).inflate(R.layout.application, null);
        fourthPreviewIcon.applyFromAppInfo((AppInfo) appInfos.get(3), sourceType);
        CellLayout.LayoutParams fourthPreviewLayoutParams = new CellLayout.LayoutParams(3, 0, 1, 1);
        iconSizeLayout.addViewToCellLayout(fourthPreviewIcon, 0, 2004, fourthPreviewLayoutParams, true);

        if (sourceType.equals("isDesktop")) {
            if (SettingsPreferences.isHideIconLabel(appContext)) {
                firstPreviewIcon.setLabelVisible(false);
                secondPreviewIcon.setLabelVisible(false);
                thirdPreviewIcon.setLabelVisible(false);
                fourthPreviewIcon.setLabelVisible(false);
            } else {
                firstPreviewIcon.setLabelVisible(true);
                secondPreviewIcon.setLabelVisible(true);
                thirdPreviewIcon.setLabelVisible(true);
                fourthPreviewIcon.setLabelVisible(true);
            }

        }
        // Captured before any padding change, so it is the baseline that the padding formula
        // scales down from.
        originalDrawablePadding = firstPreviewIcon.getCompoundDrawablePadding();

        previewLayout = (RelativeLayout) findViewById(R.id.iconlabelpreview);
        // The live wallpaper image sits behind the previews, so label color and shadow are judged
        // against it.
        previewLayout.setBackgroundDrawable(WallpaperManager.getInstance(appContext).getDrawable());

        labelOnCheck = (CheckBox) findViewById(R.id.label_on);
        labelShowText = (TextView) findViewById(R.id.label_show);
        labelShowLayout = (RelativeLayout) findViewById(R.id.label_show_layout);

        if (sourceType.equals("isDesktop")) {
            if (SettingsPreferences.isHideIconLabel(appContext)) {
                labelOnCheck.setChecked(false);
            } else {
                labelOnCheck.setChecked(true);
            }

        } else if (sourceType.equals("isDrawer")) {
            labelOnCheck.setChecked(true);
            labelOnCheck.setEnabled(false);
            labelShowText.setTextColor(getResources().getColor(R.color.icon_layou_set_gray));
            labelShowText.setVisibility(View.GONE);
            labelOnCheck.setVisibility(View.GONE);
            labelShowLayout.setVisibility(View.GONE);
        }
        labelOnCheck.setOnCheckedChangeListener(this);

        iconSizeSeekBar = (SeekBar) findViewById(R.id.iconsize_seekbar);
        labelSeekBar = (SeekBar) findViewById(R.id.label_seekbar);

        if (isTablet) {
            // On tablets the icon range becomes 20 to 110% (progress 0 to 90) and the label range
            // 0 to 110%.
            iconSizeSeekBar.setMax(90);
            labelSeekBar.setMax(110);
        }

        if (sourceType.equals("isDesktop")) {
            // The progress is the stored scale as a percent minus 20, so a scale of 1.0 gives
            // progress 80. The cast truncates toward zero.
            iconSizeSeekBar.setProgress((int) (SettingsPreferences.getIconScale(appContext) * 100.0f - 20.0f));
            labelSeekBar.setProgress((int) (SettingsPreferences.getDesktopTextSize(appContext)*100));
            // Label controls stay disabled while desktop labels are hidden.
            labelSeekBar.setEnabled(!SettingsPreferences.isHideIconLabel(appContext));
        } else if (sourceType.equals("isDrawer")) {
            iconSizeSeekBar.setProgress((int) (SettingsPreferences.getDrawerIconScale(appContext) * 100.0f - 20.0f));
            labelSeekBar.setProgress((int) (SettingsPreferences.getDrawerTextSize(appContext) * 100));
        }
        iconSizeSeekBar.setOnSeekBarChangeListener(this);
        labelSeekBar.setOnSeekBarChangeListener(this);

        iconSizePercent = (TextView) findViewById(R.id.iconsize_percent);
        labelSizeTitle = (TextView) findViewById(R.id.label_size_title);
        labelPercent = (TextView) findViewById(R.id.label_percent);

        if (sourceType.equals("isDesktop")) {
            // The shown percent is the stored scale times 100, which matches progress + 20 as
            // written in onProgressChanged.
            iconSizePercent.setText(String.valueOf((int) (SettingsPreferences.getIconScale(appContext) * 100)) + "%");
            labelPercent.setText(String.valueOf((int) (SettingsPreferences.getDesktopTextSize(appContext) * 100)) + "%");
            if (SettingsPreferences.isHideIconLabel(appContext)) {
                labelSizeTitle.setTextColor(getResources().
                        getColor(R.color.icon_layou_set_gray));
            }
        } else if (sourceType.equals("isDrawer")) {
            iconSizePercent.setText(String.valueOf((int) (SettingsPreferences.getDrawerIconScale(appContext) * 100)) + "%");
            labelPercent.setText(String.valueOf((int) (SettingsPreferences.getDrawerTextSize(appContext) * 100)) + "%");
        }

        labelColorLayout = (RelativeLayout) findViewById(R.id.label_color);
        labelColorImage = (ImageView) findViewById(R.id.label_color_image);
        labelColorTitle = (TextView) findViewById(R.id.label_color_title);
        labelColorLayout.setOnClickListener(this);

        if (sourceType.equals("isDesktop")) {
            labelColorImage.setBackgroundColor(SettingsPreferences.getIconLabelColor(appContext));
            labelColorLayout.setEnabled(!SettingsPreferences.isHideIconLabel(appContext));
            if (SettingsPreferences.isHideIconLabel(appContext)) {
                labelColorTitle.setTextColor(getResources().
                        getColor(R.color.icon_layou_set_gray));
            }
        } else if (sourceType.equals("isDrawer")) {
            labelColorImage.setBackgroundColor(SettingsPreferences.getDrawerIconLabelColor(appContext));
        }

        // Shadow has one stored flag for both modes.
        boolean hasShadow = !SettingsPreferences.isHideShadow(appContext);
        shadowCheck = (CheckBox) findViewById(R.id.label_shadow_check);
        shadowTitle = (TextView) findViewById(R.id.label_shadow_title);
        shadowCheck.setOnCheckedChangeListener(this);
        // The listener is attached first, so a change of checked state here runs onCheckedChanged,
        // which writes the same shadow flag back.
        shadowCheck.setChecked(hasShadow);
        firstPreviewIcon.setShadowEnabled(hasShadow);
        secondPreviewIcon.setShadowEnabled(hasShadow);
        thirdPreviewIcon.setShadowEnabled(hasShadow);
        fourthPreviewIcon.setShadowEnabled(hasShadow);

        if (sourceType.equals("isDesktop")) {
            shadowCheck.setEnabled(!SettingsPreferences.isHideIconLabel(appContext));
            if (SettingsPreferences.isHideIconLabel(appContext)) {
                shadowTitle.setTextColor(getResources().
                        getColor(R.color.icon_layou_set_gray));
            }
        } else if (sourceType.equals("isDrawer")) {
        }

        labelLinesLayout = (RelativeLayout) findViewById(R.id.label_lines);
        labelLinesTitle = (TextView) findViewById(R.id.label_lines_title);
        linesCheck = (CheckBox) findViewById(R.id.label_lines_check);

        // The listener is attached before the drawer setChecked below, so a state change there
        // also applies the line limit to the previews through onCheckedChanged.
        linesCheck.setOnCheckedChangeListener(this);

        if (sourceType.equals("isDesktop")) {
            labelLinesLayout.setVisibility(View.GONE);
        } else if (sourceType.equals("isDrawer")) {
            linesCheck.setChecked(SettingsPreferences.isDrawerLabelTwoLines(appContext));
        }
        int labelsize = labelSeekBar.getProgress();
        // Holds the label text size in sp: the icon text size scaled by label percent. For
        // example, 14 at progress 120 gives 16.8.
        float drawPaddingNum = deviceProfile.iconTextSize * (float)(labelsize /100.0);
        if (sourceType.equals("isDesktop")) {
            int labelSize = labelSeekBar.getProgress();
            // The drawable padding shrinks as the larger of label and icon scale grows above 100%
            double iconScalesize = Math.max(1, 0.01 * (double) labelSize);
            iconScalesize = Math.max(iconScalesize, SettingsPreferences.getIconScale(appContext));
            // Worked numbers: label progress 110 and icon scale 1.0 give iconScalesize 1.1 and
            // sliderValue 0.1/0.2 = 0.5, so a baseline padding of 8 becomes 4. With both at or
            // below 100%, sliderValue is 0 and the baseline is kept. At 120%, the padding reaches
            // 0.
            double sliderValue = (double) ((iconScalesize - 1.0) / (0.01 * (double) minIconSize));
            int padding = (int) (originalDrawablePadding - ((double) originalDrawablePadding * sliderValue));
            firstPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            secondPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            thirdPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            fourthPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);

            firstPreviewIcon.setCompoundDrawablePadding(padding);
            secondPreviewIcon.setCompoundDrawablePadding(padding);
            thirdPreviewIcon.setCompoundDrawablePadding(padding);
            fourthPreviewIcon.setCompoundDrawablePadding(padding);
        } else if (sourceType.equals("isDrawer")) {
            // Only drawer mode applies the stored label color to the previews here; in desktop
            // mode, color reaches them through a(int).
            int textColor = SettingsPreferences.getDrawerIconLabelColor(appContext);
            firstPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            secondPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            thirdPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            fourthPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);

            firstPreviewIcon.setTextColor(textColor);
            secondPreviewIcon.setTextColor(textColor);
            thirdPreviewIcon.setTextColor(textColor);
            fourthPreviewIcon.setTextColor(textColor);
        }
        if (sourceType.equals("isDrawer")) {
            java.lang.String effectName = SettingsPreferences.getDrawerTransitionAnimation(appContext);
            // Any drawer effect other than "Zoom" gets a light background behind the preview grid;
            // a null name also counts as different.
            if (!TextUtils.equals(effectName, "Zoom")) {
                iconSizeLayout.setBackgroundColor(getResources().getColor(R.color.gray_white));
            }
        }
    }

    @Override
    public final void a(int color) {
        firstPreviewIcon.setTextColor(color);
        secondPreviewIcon.setTextColor(color);
        thirdPreviewIcon.setTextColor(color);
        fourthPreviewIcon.setTextColor(color);
        labelColorImage.setBackgroundColor(color);

        if (sourceType.equals("isDesktop")) {
            SettingsPreferences.setIconLabelColor(appContext, color);
        } else if (sourceType.equals("isDrawer")) {
            SettingsPreferences.setDrawerIconLabelColor(appContext, color);
        }
    }

    @Override
    public void onClick(View v) {
        // Only labelColorLayout registers this listener, so every click here comes from the color
        // row. The color stays 0 if the mode matches neither value.
        int labelsizeColor = 0;
        if (sourceType.equals("isDesktop")) {
            labelsizeColor = SettingsPreferences.getIconLabelColor(appContext);
        } else if (sourceType.equals("isDrawer")) {
            labelsizeColor = SettingsPreferences.getDrawerIconLabelColor(appContext);
        }
        // The stored label color is passed in both color slots of the b_2 constructor, and this
        // activity is handed to it through a(this) before show.
        colorDialog = new com.android.colorpicker.b_2(
                this, labelsizeColor, false, labelsizeColor);
        colorDialog.a(this);
        colorDialog.show();
    }

    private ArrayList loadAppInfos() {
        // Asks PackageManager for every activity that handles MAIN with the LAUNCHER category and
        // takes the first four in the order returned. If fewer than four come back, apps.get
        // throws IndexOutOfBoundsException.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> apps = null;

        apps = packageManager.queryIntentActivities(mainIntent, 0);

        for (int i = 0; i < 4; i++) {
            ResolveInfo info = apps.get(i);
            if (info != null) {
                final AppInfo application = new AppInfo(getPackageManager(), info,
                        iconCache, null);
                // Appends to the field rather than a local, so calling this twice would yield
                // eight entries.
                appInfos.add(application);
            } else {
            }
        }
        return appInfos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.label_on) {
            // Turning labels on forces white text on the previews without storing it, re-enables
            // the label size, color and shadow controls, and darkens their titles.
            if (isChecked) {
                firstPreviewIcon.setLabelVisible(isChecked);
                firstPreviewIcon.setTextColor(0xFFFFFFFF);
                secondPreviewIcon.setLabelVisible(isChecked);
                secondPreviewIcon.setTextColor(0xFFFFFFFF);
                thirdPreviewIcon.setLabelVisible(isChecked);
                thirdPreviewIcon.setTextColor(0xFFFFFFFF);
                fourthPreviewIcon.setLabelVisible(isChecked);
                fourthPreviewIcon.setTextColor(0xFFFFFFFF);
                labelSeekBar.setEnabled(true);
                labelColorLayout.setEnabled(true);
                shadowCheck.setEnabled(true);

                labelSizeTitle.setTextColor(Color.BLACK);
                labelColorTitle.setTextColor(Color.BLACK);
                shadowTitle.setTextColor(Color.BLACK);

            } else {
                // Turning labels off hides them and disables and grays the dependent controls.
                firstPreviewIcon.setLabelVisible(isChecked);
                secondPreviewIcon.setLabelVisible(isChecked);
                thirdPreviewIcon.setLabelVisible(isChecked);
                fourthPreviewIcon.setLabelVisible(isChecked);
                labelSeekBar.setEnabled(false);
                labelColorLayout.setEnabled(false);
                shadowCheck.setEnabled(false);

                labelSizeTitle.setTextColor(Color.GRAY);
                labelColorTitle.setTextColor(Color.GRAY);
                shadowTitle.setTextColor(Color.GRAY);
            }
            if (sourceType.equals("isDesktop")) {
                // Only desktop mode persists this, and the flag is stored inverted, as "hide".
                SettingsPreferences.setHideIconLabel(appContext, !isChecked);
            } else if (sourceType.equals("isDrawer")) {
            }

        } else if (buttonView.getId() == R.id.label_shadow_check) {
            if (firstPreviewIcon != null && secondPreviewIcon != null
                    && thirdPreviewIcon != null && fourthPreviewIcon != null) {
                if (isChecked) {
                    firstPreviewIcon.setShadowEnabled(isChecked);
                    secondPreviewIcon.setShadowEnabled(isChecked);
                    thirdPreviewIcon.setShadowEnabled(isChecked);
                    fourthPreviewIcon.setShadowEnabled(isChecked);
                } else {
                    firstPreviewIcon.setShadowEnabled(isChecked);
                    secondPreviewIcon.setShadowEnabled(isChecked);
                    thirdPreviewIcon.setShadowEnabled(isChecked);
                    fourthPreviewIcon.setShadowEnabled(isChecked);
                }
            }
            // Stored inverted, as "hide shadow", in both modes.
            SettingsPreferences.setHideShadow(appContext, !isChecked);
        } else if (buttonView.getId() == R.id.label_lines_check) {
            if (isChecked) {
                firstPreviewIcon.setSingleLine(!isChecked);
                secondPreviewIcon.setSingleLine(!isChecked);
                thirdPreviewIcon.setSingleLine(!isChecked);
                fourthPreviewIcon.setSingleLine(!isChecked);
                // setMaxLines follows setSingleLine(false), which lifts the TextView line limit,
                // so the cap of two stays in place.
                firstPreviewIcon.setMaxLines(2);
                secondPreviewIcon.setMaxLines(2);
                thirdPreviewIcon.setMaxLines(2);
                fourthPreviewIcon.setMaxLines(2);
            } else {
                firstPreviewIcon.setSingleLine(!isChecked);
                secondPreviewIcon.setSingleLine(!isChecked);
                thirdPreviewIcon.setSingleLine(!isChecked);
                fourthPreviewIcon.setSingleLine(!isChecked);
            }
            // Written in either mode, although the row is hidden in desktop mode.
            SettingsPreferences.setDrawerLabelTwoLines(appContext, isChecked);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.iconsize_seekbar) {
            // Progress maps to percent by adding 20, so progress 80 shows "100%" and stores a
            // scale of 1.0.
            iconSizePercent.setText(String.valueOf(20 + progress) + "%");
            int params = 0;
            if (sourceType.equals("isDesktop")) {
                // params tells createIconDrawable the mode: 1 for desktop, 2 for drawer, or 0 for
                // neither.
                params = 1;
                SettingsPreferences.setIconScale(appContext, (float)
                        ((float) (seekBar.getProgress() + 20) / 100.0));
            } else if (sourceType.equals("isDrawer")) {
                params = 2;
                SettingsPreferences.setDrawerIconScale(appContext, (float)
                        ((float) (seekBar.getProgress() +20) / 100.0));
            }
            // Each preview's top drawable is rebuilt from its cached app bitmap at the new scale;
            // the icon seek bar leaves the drawable padding unchanged.
            firstPreviewIcon.setCompoundDrawables(null, IconUtils.createIconDrawable(
                    appContext, ((AppInfo) appInfos.get(0)).iconBitmap, params), null, null);
            secondPreviewIcon.setCompoundDrawables(null, IconUtils.createIconDrawable(
                    appContext, ((AppInfo) appInfos.get(1)).iconBitmap, params), null, null);
            thirdPreviewIcon.setCompoundDrawables(null, IconUtils.createIconDrawable(
                    appContext, ((AppInfo) appInfos.get(2)).iconBitmap, params), null, null);
            fourthPreviewIcon.setCompoundDrawables(null, IconUtils.createIconDrawable(
                    appContext, ((AppInfo) appInfos.get(3)).iconBitmap, params), null, null);

        } else if (seekBar.getId() == R.id.label_seekbar) {
            labelPercent.setText(String.valueOf(progress) + "%");
            if (sourceType.equals("isDesktop")) {
                // Label progress is stored as a plain fraction, so 100 becomes 1.0.
                SettingsPreferences.setDesktopTextSize(appContext, (float)
                        ((float) (seekBar.getProgress() / 100.0)));
            } else if (sourceType.equals("isDrawer")) {
                SettingsPreferences.setDrawerTextSize(appContext, (float)
                        ((float) (seekBar.getProgress() / 100.0)));
            }
            float drawPaddingNum = deviceProfile.iconTextSize * (float)(seekBar.getProgress() /100.0);
            firstPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            double iconScalesize = Math.max(1, 0.01 * (double) progress);
            iconScalesize = Math.max(iconScalesize, SettingsPreferences.getIconScale(appContext));
            // Same padding formula as in onCreate, reading the stored desktop icon scale. For
            // example, progress 115 with icon scale 1.0 gives sliderValue 0.75, so a baseline of 8
            // becomes 2.
            double sliderValue = (double) ((iconScalesize - 1.0) / (0.01 * (double) minIconSize));
            int padding = (int) (originalDrawablePadding - ((double) originalDrawablePadding * sliderValue));
            firstPreviewIcon.setCompoundDrawablePadding(padding);
            secondPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            thirdPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            fourthPreviewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, drawPaddingNum);
            secondPreviewIcon.setCompoundDrawablePadding(padding);
            thirdPreviewIcon.setCompoundDrawablePadding(padding);
            fourthPreviewIcon.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * Nothing runs on touch start or stop; every update happens per progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
