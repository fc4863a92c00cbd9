/*
 * A paged dock whose pages are single-row CellLayouts, or single-column ones when transposed.
 * setupPages builds the pages and gives each a screenId of 1000 plus 100 per page.
 * findCurrentLayout maps the visible page index back to that id, and the order helpers convert
 * between a dock order, which may also carry the page in its hundreds digit, and cell x and y.
 * While touchState is 5, touches go to a FlingDetector whose onFling opens the folder under the
 * touch or runs the touched item's stored up/down gesture through handleGesture.
 * determineScrollingStart lets a drag start paging only when dock gestures are enabled and the
 * launcher is idle.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalnevo.marshlauncher.gesture.FlingDetector;
import com.jalnevo.marshlauncher.gesture.GestureListener;
import com.jalnevo.marshlauncher.util.GestureActions;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.List;

public class Hotseat extends PagedView2
    implements GestureListener
{

    /**
     * Down position saved in onInterceptTouchEvent and measured against in
     * determineScrollingStart.
     */
    private float downX;
    private float downY;
    Launcher launcher;

    private final FlingDetector flingDetector;
    private boolean transposeLayout;
    private CellLayout currentLayout;
    private boolean landscape;
    private int screenSize;

    public Hotseat(Context context)
    {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public Hotseat(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        // Transposition needs both this resource flag and a landscape configuration (orientation
        // 2).
        transposeLayout = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        landscape = context.getResources().getConfiguration().orientation == 2;
        transposedLayout = isTransposed();
        // Page indicator and over-scroll are turned off before initPagedView runs.
        usePageIndicator = false;
        setWillNotDraw(false);
        allowOverScroll = false;
        initPagedView();
        flingDetector = new FlingDetector();
        // The detector reports flings back to onFling on this view.
        flingDetector.setListener(this);
    }

    public final void setLauncher(Launcher launcher1)
    {
        launcher = launcher1;
        setOnKeyListener(new HotseatKeyListener());
    }

    final CellLayout getCurrentLayout()
    {
        return findCurrentLayout();
    }

    /**
     * The listener goes to the current page's CellLayout, not to the Hotseat, so it applies only
     * to the page shown at that moment.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener)
    {
        findCurrentLayout().setOnLongClickListener(listener);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    /**
     * Rebuilds i pages from scratch using the current grid settings.
     */
    public final void setupPages(int i)
    {
        removeAllViews();
        CellLayout celllayout;
        android.view.ViewGroup.LayoutParams layoutparams = new PagedLayoutParams(-1, -1);
        AppIconCache gridsettings = LauncherApp.getInstance().getSettings().getGridSettings();
        screenSize = gridsettings.screenSize;
        int j;
        int k;
        // Transposed pages are one column by hotseatCellCount rows; otherwise hotseatCellCount
        // columns by one row.
        if(transposedLayout)
        {
            j = 1;
            k = (int)gridsettings.hotseatCellCount;
        } else
        {
            j = (int)gridsettings.hotseatCellCount;
            k = 1;
        }
        if(i > 0)
        {
            int l = 0;
            while(l < i)
            {
                celllayout = new CellLayout(launcher);
                int i1;
                // Odd pages are inserted at the front and even pages at their own index, e.g.
                // three pages end up in child order 1, 0, 2; findCurrentLayout replays the same
                // order.
                if(l % 2 == 1)
                {
                    i1 = 0;
                } else
                {
                    i1 = l;
                }
                celllayout.setupForHotseat();
                // Padding of 2 * edgePadding * scale goes on both ends of the long axis;
                // transposed pages also add hotseatTopPadding at the top.
                if(transposedLayout)
                {
                    celllayout.setPadding(0, (int)((float)(2 * gridsettings.edgePadding) * gridsettings.scale + gridsettings.hotseatTopPadding), 0, (int)((float)(2 * gridsettings.edgePadding) * gridsettings.scale));
                } else
                {
                    celllayout.setPadding((int)((float)(2 * gridsettings.edgePadding) * gridsettings.scale), 0, (int)((float)(2 * gridsettings.edgePadding) * gridsettings.scale), 0);
                }
                // Page 2 gets screenId 1200; findLayoutById recovers 2 as (1200 - 1000) / 100.
                celllayout.screenId = 1000 + l * 100;
                celllayout.setGridSize(j, k);
                addView(celllayout, i1, layoutparams);
                String s = (new StringBuilder("add celllayout mHotseatScreenId=")).append(celllayout.screenId).toString();
                l++;
            }
            requestLayout();
        }
        // Pulls the current page back into range when the page count shrinks.
        if(currentPage >= i)
        {
            currentPage = i - 1;
            setCurrentPage(currentPage);
        }
    }

   

    final boolean isTransposed()
    {
        return landscape && transposeLayout;
    }

    /**
     * Inverse of getCellYFromOrder when transposed: with 5 rows, y = 4 gives order 0, so order
     * counts from the bottom; otherwise the order is the cell x.
     */
    final int getOrderInHotseat(int i, int j)
    {
        currentLayout = findCurrentLayout();
        if(isTransposed())
            return -1 + (currentLayout.getCountY() - j);
        else
            return i;
    }

    /**
     * E.g. order 1203 reduces to 3; transposed pages have a single column, so x is then always 0.
     */
    final int getCellXFromOrder(int i)
    {
        // 如果格子的id大于1000，则需要进行转化
        if (i >= 1000) i = (i % 1000) % 100 % 10;
        if (isTransposed()) {
            return 0;
        }
        return i;
    }

    final int getCellYFromOrder(int i)
    {
        // 如果格子的id大于1000，则需要进行转化
        if (i >= 1000) i = (i % 1000) % 100 % 10;
        // Transposed y counts up from the bottom row: with 5 rows, order 0 maps to y = 4 and order
        // 4 to y = 0; untransposed docks use only row 0.
        currentLayout = findCurrentLayout();
        if (isTransposed()) {
            final int i1 = currentLayout.getCountY()  - (i + 1);
            return i1;
        }
        return 0;
    }

    /**
     * Replays the insertion order from setupPages to get each child index's page id, e.g. 4
     * children give ids 3, 1, 0, 2, then finds the layout carrying that id.
     */
    private CellLayout findCurrentLayout()
    {
        int i = getCurrentPageIndex();
        int j = getChildCount();
        List<Integer> list = new ArrayList<Integer>();
        for (int z = 0; z < j; z++) {
            int z2 = z % 2 == 1 ? 0 : z;
            list.add(z2, z);
        }
        return findLayoutById(((Integer)list.get(i)).intValue());
    }

    /**
     * Returns null when no child carries the id.
     */
    final CellLayout findLayoutById(int i)
    {
        int j = getChildCount();
        for(int k = 0; k < j; k++)
        {
            CellLayout celllayout = (CellLayout)getChildAt(k);
            if((celllayout.screenId - 1000L) / 100L == (long)i)
                return celllayout;
        }

        return null;
    }

    final CellLayout getLayoutAt(int i)
    {
        return (CellLayout)getChildAt(i);
    }
    /**
     * Returns false in either mode.
     */
    public static boolean isAllAppsButtonEnabled() {
        if(AppsCustomizePagedView.widgetsMode)
        {
            return false;
        } else
        {
            return false;
        }
    }

    /**
     * Records from getDockAppUpAndDown come in groups of five: item id, gesture code, action code
     * and two action arguments. The first record matching itemId and gesture i with a non-zero
     * action animates the cell, runs the action and returns true.
     */
    public final boolean handleGesture(int i, CellInfo cellInfo, Launcher launcher1, long itemId, Bundle bundle)
    {
        boolean flag = false;
        String s = SettingsPreferences.getDockAppUpAndDown(launcher1);
        String as[] = GestureActions.parseActions(s);
        if(as != null)
        {
            for(int j = 0; j < as.length; j += 5)
            {
                if(as[j].equals((new StringBuilder()).append(itemId).toString()) && as[j + 1].equals((new StringBuilder()).append(i).toString()) && !as[j + 2].equals("0"))
                {
                    if(cellInfo != null)
                    {
                        Animation animation = null;
                        // Codes 3 and 4 load the dock-up and dock-down animations; other codes run
                        // the action without one.
                        switch(i)
                        {
                        case 3: // '\003'
                            animation = AnimationUtils.loadAnimation(launcher1, R.anim.guestures_dock_up);
                            break;

                        case 4: // '\004'
                            animation = AnimationUtils.loadAnimation(launcher1, R.anim.guestures_dock_down);
                            break;
                        }
                        if(animation != null && cellInfo.cell != null)
                        {
                            // The runnable is posted 130 ms after the animation starts, on the
                            // decor view's handler.
                            DockIconAnimationRunnable runnable = new DockIconAnimationRunnable(cellInfo);
                            cellInfo.cell.startAnimation(animation);
                            launcher1.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
                            launcher1.getWindow().getDecorView().getHandler().postDelayed(runnable, 130L);
                        }
                    }
                    int k = GestureActions.parseInt(as[j + 2]);
                    GestureActions.performAction(9, launcher1, k, as[j + 3], as[j + 4], bundle);
                    return true;
                }
            }

        }
        // With no matching record, an untransposed dock clicks the cell instead; this path returns
        // false in every case.
        if(!isTransposed())
        {
            if(cellInfo != null && cellInfo.cell != null)
            {
                cellInfo.cell.performClick();
                flag = false;
            } else
            {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * The id from the cell's AppEntry2 tag, or -1 when there is no cell, no such tag, or any
     * exception.
     */
    private static long getItemId(CellInfo cellInfo)
    {
        long l = -1L;
        try
        {
            Object obj = cellInfo.cell;
            if(obj != null)
            {
                obj = ((View) (obj)).getTag();
                if(obj != null && (obj instanceof AppEntry2))
                    l = ((AppEntry2)obj).id;
            }
        }
        catch(Exception exception) { }
        return l;
    }


    final void clearPage(int i)
    {
        CellLayout celllayout = (CellLayout)getChildAt(i);
        celllayout.removeAllViewsInLayout();
    }

    /**
     * Reapplies each folder icon's own preview style on every page and requests layout so the
     * previews are rebuilt.
     */
    final void refreshFolderIcons()
    {
        int i = getChildCount();
        for(int j = 0; j < i; j++)
        {
            CellLayout celllayout = (CellLayout)getChildAt(j);
            int l = celllayout.getChildCount();
            for(int i1 = 0; i1 < l; i1++)
            {
                View view = celllayout.getChildAt(i1);
                if(view instanceof ShortcutAndWidgetContainer)
                {
                    int j1 = ((ShortcutAndWidgetContainer)view).getChildCount();
                    for(int k1 = 0; k1 < j1; k1++)
                    {
                        View view1 = ((ShortcutAndWidgetContainer)view).getChildAt(k1);
                        if(view1 instanceof FolderIcon)
                        {
                            ((FolderIcon)view1).setPreviewStyle(((FolderIcon)view1).getPreviewStyle());
                            ((FolderIcon)view1).requestLayout();
                        }
                    }

                }
            }

        }

    }

    /**
     * Children and long-click follow the lock together; unlockInteraction restores both.
     */
    @Override
    protected final void lockInteraction()
    {
        super.lockInteraction();
        setChildrenInteractive(false);
        setLongClickable(false);
    }

    @Override
    protected final void unlockInteraction()
    {
        super.unlockInteraction();
        setChildrenInteractive(true);
        setLongClickable(true);
    }

    @Override
    public final void onClearPage(int i)
    {
        clearPage(i);
    }

    public void onChildViewAdded(View view, View view1)
    {
       
    }

    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        if(Launcher.dockGesturesEnabled || Launcher.dockFolderGesturesEnabled)
        {
            // Masking with 0xff keeps the action code; 0 is ACTION_DOWN, which records the start
            // point for determineScrollingStart.
            switch(motionevent.getAction() & 0xff)
            {
            case 0:
                downX = motionevent.getX();
                downY = motionevent.getY();
                break;

            default:
                break;
            }
        }
        return super.onInterceptTouchEvent(motionevent);
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // While touchState is 5, every event goes to the fling detector and none reaches the
        // paging logic.
        if(touchState == 5)
        {
            flingDetector.onTouchEvent(motionevent);
            return true;
        } else
        {
            return super.onTouchEvent(motionevent);
        }
    }

    @Override
    protected final void determineScrollingStart(MotionEvent motionevent)
    {
        // With dock gestures off, or while the state controller is not idle, no drag starts
        // paging.
        if((Launcher.dockGesturesEnabled || Launcher.dockFolderGesturesEnabled) && (launcher.stateController == null || launcher.stateController.isIdle()))
        {
            float f = motionevent.getX();
            float f1 = motionevent.getY();
            float f2 = f - downX;
            float f3 = f1 - downY;
            float f4 = Math.abs(f2);
            float f5 = Math.abs(f3);
            // A move with no vertical component is ignored here.
            if(Float.compare(f5, 0.0F) != 0)
            {
                // Angle between the move and the vertical axis, in radians.
                float f6 = (float)Math.atan(f4 / f5);
                // Moving past touchSlop on either axis cancels a pending long press on the page.
                if(f4 > touchSlop || f5 > touchSlop)
                    cancelCurrentPageLongPress();
                // Angles above 60 degrees (pi/3) never start scrolling; up to 30 degrees (pi/6)
                // pass 0.1. In between, the factor rises to 0.5 at 60 degrees, e.g. 45 degrees
                // gives (sqrt(0.5) * 4 + 1) * 0.1, about 0.38.
                if(f6 <= 1.0471976F)
                    if(f6 > 0.5235988F)
                    {
                        float f7 = 0.5235988F;
                        super.determineScrollingStart(motionevent, ((float)Math.sqrt((f6 - f7) / f7) * 4.0F + 1.0F) * 0.1F);
                    } else
                    {
                        super.determineScrollingStart(motionevent, 0.1F);
                    }
            }
        }
    }

    @Override
    public final void onFling(int i)
    {
        int j = touchState;
        try
        {
            // Only acts in touch state 5: a folder gesture opens an unopened folder, otherwise the
            // item's stored gesture for direction i runs; exceptions end the fling silently.
            if(j == 5)
            {
                CellLayout celllayout = findCurrentLayout();
                if(celllayout != null && celllayout.getCellInfo() != null && (celllayout.getCellInfo() instanceof CellInfo))
                {
                    CellInfo cellInfo = celllayout.getCellInfo();
                    android.view.View view = cellInfo.cell;
                    if((view instanceof FolderIcon) && Launcher.dockFolderGesturesEnabled && !((FolderIcon)view).folder.info.opened)
                    {
                        launcher.openFolder((FolderIcon)view, true);
                        return;
                    }
                    Launcher launcher1 = launcher;
                    getContext();
                    long l = getItemId(cellInfo);
                    if(l != -1L)
                        handleGesture(i, cellInfo, launcher1, l, null);
                    return;
                }
            }
        } catch (Exception ignored) {

        }
        return;
    }

    // positions of 1000 and above carry the page in the hundreds digit
    public static void normalizeAppEntry(AppEntry2 appEntry)
    {
        // E.g. position 1203 becomes page 2, position 3.
        if(appEntry.position >= 1000L) {
            final int m = (int) appEntry.position;
            appEntry.page = m % 1000 / 100;
            appEntry.position = m % 1000 % 100 % 10;
        }
    }

    /**
     * Returns the item's id only when some gesture record begins with it, else -1; records are
     * read in steps of five, as in handleGesture.
     */
    public static long findAppId(Launcher launcher, CellInfo cellInfo)
    {
        long l = -1L;
        l = getItemId(cellInfo);
        if(l != -1L) {
            final String s = SettingsPreferences.getDockAppUpAndDown(launcher);
            String as[] = GestureActions.parseActions(s);
            if(as != null) {
                for (int j = 0; j < as.length; j += 5) {
                    final String s1 = as[j];
                    final String s2 = (new StringBuilder()).append(l).toString();
                    if (s1.equals(s2)) return l;
                }
            }
            l = -1L;
        }
        return l;
    }



}
