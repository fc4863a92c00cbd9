package com.jalnevo.lowidget.freestyle.util;

import android.view.View;

import java.util.List;

/**
 * The points of a free-style shape and the view at each: ShapeView lays out one view per point.
 * The shape type is the number of points.
 */
public interface  ShapeAdapter {

    public ShapePoint getPosition(int position);

    public View createView(int position);

    public int getShapeType();

    public void setShapeType(int shapeType);

    public void setTitleVisible(boolean visible);

    public int getBaseCount();

    public int getMaxCount();

    public int getMinCount();

    public void setAppInfos(List appInfos);

    public void setShowMode();

    public int getTypeId();

    public void setIndex(int index);
}
