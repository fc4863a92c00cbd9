/*
 * Builds a horizontally paged header for the top picks. Each item gets one inflated page with its
 * title, summary and an icon sized to a share of the screen's shorter side, plus one indicator dot
 * below the pager. The constructor must run buildPages before addIndicators and the pager adapter,
 * because both read pageViews. The lastImageHeight value set during buildPages decides the
 * header's height. The pager gets a FixedDurationScroller through reflection and a
 * PicksPageChangeListener, and clicks on a page go to a PicksClickListener.
 */
package com.jalnevo.lowidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.LauncherProfile;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.config.PremiumPagerAdapter;
import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.BitmapUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PicksFirstView extends LinearLayout {
    private LayoutInflater inflater;

    Context context;
    private ViewPager viewPager;
    private ArrayList pageViews;
    private ArrayList items;
    /**
     * A per-instance cache, so every newly built header decodes its icon files again.
     */
    private HashMap bitmapCache;
    LinearLayout indicatorPanel;
    int mode;
    private int currentPage = 0;
    private int width;
    private int height;
    /**
     * Set by buildPages to the scaled icon height of the last page; it is added to the fixed 101
     * dp part of the header height.
     */
    private int lastImageHeight;
    /**
     * This constructor only keeps the context; it builds no pages, pager or cache.
     */
    public PicksFirstView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
    }

    public PicksFirstView(
            Context context,
            ViewGroup parent,
            ArrayList items,
            int currentPage,
            int width,
            int height,
            int mode) {
        super(context);
        this.context = context;
        this.currentPage = currentPage;
        this.items = items;
        this.width = width;
        this.height=height;
        this.mode=mode;

        bitmapCache = new HashMap();

        if (inflater == null) {
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflating with attachToRoot true returns this layout itself, so the layout params set at
        // the end size this header.
        View view = inflater.inflate(R.layout.pick_listview_row_first, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.viewpage);
        indicatorPanel = (LinearLayout) view.findViewById(R.id.indicator_panel);
        
        buildPages(parent);
        addIndicators();
        viewPager.setAdapter(new PremiumPagerAdapter(pageViews));
        viewPager.setCurrentItem(currentPage);
        //CurrentItem 此处控制第一个显示的界面，currentPage = topTagCount % topItems.size();
        try {
            // Replaces ViewPager's private scroller field with a FixedDurationScroller so page
            // changes use its timing. If the field is missing or inaccessible, the exceptions are
            // swallowed and the default scroller stays.
            Field mScroller;  
            mScroller = ViewPager.class.getDeclaredField("mScroller");  
            mScroller.setAccessible(true);  
            FixedDurationScroller scroller = new FixedDurationScroller(this, viewPager.getContext());  
            mScroller.set(viewPager, scroller);  
        } catch (NoSuchFieldException e) {
        }  
        catch (IllegalArgumentException e) {
        }  
        catch (IllegalAccessException e) {
        }  
        viewPager
                .setOnPageChangeListener(new PicksPageChangeListener(this));

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // 101 dp covers the row's fixed parts, plus the icon height from buildPages; with no
        // items, lastImageHeight stays 0.
        layoutParams.height = LauncherProfile.dpToPx( 
                101.0f, context.getResources().getDisplayMetrics())
                + lastImageHeight;

        view.setLayoutParams(layoutParams);
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        // The true flag asks the pager for an animated scroll to the page.
        viewPager.setCurrentItem(this.currentPage, true);
    }

    public final int getCurrentPage() {
        // Reads the pager's live position, whereas currentPage only holds the constructor value or
        // the last setCurrentPage call.
        return viewPager.getCurrentItem();
    }

    /**
     * Rebuilds pageViews with one page per item, in list order, reusing the list when it already
     * exists. The icon takes 0.28125 of the shorter screen side on tablets and 0.375 otherwise,
     * before margins.
     */
    private void buildPages(ViewGroup parent) {
        if (pageViews == null) {
            pageViews = new ArrayList();
        } else {
            pageViews.clear();
        }
        float scale;
        boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        boolean isLargeTablet = context.getResources().getBoolean(R.bool.is_large_tablet);

        if(isTablet || isLargeTablet)
        {
            scale = 0.28125F;
        }else
        {
            scale = 0.375F;
        }
       
        ImageView iconView;
        Iterator iterator = items.iterator();
        // The break at the top makes this loop act as a plain while over the iterator.
        do {
            if (!iterator.hasNext())
                break;
            PicksItem item = (PicksItem) iterator.next();
            View view = inflater.inflate(R.layout.pick_listview_row_item, parent, false);
            iconView = (ImageView) view.findViewById(R.id.pick_first_img);
            if (iconView != null) {
                try {
                    if (AppPaths.fileExists(item.iconPath)) {
                        try {
                            Bitmap bitmap = loadBitmap(item.packageName, item.iconPath);
                            if (bitmap == null) {
                                iconView.setImageResource(R.mipmap.ic_launcher_application);
                                AppPaths.deleteFile(item.iconPath);
                            } else {
                                iconView.setImageBitmap(bitmap);
                            }
                        } catch (OutOfMemoryError memoryerror) {
                            System.gc();
                            iconView.setImageResource(R.mipmap.ic_launcher_application);
                        }
                    } else if (item.iconUrl != null) {
                        AppPicksImageTask task;
                        // The download fills the icon later, so the sizing below uses whatever
                        // drawable the view holds now.
                        task = new AppPicksImageTask(this);
                        task.setImageView(iconView);
                        task.execute(new String[] {
                                item.iconUrl, item.packageName,
                                new StringBuilder(String.valueOf(item.iconChanged)).toString()
                        });
                    } else {
                        iconView.setImageResource(R.mipmap.ic_launcher_application);
                    }
                } catch (OutOfMemoryError memoryerror) {
                    System.gc();
                    iconView.setImageResource(R.mipmap.ic_launcher_application);
                } catch (Exception exception) {
                    iconView.setImageResource(R.mipmap.ic_launcher_application);
                }
            }

            //resize
            
            Drawable imgviewDrawabele = iconView.getDrawable();
            // With no drawable yet, for example while a download is pending, the default launcher
            // icon supplies the aspect ratio.
            if(imgviewDrawabele == null)
            {
                imgviewDrawabele = getResources().getDrawable(R.mipmap.ic_launcher_application);
            }
            int iconWidth = imgviewDrawabele.getIntrinsicWidth();
            int iconHeight = imgviewDrawabele.getIntrinsicHeight();
            
            LinearLayout.LayoutParams imgviewPic = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            // Portrait or square screens size the icon from the width minus horizontal margins,
            // and the height keeps the drawable's aspect with integer division. For example, width
            // 1080 with no margins and phone scale 0.375 gives 405, and a 96x48 drawable then
            // gives 405*48/96 = 202.
            if (this.width <= this.height) {
                int newWidth = (int) ( ( width - imgviewPic.leftMargin - imgviewPic.rightMargin) * scale );
                int newHeight = newWidth * iconHeight / iconWidth;
                imgviewPic.width = newWidth;
                imgviewPic.height = newHeight;
                lastImageHeight = newHeight;
                iconView.setLayoutParams(imgviewPic);
            } else {
                // Landscape uses the height minus vertical margins instead, so the icon always
                // follows the shorter side.
                int newWidth = (int) ( ( height - imgviewPic.topMargin - imgviewPic.bottomMargin) * scale );
                int newHeight = newWidth * iconHeight / iconWidth;
                imgviewPic.width = newWidth;
                imgviewPic.height = newHeight;
                lastImageHeight = newHeight;
                iconView.setLayoutParams(imgviewPic);
            }
            

            TextView titleView = (TextView) view.findViewById(R.id.titleId);
            TextView summaryView = (TextView) view.findViewById(R.id.summaryId);
            titleView.setText(item.title);
            summaryView.setText(item.summary);
            view.setTag(item);
            view.setOnClickListener(new PicksClickListener(this));
            pageViews.add(view);
        } while (true);
    }

    /**
     * Same per-key decode-once cache as in PicksAdapter; a failed decode deletes the file and
     * leaves the slot null for a retry.
     */
    private Bitmap loadBitmap(String key, String file) {
        Bitmap[] value = (Bitmap[]) bitmapCache.get(key);
        if (value == null) {
            value = new Bitmap[1];
            bitmapCache.put(key, value);
        }

        if (value[0] == null) {
            value[0] = BitmapUtils.decodeFile(file);
            if (value[0] == null) {
                try {
                    new File(file).delete();
                } catch (Exception e) {
                }
            }
        }
        return value[0];
    }
    /**
     * Adds one dot per page with the same margin on both sides. Only the dot at the constructor's
     * currentPage starts with the current drawable.
     */
    private void addIndicators() {
        for (int index = 0; index < pageViews.size(); ++index) {
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin =
                    this.getResources().getDimensionPixelSize(
                            R.dimen.apps_customize_page_indicator_margin);
            layoutParams.leftMargin =
                    this.getResources().getDimensionPixelSize(
                            R.dimen.apps_customize_page_indicator_margin);
            indicatorPanel.addView(img, layoutParams);
            if(index==currentPage){
                img.setImageResource(R.drawable.ic_pageindicator_userguide_current);
                
            }else{
                img.setImageResource(R.drawable.ic_pageindicator_userguide_default);
            }
        }
    }
}
