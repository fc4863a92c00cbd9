/*
 * Hosts the launcher's app drawer: a tab strip, a paged content pane, a ruler beside it, a
 * drop-down menu and, in card style, a tinted search background. onFinishInflate looks up these
 * views, builds the menu and calls addTabs. addTabs creates three fixed tabs plus one tab per
 * group read from a preference string. Tab changes either scroll the pane to a group's first item,
 * scroll the tab strip, or post a transition task, depending on tabChangeMode. showState and
 * animateHideState set the active and transitioning flags, which touch handling and requestRefresh
 * read. Menu selections are dispatched by numeric id in onMenuItemSelected.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.r;
import com.jalnevo.marshlauncher.locker.UnlockPatternActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.setting.sub.IconListPreference;
import com.jalnevo.marshlauncher.util.SummaryFormatter;
import com.jalnevo.marshlauncher.widget.FolderItemMenuListener;
import com.jalnevo.marshlauncher.widget.FolderMenuEvent;
import com.jalnevo.marshlauncher.widget.MenuAdapter;
import com.jalnevo.marshlauncher.widget.RulerView;
import com.jalnevo.marshlauncher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Listens to its own tab changes, window insets, drawer menu selections and launcher show/hide
 * transitions.
 */
public class AppsCustomizeTabHost extends TabHost implements
        TabHost.OnTabChangeListener, WindowInsetsListener, FolderItemMenuListener, LauncherTransition {
    /**
     * tagToType and typeToTag map these three tags to content types; group tabs use tags taken
     * from preferences, and tagToType maps those to Applications.
     */
    private static final String APPS_TAB_TAG = "APPS";
    private static final String WIDGETS_TAB_TAG = "WIDGETS";
    private static final String NEW_WIDGETS_TAB_TAG = "NEWWIDGETS";

    FrameLayout animationBuffer;
    public LinearLayout contentLayout;
    private View cardBackground;
    private View searchBackground;
    private SimpleSpinner menuSpinner;
    /**
     * Set true by the three-argument showState and false by animateHideState; requestRefresh and
     * touch handling read it.
     */
    private boolean active;
    /**
     * Holds the anim flag of the last showState call; together with active it decides whether
     * touches are intercepted.
     */
    private boolean transitioning;
    /**
     * Set by requestRefresh while the drawer is active and cleared by the next showState, which
     * resets the pages at that point.
     */
    private boolean pendingRefresh;
    /**
     * onTabChanged reads this: 102 posts a transition, 103 scrolls the tab strip, and any other
     * value scrolls the pane to the tab's group. It is reset to 101 after every tab change, so a
     * value set beforehand affects only the next change.
     */
    protected int tabChangeMode = 101;
    HorizontalScrollView tabsScrollView;
    ViewGroup tabsContainer;
    View backgroundView;
    /**
     * Copy of the last insets given to onInsetsChanged.
     */
    private final Rect insets = new Rect();
    RulerView rulerView;
    /**
     * Static, so it is shared by all instances; each onFinishInflate replaces it with the icon for
     * the current drawer style.
     */
    private static Drawable styleDrawable = null;

    AppsCustomizePagedView contentPane;
    ViewGroup tabWidget;
    private final LayoutInflater inflater;
    private IconListPreference sortPreference;
    Context context;

    /**
     * Run directly from onMeasure when the tab widget's width is changed.
     */
    private Runnable layoutRunnable;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutRunnable = new TabLayoutTask(this);
    }

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    /**
     * The tab-change listener is detached around setCurrentTabByTag, so this switch posts no
     * transition task and leaves tabChangeMode untouched. Pages are refreshed only when the type
     * actually changes, but the background is updated every time.
     */
    final void showContentType(ContentType type) {
        updateBackground();
        if (contentPane.getContentType() != type) {
            setOnTabChangedListener(null);
            applyContentType(type);
            setCurrentTabByTag(typeToTag(type));
            setOnTabChangedListener(this);
            contentPane.refreshPages();
        }
    }

    /**
     * The background view is looked up once and kept. The alpha is applied after
     * setBackgroundColor so that it acts on the drawable just installed by that call.
     */
    final void updateBackground() {
        if (backgroundView == null) {
            backgroundView = findViewById(R.id.apps_customize_bg);
        }
        if (backgroundView != null) {
            int color = SettingsPreferences.getDrawerIconBgColor(context);
            backgroundView.setBackgroundColor(color);
            int transparent = SettingsPreferences
                    .getIconBgTransparent(context);
            backgroundView.getBackground().setAlpha(transparent);
        }
    }

    @Override
    public final void onInsetsChanged(Rect insets) {
        // The insets are kept and applied as all four margins of contentLayout, so the drawer
        // content stays clear of system bars.
        this.insets.set(insets);

        FrameLayout.LayoutParams cl = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        cardBackground.getLayoutParams();
        cl.topMargin = insets.top;
        cl.bottomMargin = insets.bottom;
        cl.leftMargin = insets.left;
        cl.rightMargin = insets.right;
        contentLayout.setLayoutParams(cl);
    }

    @Override
    protected void onFinishInflate() {
        // TabHost needs setup() before addTab can be used, so it runs first.
        setup();
        Resources resources = getResources();

        SimpleSpinner menubutton = (SimpleSpinner) findViewById(R.id.menu_button);
        ArrayList<FolderMenuEvent> menuItems = new ArrayList<FolderMenuEvent>();
        // The style item's icon follows the drawer style string: "Vertical", "Vertical with
        // category", or the horizontal icon for any other value.
        String slideOrientation = SummaryFormatter.getDrawerStyle();
        if (slideOrientation.equals("Vertical")) {
            styleDrawable = getResources().getDrawable(R.drawable.drawer_style_vertical);
        } else if (slideOrientation.equals("Vertical with category")) {
            styleDrawable = getResources().getDrawable(R.drawable.drawer_style_vertical_category);
        } else {
            styleDrawable = getResources().getDrawable(R.drawable.drawer_style_horizontal);
        }
        // These ids must match the cases in onMenuItemSelected; the order of the adds is the order
        // of the menu.
        menuItems.add(new FolderMenuEvent(303,resources.getString(R.string.menu_hide_app),null));
        menuItems.add(new FolderMenuEvent(301,resources.getString(R.string.menu_manage_app),null));
        menuItems.add(new FolderMenuEvent(307, resources.getString(R.string.menu_style_sorting),styleDrawable));
        menuItems.add(new FolderMenuEvent(305, resources.getString(R.string.menu_apps_drawer_sorting), null));
        menuItems.add(new FolderMenuEvent(308,resources.getString(R.string.menu_drawer_setting),null));
        MenuAdapter adapter = new MenuAdapter(context,menuItems);
        menubutton.setMenuAdapter(adapter);
        menubutton.setMenuListener(this);
        menubutton.setSelectListener(new MenuSelectListener(this));
        menuSpinner = menubutton;

        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        final TextView showSearchButton = (TextView) tabsContainer.findViewById(R.id.search_button_apps_custom);
        showSearchButton.setOnClickListener(new SearchClickListener(this));
        TabWidget tabs = getTabWidget();
        AppsCustomizePagedView content =
                (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);

        tabWidget = tabs;
        tabsScrollView = (HorizontalScrollView) findViewById(R.id.tabs_horizontal_scrollview);
        this.tabsContainer = tabsContainer;
        contentPane = content;
        animationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);
        contentLayout = (LinearLayout) findViewById(R.id.apps_customize_content);
        cardBackground = findViewById(R.id.background_card);

        // In card style the search background gets the nine-patch panel and is then tinted with
        // the card colour; API 16 and later use setBackground, older levels use the deprecated
        // setBackgroundDrawable.
        if (Launcher.drawerCardStyle) {
            int color = SettingsPreferences.getDrawerCardColor(this.context);
            searchBackground = findViewById(R.id.apps_customize_search_bg);
            NinePatchDrawable playerPanel = (NinePatchDrawable) this.context.getResources().getDrawable(R.drawable.drawer_panel);
            if (playerPanel != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    searchBackground.setBackground(playerPanel);
                } else {
                    searchBackground.setBackgroundDrawable(playerPanel);
                }
            }
            applyBackgroundColor(searchBackground, color);
        }

        // Neither value is dereferenced before this check, so a layout without the tab widget or
        // the paged pane fails here.
        if (tabs == null || content == null)
            throw new Resources.NotFoundException();

        // The ruler is bound to the pane and laid out before the tabs exist.
        rulerView = (RulerView) findViewById(R.id.ruler_view);
        rulerView.setPagedView(content);
        updateRulerLayout();
        addTabs(tabs,content);
        setOnTabChangedListener(this);
        TabKeyListener tabKeyListener = new TabKeyListener();
        // getTabCount() - 1 is never negative here, because addTabs always adds the three fixed
        // tabs.
        View tabButton = tabs.getChildTabViewAt(tabs.getTabCount()-1);
        tabButton.setOnKeyListener(tabKeyListener);
        View mMarketKeyView = findViewById(R.id.market_button);
        mMarketKeyView.setOnKeyListener(tabKeyListener);
        // The tab strip starts fully transparent; this method never raises its alpha.
        tabsContainer.setAlpha(0.0f);

    }

    /**
     * All tabs share one content factory. The two widget tabs are added but their indicators are
     * GONE, so the strip only shows the apps tab and any visible groups.
     */
    private void addTabs(ViewGroup tabs,AppsCustomizePagedView content) {
        AppsTabContentFactory tabContentFactory = new AppsTabContentFactory(this,content);
        String allAppsLabel = getContext().getString(R.string.all_apps_button_label);
        TextView appTextView = (TextView) inflater.inflate(
                R.layout.tab_widget_indicator, tabs, false);
        appTextView.setText(allAppsLabel);
        appTextView.setContentDescription(allAppsLabel);

        addTab(newTabSpec(APPS_TAB_TAG).setIndicator(appTextView)
                .setContent(tabContentFactory));

        String widgetLabel = getContext()
                .getString(R.string.widgets_tab_label);
        TextView widgetsTextView = (TextView) inflater.inflate(
                R.layout.tab_widget_indicator, tabs, false);
        widgetsTextView.setText(widgetLabel);
        widgetsTextView.setContentDescription(widgetLabel);
        widgetsTextView.setVisibility(View.GONE);
        addTab(newTabSpec(WIDGETS_TAB_TAG).setIndicator(widgetsTextView)
                .setContent(tabContentFactory));

        String newWidgetLabel = getContext()
                .getString(R.string.all_apps_button_label);
        TextView newWidgetsTextView = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tabs, false);
        newWidgetsTextView.setText(newWidgetLabel);
        newWidgetsTextView.setContentDescription(newWidgetLabel);
        newWidgetsTextView.setVisibility(View.GONE);
        addTab(newTabSpec(NEW_WIDGETS_TAB_TAG).setIndicator(newWidgetsTextView).setContent(tabContentFactory));
        boolean hasVisibleTabs = false;
        String definedGroups = SettingsPreferences.getDrawerGroupsEnable(context);
        // Example: "g1;Work;1;x;g2;Games;0;y" splits into 8 fields and gives two tabs tagged g1
        // and g2, with "Games" hidden; the fourth field is not read. An empty preference splits
        // into one empty field, so no group tabs are added.
        String[] tabs_content = definedGroups.split(";");

        // Each group is stored as four ';'-separated fields: tag, name, visibility flag, ...
        if (tabs_content.length % 4 == 0) {
            for (int i = 0; i < tabs_content.length; i += 4) {
                String groupName = tabs_content[i + 1];
                TextView group = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tabs, false);
                group.setText(groupName);
                group.setContentDescription(groupName);
                // Only the exact text "0" hides a group; any other value, including an empty one,
                // counts as visible.
                if (TextUtils.equals(tabs_content[i + 2], "0")) {
                    group.setVisibility(View.GONE);

                } else {
                    hasVisibleTabs = true;
                }
                addTab(newTabSpec(tabs_content[i]).setIndicator(group).setContent(tabContentFactory));
            }
        }
        // With at least one visible group, the first indicator gets the selector background.
        // Selecting WIDGETS first makes the APPS call a real change, so APPS is selected again
        // even if it was already current. With no visible group, the first indicator's background
        // is cleared.
        if (hasVisibleTabs) {
            View drawerButton = tabs.getChildAt(0);
            drawerButton.setBackgroundResource(R.drawable.tab_widget_indicator_selector);
            setCurrentTabByTag(WIDGETS_TAB_TAG);
            setCurrentTabByTag(APPS_TAB_TAG);
        } else {
            tabs.getChildAt(0).setBackgroundResource(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of zero or less means the tab widget is not yet sized to the pages. The first
        // measure lets the pane report its content width; the widget is then set to that width,
        // the layout task runs, and the view is measured again. Example: width -1 and content
        // width 1000 give a width of 1000 and two measures; later passes see 1000 and measure
        // once.
        boolean remeasureTabWidth = (tabWidget.getLayoutParams().width <= 0);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (remeasureTabWidth) {
            int contentWidth = contentPane.getPageContentWidth();

            if (contentWidth > 0 && tabWidget.getLayoutParams().width != contentWidth) {
                tabWidget.getLayoutParams().width = contentWidth;
                layoutRunnable.run();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the drawer is active and its show animation is running, every touch is taken here,
        // so children get none until transitioning is cleared.
        if (!active || !transitioning) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside that animation, touches above the pane's bottom edge are consumed without
        // reaching TabHost; touches below it go to the normal handling.
        if (active && transitioning) {
            return super.onTouchEvent(event);
        } else if (event.getY() < contentPane.getBottom()) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Static no-op.
     */
    static void onTabChangedStart() {
        // Nothing to prepare when a tab transition starts.
    }

    /**
     * Loads the pages around the current one, then gives the pane focus.
     */
    static void reloadCurrentPage(AppsCustomizeTabHost host) {
        host.contentPane.loadAssociatedPages(host.contentPane.getCurrentPage());
        host.contentPane.requestFocus();
    }

    final void applyContentType(final ContentType t) {
        contentPane.setContentType(t);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The global flag is set on every tab change, whatever the branch.
        Launcher.tabChanged = true;
        final ContentType type = tagToType(tabId);

        // Mode 102, or a drawer that is not shown, posts a transition. Otherwise mode 103 scrolls
        // the tab strip, and any other mode scrolls the pane to the tab's group.
        if (tabChangeMode != 102 && Launcher.appsCustomizeShown) {
            if (tabChangeMode == 103) {
                if (tabsScrollView == null) {
                    tabsScrollView = (HorizontalScrollView) findViewById(R.id.tabs_horizontal_scrollview);
                }
                if (tabsScrollView != null) {
                    View pagerIndicatorContainer = getCurrentTabView();
                    if (pagerIndicatorContainer != null) {
                        // Scrolls the strip so the selected indicator sits one indicator width
                        // from the left edge. Example: left 400 and width 150 give scrollTo(250).
                        int scroll = pagerIndicatorContainer.getLeft()
                                - pagerIndicatorContainer.getWidth();
                        tabsScrollView.scrollTo(scroll, 0);
                    }
                }
            } else {
				// Pane scrolling happens only when the current page is a BasePageView.
				View current = contentPane.getChildAt(contentPane.getCurrentPage());
                if (current instanceof BasePageView) {
                    int index_start = 0;
                    // APPS and tags with no matching sort entry start at index 0; otherwise the
                    // first entry with this tag gives the start index.
                    if (!TextUtils.equals(tabId, "APPS")) {
                        Iterator<SortEntry> iterator = contentPane.sortEntries.iterator();
                        while (iterator.hasNext()) {
                            SortEntry sortEntry = iterator.next();
                            if (TextUtils.equals(tabId, sortEntry.tag)) {
                                index_start = sortEntry.startIndex;
                                break;
                            }
                        }
                    }
					
					contentPane.scrollToSortIndex(index_start);
					// The tag is recorded on the pane after the scroll.
					contentPane.currentTabTag = tabId;
                }
            }
        } else {
            // The type comes from tagToType, so group tags start an Applications transition.
            int duration = getResources().getInteger(R.integer.config_tabTransitionDuration);
            post(new TabTransitionTask(this, type,duration));
        }
        tabChangeMode = 101;
    }

    /**
     * Selects a tab without triggering onTabChanged; unlike showContentType, it leaves the pane's
     * content type and pages alone.
     */
    public final void selectTab(final ContentType type) {
        setOnTabChangedListener(null);
        setCurrentTabByTag(typeToTag(type));
        setOnTabChangedListener(this);
    }

    /**
     * Convert tab tag to content type
     */
    public static ContentType tagToType(String tabTag) {
        // A null tag throws a NullPointerException, because equals is called on it.
        if (tabTag.equals(APPS_TAB_TAG)) {
            return ContentType.Applications;
        } else if (tabTag.equals(WIDGETS_TAB_TAG)) {
            return ContentType.Widgets;
        } else if (tabTag.equals(NEW_WIDGETS_TAB_TAG)) {
            return ContentType.NewWidgets;
        } else {
            return ContentType.Applications;
        }
    }

    /**
     * Convert content type to tab tag
     */
    public static String typeToTag(ContentType type) {
        // Any type other than the three listed maps to the apps tag.
        if (type == ContentType.Applications) {
            return APPS_TAB_TAG;
        } else if (type == ContentType.Widgets) {
            return WIDGETS_TAB_TAG;
        } else if (type == ContentType.NewWidgets) {
            return NEW_WIDGETS_TAB_TAG;
        } else {
            return APPS_TAB_TAG;
        }
    }

    @Override
    public int getDescendantFocusability() {
        // A hidden drawer blocks focus for all its descendants.
        if (getVisibility() != VISIBLE) {
            return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        }
        return super.getDescendantFocusability();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Dismiss the popup of the operation menu if needed when going invisible.
        if (visibility != VISIBLE && menuSpinner != null) {
            menuSpinner.dismissPopup();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * While active, the reset is deferred to the next showState; otherwise the pages are reset at
     * once.
     */
    final void requestRefresh() {
        if (active) {
            pendingRefresh = true;
        } else {
            contentPane.resetPages();
        }
    }

    final void rebuildTabs() {
        if (tabWidget == null) {
            tabWidget = getTabWidget();
        } else {
            // On the first call the widget is looked up and nothing is removed. Later calls clear
            // the old tabs before addTabs adds the full set again; clearAllTabs also empties the
            // tab content, whose views are put back.
            ViewGroup tabContent = getTabContentView();
            // The content views are copied before clearAllTabs and added back in their original
            // order.
            View[] views = new View[tabContent.getChildCount()];
            for (int i = 0; i < views.length; i++) {
                views[i] = tabContent.getChildAt(i);
            }
            clearAllTabs();
            for (View view : views) {
                tabContent.addView(view);
            }
        }

        // The pane is looked up only if it is not set yet, so rebuildTabs can run before
        // onFinishInflate has stored it.
        if (contentPane == null) {
            contentPane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        }

        addTabs(tabWidget,contentPane);
    }

    @Override
    public final View getContentView() {
        return contentLayout;
    }

    @Override
    public final void showState(Launcher launcher, final boolean hw, final boolean anim) {
        contentPane.showState(launcher, hw, anim);
        active = true;
        transitioning = anim;
        if (anim) {
            setChildrenVisibility(VISIBLE);
        } else {
            contentLayout.setVisibility(VISIBLE);
            contentPane.loadAssociatedPagesImmediately(contentPane.getCurrentPage(), true);
        }

        if (pendingRefresh) {
            contentPane.resetPages();
            pendingRefresh = false;
        }
    }

    @Override
    public final void showState(Launcher launcher, final boolean hw) {
        // A hardware layer is used only when requested and the view is hardware accelerated; any
        // exception from buildLayer is ignored. The workspace cling is dismissed in every case.
        if (hw && isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);

            try {
                buildLayer();
            } catch (Exception e) {
            }
        }
        launcher.dismissWorkspaceCling(null);
    }

    @Override
    public final void setTransitionProgress(float progress) {
        // Nothing to update per transition step.
    }

    @Override
    public final void animateHideState(Launcher launcher, final boolean hw, final boolean anim) {
        contentPane.animateHideState(launcher, hw, anim);
        active = false;
        if (hw) {
            setLayerType(LAYER_TYPE_NONE, null);
        }
        if (!anim) {
            contentPane.finishTransition();
            contentPane.loadAssociatedPages(contentPane.getCurrentPage());
            setChildrenVisibility(INVISIBLE);
        }
    }

    private void setChildrenVisibility(int value) {
        // Walks the parent's children in index order and stops at this host, so only views drawn
        // beneath it change; GONE views and the drag layer are skipped. Index order equals z-order
        // only without a custom drawing order, so that case throws. The context must be a
        // Launcher, and with no parent nothing happens.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            final Launcher launcher = ((Launcher) getContext());
            final View dragLayer = launcher.getDragLayer();

            // Iterate through the views in order.
            int childCount = parent.getChildCount();

            if (isChildrenDrawingOrderEnabled()) {
                throw new RuntimeException("Failed; can't get z-order of views");
            }

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                if (child == (View) this) {
                    break;
                } else if (child.getVisibility() != GONE && child != dragLayer) {
                    child.setVisibility(value);
                }
            }
        }
    }

    /**
     * Acts only while the host is VISIBLE. The content stays invisible while the hidden-apps
     * screen is showing, and the current pages are loaded both immediately and through the normal
     * path.
     */
    public final void refreshVisibility() {
        if (getVisibility() == View.VISIBLE) {
            if (HideAppsShowActivity.hideAppsShowing) {
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
            }
            contentPane.loadAssociatedPagesImmediately(contentPane.getCurrentPage(), true);
            contentPane.loadAssociatedPages(contentPane.getCurrentPage());
        }
    }

    public final void showContent(){
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Releases the pane's pages as well; showContent only makes the layout visible and does not
     * reload them.
     */
    public  final void hideContent(){
        contentLayout.setVisibility(View.GONE);
        contentPane.releasePages();
    }

    final boolean isActive() {
        return active;
    }

    /**
     * Types other than the three handled here leave the tab strip as it is.
     */
    public final void updateTabsVisibility(final ContentType type) {
        if (type == ContentType.Applications) {
            if (!SettingsPreferences.isDrawerHideMenu(context)){
                tabsContainer.setVisibility(View.VISIBLE);
            }else {
                tabsContainer.setVisibility(View.GONE);
            }
        } else if (ContentType.Widgets == type || ContentType.NewWidgets == type) {
            tabsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the menu popup anchored to the spinner itself.
     */
    public final void refreshMenu(){
        if (menuSpinner != null){
            menuSpinner.showPopup(menuSpinner);
        }
    }

    @Override
    public final void onMenuItemSelected(FolderMenuEvent event) {
        // Each case id matches one item built in onFinishInflate.
        switch (event.id) {
            //hidden apps
            case 303: {
                final Context context = this.context;
                // A lock flag with a null or empty pattern acts as unlocked and goes straight to
                // dismissToLauncher; with a pattern, UnlockPatternActivity starts with request
                // code 1101.
                if (SettingsPreferences.isLockHiddenApps(context)) {
                    String pattern = SettingsPreferences.getLockPattern(context);
                    if (pattern == null || pattern.isEmpty()) {
                        dismissToLauncher();
                    } else {
                        UnlockPatternActivity.start(context, 1101, null, null);
                    }
                } else {
                    dismissToLauncher();
                }
                break;
            }
            //manage apps
            case 301:
                String action;
                // Build.VERSION_CODES.GINGERBREAD is 9.
                if (Build.VERSION.SDK_INT >= 9) {
                    action = Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS;
                } else {
                    action = Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS;
                }
                // Any exception from startActivity, such as no activity for the action, is
                // swallowed, so the menu does nothing in that case.
                try {
                    Intent intent = new Intent(action);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
                break;
            //drawer style
            case 307:
                // Both choosers mark a dialog as open, load entries and values from resource
                // arrays, preselect the stored setting and pass their menu id to showChooser. The
                // field keeps only the most recent chooser.
                LauncherSetting.setDialogOpened(true);
                sortPreference = new IconListPreference(context.getApplicationContext());
                j builder3 = new j(context);
                builder3.a(R.string.pref_drawer_slide_orientation_title);
                builder3.a(r.LIGHT);
                Drawable[] drawerStyleDrawables = { getResources()
                        .getDrawable(R.drawable.drawer_style_horizontal),
                        getResources().getDrawable(R.drawable.drawer_style_vertical),
                        getResources()
                                .getDrawable(R.drawable.drawer_style_vertical_category),
                };
                sortPreference.loadEntries(R.array.pref_drawer_slide_orientation_entries);
                sortPreference.loadEntryValues(R.array.pref_drawer_slide_orientation_values);
                sortPreference.setSelectedValue(SettingsPreferences.getDrawerSlideOrientation(context));
                sortPreference.showChooser(builder3, drawerStyleDrawables,
                        307);
                break;
            //apps sorting
            case 305:
                LauncherSetting.setDialogOpened(true);
                sortPreference = new IconListPreference(context.getApplicationContext());
                j builder2 = new j(context);
                builder2.a(R.string.menu_apps_drawer_sorting);
                builder2.a(r.LIGHT);
                sortPreference.loadEntries(R.array.pref_apps_sort_new_entries);
                sortPreference.loadEntryValues(R.array.pref_apps_sort_new_values);
                // The stored sort setting is an int, so it is turned into text to match the entry
                // values.
                sortPreference.setSelectedValue(String.valueOf(SettingsPreferences.getAppsSortNew(context)));
                sortPreference.showChooser(builder2, null,
                        305);
                break;
            //settings
            case 308:
                // Falls through to default, which only breaks.
                DrawerPrefActivity.launch(context);
            default:
                break;
        }
    }

    /**
     * Hides the content before asking the Launcher to show the hidden apps; the context must be a
     * Launcher.
     */
    public final void dismissToLauncher() {
        contentLayout.setVisibility(View.INVISIBLE);
        ((Launcher) context).showHideApps();
    }

    /**
     * Without card style, or in card style with the orientation equal to index 1 of the values
     * array, the ruler gets 7 dp top, 5 dp right and 8 dp bottom padding and no margins. Other
     * card-style orientations get only 5 dp right padding, with margins of 6 dp top, 7 dp right,
     * and the page indicator offset plus 9 dp at the bottom.
     */
    final void updateRulerLayout() {
        if (rulerView != null) {
            RulerView ruler = rulerView;
            final Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            if (Launcher.drawerCardStyle) {
                String slideOrientation = SettingsPreferences
                        .getDrawerSlideOrientation(context);
                String[] values = context.getResources().getStringArray(
                        R.array.pref_drawer_slide_orientation_values);
                if (slideOrientation.equals(values[1])) {
                    ruler.setPadding(
                            0,
                            LauncherProfile.dpToPx(7,
                                    displayMetrics),
                            LauncherProfile.dpToPx(5,
                                    displayMetrics),
                            LauncherProfile.dpToPx(8,
                                    displayMetrics));
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)ruler.getLayoutParams();
                    mlp.setMargins(0, 0, 0, 0);

                } else {
                    ruler.setPadding(
                            0,
                            0,
                            LauncherProfile.dpToPx(5,
                                    displayMetrics),
                            0);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)ruler.getLayoutParams();
                    mlp.setMargins(
                            0,
                            LauncherProfile.dpToPx(6,
                                    displayMetrics),
                            LauncherProfile.dpToPx(7,
                                    displayMetrics),
                            resources
                                    .getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset)
                                    + LauncherProfile.dpToPx(9,
                                            displayMetrics));

                }

            } else {
                ruler.setPadding(
                        0,
                        LauncherProfile.dpToPx(7,
                                displayMetrics),
                        LauncherProfile.dpToPx(5,
                                displayMetrics),
                        LauncherProfile.dpToPx(8,
                                displayMetrics));
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)ruler.getLayoutParams();
                mlp.setMargins(0, 0, 0, 0);
            }
        }
    }

    final void updateRulerVisibility(final ContentType type) {
        // The ruler is VISIBLE only when the sort setting is 0, the quick A–Z bar is enabled and
        // the type is not a widget type; in every other case it is GONE.
        boolean slideOrientationEnabled = false;
        final boolean drawerTabEnabled = !(ContentType.Widgets == type || ContentType.NewWidgets == type);
        if ((SettingsPreferences.getAppsSortNew(context) == 0)
                && SettingsPreferences.isQuickAZBar(context) && drawerTabEnabled) {
            slideOrientationEnabled = true;
        }

        // For Applications content, the orientation at index 1 of the values makes the ruler
        // transparent, disabled and unfocusable, and other orientations restore it. For other
        // content only the alpha is reset, so enabled and focusable keep their earlier values.
        if (contentPane != null && rulerView != null
                && contentPane.getContentType() == ContentType.Applications) {
            String slideOrientation = SettingsPreferences.getDrawerSlideOrientation(context);
            String[] values = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
            if (TextUtils.equals(slideOrientation,values[1])) {
                rulerView.setFocusable(false);
                rulerView.setEnabled(false);
                rulerView.setAlpha(0.0f);
            } else {
                rulerView.setFocusable(true);
                rulerView.setEnabled(true);
                rulerView.setAlpha(1.0f);
            }
        } else {
            rulerView.setAlpha(1.0f);
        }

        if (slideOrientationEnabled) {
            setRulerVisibility(VISIBLE);
        } else {
            setRulerVisibility(GONE);
        }
    }

    final void setRulerVisibility(int visibility) {
        if (rulerView != null)
            rulerView.setVisibility(visibility);
    }

    final RulerView getRulerView() {
        return rulerView;
    }

    /**
     * Re-tints the search background with the current card colour and then refreshes the pages.
     * Without card style, searchBackground is never set, so only the refresh takes effect.
     */
    public final void updateSearchBackground() {
        int color = SettingsPreferences.getDrawerCardColor(context);
        applyBackgroundColor(searchBackground, color);
        if (contentPane != null) contentPane.refreshPages();
    }

    /**
     * A view that has a background has it tinted with a multiply filter, which replaces any
     * earlier filter rather than adding to it. A view without one gets a solid colour instead, and
     * a null view is left alone.
     */
    private static void applyBackgroundColor(View v, int color) {
        if (v != null) {
            Drawable bg = v.getBackground();
            if (bg != null) {
                bg.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                v.setBackgroundColor(color);
            }
        }
    }
}
