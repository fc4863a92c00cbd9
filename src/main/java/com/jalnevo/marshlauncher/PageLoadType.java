package com.jalnevo.marshlauncher;

/**
 * What a WorkerTask loads for a page of the edit-mode panel.
 */
enum PageLoadType {
    /**
     * This is the only load type, so every WorkerTask for the panel loads widget previews.
     */
    LoadWidgetPreviewData
}
