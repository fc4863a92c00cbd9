package com.jalnevo.marshlauncher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The widget previews of one page of the edit-mode panel while they load: the page's items, the
 * previews made for them (in item order), the preview size, and the two steps a WorkerTask runs
 * (in the background, then on the UI thread).
 */
final class AsyncTaskPageData {
    final int page;
    final ArrayList items;
    /**
     * generatedImages.get(i) belongs to items.get(i); cleanup depends on that pairing.
     */
    final ArrayList<Bitmap> generatedImages = new ArrayList<Bitmap>();
    final int maxImageWidth;
    final int maxImageHeight;
    final PreviewLoadCallback doInBackgroundCallback;
    final PreviewLoadCallback postExecuteCallback;
    final WidgetPreviewCache widgetPreviewLoader;

    AsyncTaskPageData(int page, ArrayList items, int maxImageWidth, int maxImageHeight,
            PreviewLoadCallback background, PreviewLoadCallback postExecute, WidgetPreviewCache loader) {
        this.page = page;
        this.items = items;
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.doInBackgroundCallback = background;
        this.postExecuteCallback = postExecute;
        this.widgetPreviewLoader = loader;
    }

    /** Drops the previews; those of a cancelled load go back to the preview cache. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            // Walks the previews, not the items: a load cancelled partway holds fewer previews
            // than items.
            for (int i = 0; i < generatedImages.size(); i++) {
                widgetPreviewLoader.put(items.get(i), generatedImages.get(i));
            }
        }
        // Whether cancelled or not, this data keeps no preview afterwards.
        generatedImages.clear();
    }
}
