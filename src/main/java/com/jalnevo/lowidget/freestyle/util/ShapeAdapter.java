package com.jalnevo.lowidget.freestyle.util;

import android.view.View;

import java.util.List;

/**
 * Paged grid of items. Cells are found by index through getCell, and pages are counted and
 * selected by index.
 */
public interface  ShapeAdapter {

    public ShapePoint getCell(int index);

    public void clear();

    public void setItems(List items);

    public void setEditable(boolean flag);

    public int getPageCount();

    public View getPageView(int page);

    public int getCurrentPage();

    public void setCurrentPage(int index);

    public int getColumnCount();

    public void setColumnCount(int count);

    public int getRowCount();

    public int getItemCount();
}
