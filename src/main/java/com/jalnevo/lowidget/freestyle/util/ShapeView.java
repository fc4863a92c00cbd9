package com.jalnevo.lowidget.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * It's used to show the shape view.
 *
 */
public class ShapeView
  extends ViewGroup
{
  /**
   * The adapter supplies the point positions and creates the child views; with no adapter, layout
   * places nothing.
   */
  private ShapeAdapter adapter;
  /**
   * Holds the children in the order the adapter created them, so index i here matches adapter
   * position i in layout.
   */
  private List childViews = new ArrayList();
  private float screenWidth;
  private float scale;
  private float unit;
  private int width;

  public ShapeView(Context context)
  {
    super(context);
    initScreenWidth();
  }

  public ShapeView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initScreenWidth();
  }

  public ShapeView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initScreenWidth();
  }

  private void initScreenWidth()
  {
    // Point coordinates are in pixels of a full screen width, so this width is the reference that
    // layout scales down from.
    screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
  }

  /**
   *  It will layout every points' view.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    width = getWidth();
    // Points are given in screen-width units; scale them to this view and centre the shape.
    unit = Math.min(getHeight(), width) / screenWidth *scale;
    if (adapter == null)
      return;
    for (int i = 0; i < childViews.size(); i++)
    {
      View view = (View)childViews.get(i);
      int measuredWidth = view.getMeasuredWidth();
      int measuredHeight = view.getMeasuredHeight();
      if (adapter != null)
      {
        ShapePoint point = adapter.getPosition(i);
        // The side of the square area the shape is drawn in; half of the leftover width and height
        // is added to centre it.
        float side = (int)Math.min(getWidth() * scale, getHeight() * scale);
        int x = (int)(point.x * unit) + (int)((getWidth() - side) / 2);
        // The point marks the horizontal centre and the vertical middle of the child, hence the
        // half-size offsets.
        int y = (int)(point.y * unit) + (int)((getHeight() - side) / 2) - measuredHeight / 2;
        view.layout(
            x - measuredWidth / 2, 
            y, 
             x - measuredWidth / 2 + measuredWidth, 
             y + measuredHeight);
      }
    }
  }

  /**
   * Never intercepts touch events, so the children receive them.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
      return false;
  }

  /**
   * Sets the scale rate.
   */
  public final void setScale(float scale)
  {
    // Read only in layout, so a new scale applies on the next layout pass.
    this.scale = scale;
  }

  /**
   * When it is in measure stage the view will measure itself and all of its children.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int size = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    // Children are measured with unspecified specs, so each one takes the size it asks for from
    // its layout params.
    measureChildren(0, 0);
    setMeasuredDimension(size, heightSize);
  }

  /**
   * Sets the adapter that supplies the points and their views.
   * @param adapter   the adapter of the shape
   */
  public final void setAdapter(ShapeAdapter adapter)
  {
    this.adapter = adapter;
    // Children are rebuilt at once, so the adapter must already hold its shape type, apps and mode
    // when it is set.
    rebuildChildren();
  }

  /**
   * Used to rebuild the view which will be shown.
   */
  public final void rebuildChildren()
  {
    childViews.clear();
    removeAllViews();
    if (adapter == null)
      return;	// Without an adapter there is nothing to show.
    // The shape type is the number of points, so one child is created for each point.
    for (int i = 0; i < adapter.getShapeType(); i++) {
      View view = adapter.createView(i);
      childViews.add(view);
      addView(view);
    }
    invalidate();
  }
}
