/*
 * Runs a full-screen, dimmed settings window where the user moves and resizes the edge handle that
 * opens the sidebar. show reads the saved top, bottom and side from SidebarConfig and preferences,
 * builds the three handle views, adds the window and broadcasts a hide action; hide removes the
 * window and broadcasts a show action. The touch listeners created in the constructor read and
 * write this object's package-private fields (handleTop, handleBottom, dragOffset, touchStartY)
 * and call updateHandleParams when a drag ends. refreshViews must run after any change of side or
 * bounds so the views land in the matching container with matching sizes.
 */
package com.jalnevo.sidebar.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.sidebar.SidebarConfig;

public final class DragHandleController {
    Context context;
    SharedPreferences preferences;
    SidebarConfig settings;
    /**
     * Top and bottom of the entry bar in screen pixels, this field and handleBottom; their
     * difference is the bar's height.
     */
    int handleTop;
    // 1 puts the handle on the left edge, any other value on the right edge
    int location = 1;
    ImageView entryBar;
    ImageView startHandle;
    ImageView endHandle;
    private float density;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    /**
     * Current drag distance in pixels, shared by the touch listeners between ACTION_MOVE and
     * ACTION_UP; zero means there is nothing to commit on release.
     */
    float dragOffset;
    /**
     * handleTop as an integer percentage of screen height, set by updateHandleParams and read back
     * in resizeHandle.
     */
    private int dragStep;
    private LinearLayout root;
    private Button okButton;
    /**
     * Bar length in pixels, handleBottom minus handleTop, kept so resizeHandle can rebuild the
     * bottom from the top.
     */
    private int dragRange;
    private Button topButton;
    private Button bottomButton;
    private Button middleButton;
    private Button cancelButton;
    private Drawable entryDrawable;
    private Drawable startHandleDrawable;
    private Drawable endHandleDrawable;
    private WindowManager windowManager;
    /**
     * Raw screen Y of the finger at ACTION_DOWN; each move is measured against it.
     */
    float touchStartY;
    int handleBottom;
    int touchSlop;
    private int tintColor;
    /**
     * Height of each end handle (40 dp); with spacing (60 dp) it also bounds how far the start
     * handle may be dragged.
     */
    int barHeight;
    int spacing;
    /**
     * Guards show and hide so the window is added or removed at most once per state.
     */
    private boolean shown;
    Button locationButton;

    public DragHandleController(Context context) {
        super();
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.density = this.context.getResources().getDisplayMetrics().density;
        //get screen size
       	final Display display =
                windowManager.getDefaultDisplay();
       	Point size0 = new Point();
       	display.getSize(size0);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.settings = SidebarConfig.getInstance(this.context);
        // Converts dp to pixels rounding to nearest: at density 2.625, 40 dp gives (int) 105.5 =
        // 105 px and 60 dp gives (int) 158.0 = 158 px.
        this.barHeight = (int) (40 * this.density + 0.5);
        this.spacing = (int) (60 * this.density + 0.5);

        this.entryDrawable =
            context.getResources().getDrawable(R.drawable.free_swipe__entry_bar);
        this.startHandleDrawable =
            context.getResources().getDrawable(R.drawable.drag_handle_start);
        this.endHandleDrawable =
            context.getResources().getDrawable(R.drawable.drag_handle_end);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.root = (LinearLayout) inflater.inflate(R.layout.settings_gesture_view, null, false);
        this.leftContainer = (LinearLayout) this.root.findViewById(R.id.drag_handle_view_left);
        this.rightContainer = (LinearLayout) this.root.findViewById(R.id.drag_handle_view_right);
        this.okButton = (Button) this.root.findViewById(R.id.ok_button);
        this.cancelButton = (Button) this.root.findViewById(R.id.cancel_button);
        this.locationButton = (Button) this.root.findViewById(R.id.location_button);
        this.topButton = (Button) this.root.findViewById(R.id.top_button);
        this.middleButton = (Button) this.root.findViewById(R.id.middle_button);
        this.bottomButton = (Button) this.root.findViewById(R.id.bottom_button);

        this.entryBar = new ImageView(this.context);
        // Dragging the bar shifts the whole handle, while dragging the start handle moves only its
        // top edge; both work through this object's fields.
        this.entryBar.setOnTouchListener(new HandleTouchListener(this));

        this.startHandle = new ImageView(this.context);
        this.startHandle.setOnTouchListener(new EntryBarTouchListener(this));

        this.endHandle = new ImageView(this.context);
        this.endHandle.setOnTouchListener(new SidebarDragTouchListener(this));

        this.okButton.setOnTouchListener(new HandlePositionSaveListener(this));
        this.cancelButton.setOnTouchListener(new ResetTouchListener(this));
        this.locationButton.setOnTouchListener(new ArrowToggleTouchListener(this));

        this.topButton.setOnTouchListener(new SidebarActionTouchListener(this));
        this.middleButton.setOnTouchListener(new SidebarLoadTouchListener(this));
        this.bottomButton.setOnTouchListener(new SidebarRefreshTouchListener(this));

        // Focusable in touch mode so the root receives key events for HandleKeyListener, which
        // hides the editor on any key press.
        this.root.setFocusableInTouchMode(true);
        this.root.setOnKeyListener(new HandleKeyListener(this));
        
    }

    /**
     * Rebuilds the editor views for the current side and bounds: both containers are emptied,
     * drawables chosen, layout params recomputed, then start handle, bar and end handle are added
     * in that order to the container for location.
     */
    final void refreshViews() {
        this.leftContainer.removeAllViews();
        this.rightContainer.removeAllViews();

        Drawable entryBar = this.entryDrawable;
        Drawable startHandle = this.startHandleDrawable;
        Drawable endHandle = this.endHandleDrawable;

        // On the left side the start and end drawables are swapped, each passed through
        // DrawableUtils.themeDrawable.
        if (this.location == 1) {
            entryBar = DrawableUtils.themeDrawable(this.context.getResources(), entryBar);
            startHandle = DrawableUtils.themeDrawable(this.context.getResources(), this.endHandleDrawable);
            endHandle = DrawableUtils.themeDrawable(this.context.getResources(), this.startHandleDrawable);
        }

        this.entryBar.setScaleType(ImageView.ScaleType.FIT_XY);
        this.entryBar.setImageDrawable(
                DrawableUtils.themeDrawable(this.context.getResources(), this.tintColor, entryBar));
        // The tint, white as set in show, is also laid over the bar's drawable as a SRC_ATOP color
        // filter.
        this.entryBar.getDrawable().setColorFilter(this.tintColor, PorterDuff.Mode.SRC_ATOP);

        this.startHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        this.startHandle.setImageDrawable(startHandle);

        this.endHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        this.endHandle.setImageDrawable(endHandle);

        updateHandleParams();

        activeContainer().addView(this.startHandle);
        activeContainer().addView(this.entryBar);
        activeContainer().addView(this.endHandle);
    }

    private LinearLayout activeContainer() {
        return this.location == 1 ? this.leftContainer : this.rightContainer;
    }

    /**
     * Sizes the views from handleTop and handleBottom and refreshes the cached step and range.
     * Example at density 2 with top 400 and bottom 900: the bar is 40 by 500 px, and the start
     * handle is 80 px tall with a top margin of 320 px, which is handleTop minus its own height.
     */
    final void updateHandleParams() {
        LinearLayout.LayoutParams layout =
                new LinearLayout.LayoutParams((int)(20 * this.density + 0.5),
                        this.handleBottom - this.handleTop);
        layout.gravity =
                (this.location == 1)
                        ? Gravity.LEFT : Gravity.RIGHT;

        this.entryBar.setLayoutParams(layout);

        layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, this.barHeight);
        layout.topMargin = this.handleTop - this.barHeight;
        layout.gravity =
                (this.location == 1)
                        ? Gravity.LEFT : Gravity.RIGHT;
        this.startHandle.setLayoutParams(layout);

        layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, this.barHeight);
        layout.gravity =
                (this.location != 1)
                        ? Gravity.RIGHT : Gravity.LEFT;
        this.endHandle.setLayoutParams(layout);

        // Integer percentage of screen height: with a 1920 px screen the divisor is 19, so top 400
        // gives step 21. The screen height must be at least 100 px for the divisor to be nonzero.
        this.dragStep = this.handleTop / (this.settings.getScreenHeight() / 100);
        this.dragRange = this.handleBottom - this.handleTop;
    }

    public final void show() {
        if (!this.shown) {
            // The stored position is reloaded on every opening, so handleTop and handleBottom drop
            // any earlier unsaved drag.
            this.settings.loadHandlePosition(this.context, this.preferences);

            this.handleTop = SidebarConfig.getInstance(this.context).getHandleOffsetPx();
            this.handleBottom = SidebarConfig.getInstance(this.context).getHandleStart();
            // The side preference falls back to 1, the left edge, when it was never saved.
            this.location = this.preferences.getInt("drag_handle_location_new", 1);
            if (this.location == 1)
                this.locationButton.setText(">>");
            else
                this.locationButton.setText("<<");

            this.tintColor = Color.WHITE;

            refreshViews();

            WindowManager windowManager = this.windowManager;
            LinearLayout view = this.root;
            // Full-screen TYPE_PHONE overlay that dims everything behind it with a dim amount of
            // 0.8.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.8f;
            windowManager.addView(view, params);
            this.shown = true;

            // Broadcasts a hide action when the editor opens; hide sends the matching show action
            // when it closes.
            Intent intent = new Intent("com.jalnevo.toucher.ACTION_HANDLE_HIDE");
            context.sendBroadcast(intent);
        }
    }

    public final void hide() {
        if (this.shown) {
            this.windowManager.removeView(this.root);
            this.shown = false;

            Intent intent = new Intent("com.jalnevo.toucher.ACTION_HANDLE_SHOW");
            context.sendBroadcast(intent);
        }
    }

    /** Shows the edited handle at the opacity the sidebar will draw it with (percent, 0 to 100). */
    public final void setOpacity(int percent) {
        this.entryBar.setAlpha(percent / 100f);
    }

    /**
     * Each of these three presets replaces top and bottom with a pair from SidebarConfig and
     * redraws; none of them writes preferences.
     */
    public final void loadPortraitBounds() {
        this.handleTop = SidebarConfig.getInstance(this.context).getHandleLeftEdge();
        this.handleBottom = SidebarConfig.getInstance(this.context).getHandleLeftEnd();

        refreshViews();
    }

    public final void loadLandscapeBounds() {
        this.handleTop = SidebarConfig.getInstance(this.context).getCenteredTop();
        this.handleBottom = SidebarConfig.getInstance(this.context).getHandleCenterEnd();

        refreshViews();
    }

    public final void loadDefaultBounds() {
        this.handleTop = SidebarConfig.getInstance(this.context).getBottomPosition();
        this.handleBottom = SidebarConfig.getInstance(this.context).getHandleBottomEnd();

        refreshViews();
    }

    /** The lowest the end handle may reach: the bottom of the screen. */
    static int getMaxBottom(DragHandleController controller) {
        return controller.settings.getScreenHeight();
    }

    public final boolean isShown() {
        return this.shown;
    }

    /**
     * Rebuilds the bounds from dragStep and dragRange through SidebarConfig conversions, then
     * redraws; both values are refreshed only by updateHandleParams, so that must have run first.
     */
    public final void resizeHandle() {
        this.handleTop = SidebarConfig.getInstance(this.context).percentToPx(this.dragStep);
        this.handleBottom = SidebarConfig.getInstance(this.context).percentToPxWithOffset(this.dragStep, this.dragRange);
        refreshViews();
    }
  }
