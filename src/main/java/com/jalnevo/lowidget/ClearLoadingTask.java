/*
 * Runs a clean for ClearLoadingView. onPreExecute loads the saved fraction and amount, raises the
 * shared isAnimating flag, copies the plane logo into a hidden floating icon on the drag layer and
 * starts ClearLoadingProgressRunnable counting down. doInBackground clears background processes
 * and measures memory. onPostExecute saves the new fraction and amount and reposts the runnable so
 * it counts up. isAnimating goes back to false in ClearLoadingView.hideFloatingIcon.
 */
package com.jalnevo.lowidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.marshlauncher.DragLayer;

final class ClearLoadingTask extends AsyncTask {

    final ClearLoadingView view;
    String memoryFreeText = "";
    String memoryUsedText = "";
    long totalMemory = 0;
    long freeMemory = 0;
    int progressStart;
    int progressCurrent;
    float progressTarget;
    float progress;
    Runnable updateRunnable;
    long remainMemory;

    protected final void onPreExecute() {
        SharedPreferences sharedPreferences = view.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        progress = sharedPreferences.getFloat("progress", 0f);
        remainMemory = sharedPreferences.getLong("RemainMemorySize", 0);

        // This is set on the UI thread before any work starts, so ClearLoadingClickListener
        // ignores taps during the clean.
        ClearLoadingView.isAnimating = true;

        view.planeLogo.setDrawingCacheEnabled(true);
        // The logo is copied into its own bitmap before its drawing cache is destroyed.
        view.screenshot = Bitmap.createBitmap(view.planeLogo.getDrawingCache());
        view.planeLogo.destroyDrawingCache();

        if (view.floatingIcon == null) {
            view.floatingIcon = new ImageView(view.context.getApplicationContext());
        }
        view.floatingIcon.setImageBitmap(view.screenshot);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = view.screenshot.getWidth();
        lp.height = view.screenshot.getHeight();
        // Touch point minus the touch's offset from the logo gives the logo's position, and the
        // raw delta from dispatchTouchEvent shifts it by the widget's screen offset. A touch at 60
        // with offset 20 and delta 300 gives x = 340.
        lp.x = view.touchDownX - view.offsetX + view.rawDeltaX;
        lp.y = view.touchDownY - view.offsetY + view.rawDeltaY;
        lp.customPosition = true;
        view.floatingIcon.setLayoutParams(lp);
        // The same ImageView is reused across cleans, so it is added to the drag layer only once.
        if (view.floatingIcon.getParent() == null){
            view.dragLayer.addView(view.floatingIcon);
        }
        // It stays invisible until playFloatAnimation shows it after the count-up.
        view.floatingIcon.setVisibility(View.INVISIBLE);

        progressStart = Math.round((float) progress * 100);
        progressCurrent = 0;
        progressTarget = -1f;

        // Without a clip drawable no runnable is created, and onPostExecute then skips the repost
        // as well.
        if (view.clipDrawable != null) {
            updateRunnable = new ClearLoadingProgressRunnable(this);
            view.progressImage.postDelayed(updateRunnable, 600);
        }
        super.onPreExecute();
    }


    protected final Integer doInBackground(Object... params) {
        return loadMemoryStats();
    }

    ClearLoadingTask(ClearLoadingView view) {
        this.view = view;
    }

    private Integer loadMemoryStats() {
        CleanupMemoryUtil.clearBackgroundProcesses(view.context);
        totalMemory = CleanupMemoryUtil.getTotalMemory();
        freeMemory = totalMemory - CleanupMemoryUtil.getAvailableMemory(view.context);
        return 0;
    }

    protected final void onPostExecute(Object result) {

        SharedPreferences sharedPreferences = view.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);

        progressTarget = (float) ((float) freeMemory / (float) totalMemory);
        sharedPreferences.edit().putFloat("progress", progressTarget).commit();

        if (view.clipDrawable != null && updateRunnable != null) {
            view.progressImage.postDelayed(updateRunnable, 20);
        }
        sharedPreferences.edit().putLong("RemainMemorySize", freeMemory).commit();

        super.onPostExecute((Integer) result);
    }
}
