/*
 * Holds one page's index, a single file name and a list of further file names; PageStore fills it
 * when loading and reads it when saving. The list starts empty, and setFiles may replace it.
 */
package com.jalnevo.lowidget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

public final class PageRecord {
    private int index;
    private String fileName;
    private List files = new ArrayList();

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final List getFiles() {
        return files;
    }

    public final void setFiles(List files) {
        this.files = files;
    }
}
