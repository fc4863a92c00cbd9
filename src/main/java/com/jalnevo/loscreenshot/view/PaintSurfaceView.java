/*
 * Shows a background bitmap and lets the user draw freehand strokes over it, with undo, redo and
 * export. Each touch-down starts a new Path with its own Paint, stored at the same index in the
 * parallel paths and paints lists. pathCount is how many of them are visible, so undo and redo
 * only move that count and repaint. redraw locks the surface canvas, paints the background into
 * the surface and then paints the visible strokes on top. exportBitmap replays the visible strokes
 * at view size, scales them to the background's size and composites them over it.
 */
package com.jalnevo.loscreenshot.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class PaintSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Paint paint = new Paint();
    private Path path = new Path();
    private boolean drawing;
    private float lastX;
    private float lastY;
    private float prevX;
    private float prevY;
    private final Rect dirtyRect = new Rect();
    private Bitmap background;
    private PaintCountListener countListener;

    private Rect bitmapRect = new Rect();
    /**
     * Number of visible strokes, counted from index 0. Entries at pathCount and above are undone
     * strokes that redo can bring back.
     */
    private int pathCount = 0;
    /**
     * Parallel to paths: paints.get(i) is the Paint used for paths.get(i).
     */
    private List paints = new ArrayList();
    private List paths = new ArrayList();
    private float strokeWidth = 5.0f;
    private int strokeColor = Color.RED;
    private Canvas canvas;

    /**
     * Inset frame the background is drawn into when the bitmap's height differs from the
     * surface's. It is computed once in redraw and then reused for every later redraw and by
     * exportBitmap.
     */
    private Rect surfaceRect = null;
    private SurfaceHolder holder = getHolder();

    public PaintSurfaceView(Context context) {
        super(context);
    }

    public final void setCountListener(PaintCountListener listener) {
        countListener = listener;
    }

    /**
     * Draws only the first pathCount strokes, in order. Undone strokes are skipped, and later
     * strokes paint over earlier ones.
     */
    private void drawPaths(Canvas canvas) {
        for (int i = 0; i < pathCount; i++) {
            canvas.drawPath((Path) paths.get(i), (Paint) paints.get(i));
        }
    }

    private void redraw() {
        try {
            canvas = holder.lockCanvas(null);
            if (canvas != null) {
                if (background != null) {
                    if (surfaceRect == null) {
                        Rect rect = holder.getSurfaceFrame();
                        if (rect != null) {
                            float diff = (float) (bitmapRect.bottom - rect.bottom);
                            if (diff != 0f) {
                                // Horizontal inset that keeps the bitmap's aspect ratio. For a
                                // 1080x1920 bitmap on a frame whose bottom is 1800, diff is 120
                                // and the inset is 1080*120/1920/2 = 33 after truncation, so the
                                // image is drawn 33 px in from each side.
                                int drawPadding =
                                    (int) (bitmapRect.right * diff / bitmapRect.bottom / 2);
                                surfaceRect =
                                    new Rect(rect.left + drawPadding, rect.top, rect.right
                                        - drawPadding, rect.bottom);

                                rect.set(rect.left + drawPadding, rect.top, rect.right - drawPadding,
                                    rect.bottom);
                            }
                        }
                    }

                    // With no height difference the bitmap is stretched over the whole surface
                    // frame.
                    if (surfaceRect == null) {
                        canvas.drawBitmap(background, bitmapRect, holder.getSurfaceFrame(),
                            new Paint());
                    } else {
                        canvas.drawBitmap(background, bitmapRect, surfaceRect, new Paint());
                    }
                }

                drawPaths(canvas);
            }
        } catch (Exception e) {
            return;
        } finally {
            // Unlocks and posts in finally, so a locked canvas is released even when drawing
            // throws.
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curX, curY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                paint = new Paint(); // 这里必须重新初始化，否则撤销重做时候，所有的path会受到最后动作的一个影响
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(strokeColor);
                path = new Path();
                // Inserts at pathCount instead of appending. Any undone strokes stay in the lists,
                // shifted one index up, so paths.size() reported below still counts them.
                paints.add(pathCount, paint);
                paths.add(pathCount, path);
                pathCount++;
                if (countListener != null) {
                    countListener.onCountChanged(pathCount, paths.size());
                }
                curX = event.getX();
                curY = event.getY();
                lastX = curX;
                lastY = curY;
                path.moveTo(curX, curY);
                dirtyRect.set((int) curX, (int) curY, (int) curX, (int) curY);
                prevX = curX;
                prevY = curY;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    Rect dr = null;
                    curX = event.getX();
                    curY = event.getY();
                    float lastX = this.lastX;
                    float lastY = this.lastY;
                    // If a move is under 3 px on both axes, lastX and lastY stay put, so small
                    // jitters add up until the threshold is passed.
                    float dx = Math.abs(curX - lastX);
                    float dy = Math.abs(curY - lastY);

                    if (dx >= 3 || dy >= 3) // 如果移动幅度超过阈值
                    {
                        dr = this.dirtyRect;
                        dr.set((int) prevX, (int) prevY, (int) prevX, (int) prevY);
                        // Midpoint smoothing: the last touch point becomes the control point and
                        // the segment ends halfway to the current point. From last (10,10) to
                        // current (20,14), the curve ends at (15,12), which becomes the next
                        // segment's start.
                        float mx = (curX + lastX) / 2;
                        float my = (curY + lastY) / 2;
                        prevX = mx;
                        prevY = my;
                        path.quadTo(lastX, lastY, mx, my);
                        // 在dirtyRect中包含了贝赛尔曲线可能产生的帮助点
                        dr.union((int) lastX, (int) lastY, (int) lastX, (int) lastY);
                        dr.union((int) mx, (int) my, (int) mx, (int) my);
                        this.lastX = curX;
                        this.lastY = curY;
                        // 重新绘图
                        redraw();
                    }

                    // dr stays null when the move was below the threshold, so nothing is
                    // invalidated.
                    if (dr != null) {
                        invalidate(dr);
                    }

                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The stroke ends at the last midpoint added during move; no segment is added for
                // the point where the finger lifts.
                if (drawing) {
                    drawing = false;
                    invalidate();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public final void setStrokeColor(int color) {
        strokeColor = color;
    }

    public final void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    /**
     * A null bitmap finishes the host, so the context must be an Activity. Otherwise bitmapRect
     * covers the whole bitmap; it is the source area for drawing and the basis for the inset.
     */
    public final void setBitmap(Bitmap background) {
        this.background = background;
        if (this.background != null) {
            bitmapRect.set(0, 0, this.background.getWidth(), this.background.getHeight());
        } else {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Hides the newest visible stroke by lowering pathCount. The stroke stays stored for redo.
     */
    public final void undo() {
        if (pathCount > 0) {
            pathCount--;
            redraw();
            if (countListener != null) {
                countListener.onCountChanged(pathCount, paths.size());
            }
        }
    }

    /**
     * Shows the next stored stroke again, and does nothing once every stored stroke is visible.
     */
    public final void redo() {
        if (pathCount < paths.size()) {
            pathCount++;
            redraw();
            if (countListener != null) {
                countListener.onCountChanged(pathCount, paths.size());
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // Paints the background and strokes as soon as a new surface exists.
        redraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }

    public PaintSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view for surface callbacks, which trigger the first redraw.
        holder.addCallback(this);
    }

    /**
     * Needs a background set through setBitmap. Strokes are drawn on a transparent bitmap the size
     * of the view, scaled by the ratio of the background to the drawing area, and then drawn over
     * a fresh copy of the background at full size.
     */
    final public Bitmap exportBitmap() {
        Bitmap completeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas backCanvas = new Canvas(completeBitmap);
        drawPaths(backCanvas);

        Matrix matrix = new Matrix();
        Bitmap temp;
        // Without an inset the whole view maps onto the background: a 1080-wide bitmap in a
        // 540-wide view scales by 2.
        if (surfaceRect == null) {
            matrix.postScale((float) background.getWidth() / (float) getWidth(),
                (float) background.getHeight() / (float) getHeight());

            temp =
                Bitmap.createBitmap(completeBitmap, 0, 0, getWidth(), getHeight(), matrix, true);
        } else {
            // With an inset, scaling uses the inset frame's size and the copy starts at its
            // top-left corner, so strokes line up with the inset image.
            matrix.postScale((float) background.getWidth() / (surfaceRect.right - surfaceRect.left),
                (float) background.getHeight() / (surfaceRect.bottom - surfaceRect.top));

            temp =
                Bitmap.createBitmap(completeBitmap, surfaceRect.left, surfaceRect.top,
                    surfaceRect.right, surfaceRect.bottom, matrix, true);
        }

        final Bitmap distBitmap =
            Bitmap.createBitmap(background.getWidth(), background.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(distBitmap);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(temp, 0, 0, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return distBitmap;
    }
}
