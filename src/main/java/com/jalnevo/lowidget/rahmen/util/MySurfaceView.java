/*
 * Shows one bitmap on a surface, lets the user pan it with one finger and pinch-zoom and rotate it
 * with two, and can render the result into a new bitmap the size of the view. Touch handling keeps
 * a TouchPoint for each finger in pointers, updates scale, rotation and translation from them, and
 * then calls redraw. redraw locks the surface canvas and runs draw, which builds one matrix from
 * the centring offset, scale, rotation about the view centre and pan offset, so captureBitmap
 * reproduces what is on screen. loadImage swaps in a decoded image and resets the transform, while
 * surfaceCreated sets the fit scale and zoom limits from the current bitmap.
 */
package com.jalnevo.lowidget.rahmen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalnevo.marshlauncher.theme.store.data.StoreDataHelper;
import com.jalnevo.marshlauncher.util.StreamCloser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class MySurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {

    /**
     * Image being shown: a blank 1000×2000 bitmap until loadImage succeeds, and null after the
     * view is detached.
     */
    private Bitmap bitmap;
    private Paint paint;

    /**
     * scale is the live zoom factor, baseScale is the fit-to-view scale from surfaceCreated and
     * sets pinch sensitivity, and rotation is in degrees.
     */
    private float scale = 1, baseScale = 1, rotation = 0.0f;
    /**
     * Maps the pointer key (an Integer) to the TouchPoint of each finger currently down.
     */
    private HashMap pointers = new HashMap();
    /**
     * Pan offset in pixels, applied last in draw, so it moves the image in screen space after
     * rotation.
     */
    private float translateX, translateY;

    /**
     * Finger distance at the previous two-finger event, used to turn a change in distance into a
     * change in scale.
     */
    private float lastDistance = 0;
    private float bitmapHeight;
    private float bitmapWidth;

    /**
     * Zoom limits checked after each pinch step; surfaceCreated overwrites maxScale with twice the
     * fit scale.
     */
    private float minScale = 0.5f;
    private float maxScale = 2.0f;

    public MySurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        // A placeholder bitmap, so draw and resetTransform have real dimensions before any image
        // is loaded.
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        resetTransform();
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        resetTransform();
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        bitmap = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        resetTransform();
    }

    /**
     * With minScale at 0, pinching can shrink the image without limit; only a step that would make
     * scale negative is undone.
     */
    public final void resetMinScale() {
        this.minScale = 0;
    }

    /**
     * Decodes on the calling thread and replaces the bitmap only when decoding gives a non-null
     * result, so a bad stream keeps the old image and transform. It does not redraw, so a new
     * image appears on the next redraw. The finally block closes the stream and disconnects the
     * connection when one was returned.
     */
    public final void loadImage(Uri photoUri) {
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            Pair pair = StoreDataHelper.openStream(getContext(), photoUri);
            inputStream = (InputStream) pair.first;
            conn = (HttpURLConnection) pair.second;
            Bitmap decoded = BitmapFactory.decodeStream(inputStream);
            if (decoded != null) {
                this.bitmap = decoded;
                resetTransform();
            }
        } finally {
            StreamCloser.closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sets identity zoom, no rotation and no pan, not the fit scale, and re-reads the bitmap size,
     * so bitmap must be non-null here.
     */
    private void resetTransform() {
        this.scale = 1.0f;
        this.rotation = 0.0f;
        this.lastDistance = 0;
        this.translateX = 0;
        this.translateY = 0;
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(Color.BLACK);
        // Fills the whole view with black first, because the transformed bitmap may not cover it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        float currentScaledHeight = this.bitmapHeight * this.scale;
        float currentScaledWidth = this.bitmapWidth * this.scale;

        // Horizontal offset that centres the scaled bitmap; for example, view width 1080, bitmap
        // width 1000 and scale 0.5 give (1080−500)/2 = 290. The next line does the same vertically
        // with the heights.
        float centeredTopMargin = (getWidth() - currentScaledWidth) / 2.0f;
        float centeredLeftMargin = (getHeight() - currentScaledHeight) / 2.0f;

        Matrix translationMatrix1 = new Matrix();
        translationMatrix1.setTranslate(centeredTopMargin, centeredLeftMargin);

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(this.scale, this.scale);


        Matrix rotateMatrix = new Matrix();
        // The rotation pivots on the view centre, not the bitmap centre; the pivot uses integer
        // division of the view size.
        rotateMatrix.setRotate(this.rotation, getWidth() / 2, getHeight() / 2);

        Matrix translationMatrix2 = new Matrix();
        translationMatrix2.setTranslate(this.translateX, this.translateY);

        // setConcat(a, b) applies b first, so a bitmap point is scaled, shifted by the centring
        // offset, rotated about the view centre, and finally panned.
        Matrix matrix = new Matrix();
        matrix.setConcat(translationMatrix1, scaleMatrix);

        Matrix concatedMatrix2 = new Matrix();
        concatedMatrix2.setConcat(rotateMatrix, matrix);

        Matrix concatedMatrix3 = new Matrix();
        concatedMatrix3.setConcat(translationMatrix2, concatedMatrix2);

        canvas.drawBitmap(bitmap, concatedMatrix3, paint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking strips the pointer bits so that a second finger's down and up events match their
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_POINTER_DOWN: {

                // The pointer bits of the action serve both as the index for getX/getY and as the
                // key in pointers; for ACTION_DOWN they are 0.
                int id = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;

                TouchPoint point = new TouchPoint(event.getX(id), event.getY(id));
                pointers.put(id, point);

                // When the second finger lands, the starting distance is stored so the first move
                // does not jump the scale; two-finger gestures read only keys 0 and 1.
                if (pointers.size() == 2) {

                    TouchPoint q = (TouchPoint) pointers.get(0);
                    TouchPoint w = (TouchPoint) pointers.get(1);
                    this.lastDistance = TouchPoint.distance(q, w);
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {

                //for each pointer
                for (Integer i: (Set<Integer>)pointers.keySet()) {

                    // For each tracked point, the current position becomes the previous one, the
                    // new position is read, and the point is marked as moved. If reading a key
                    // throws, the loop stops and the remaining points keep their old positions.
                    try {
                        TouchPoint point = (TouchPoint)pointers.get(i);

                        float x = event.getX(i), y = event.getY(i);

                        point.prevX = point.x;
                        point.prevY = point.y;
                        point.moved = true;
                        point.x = x;
                        point.y = y;
                    } catch (Exception e) {
                        break;
                    }
                }
                if (pointers.size() == 2) {

                    TouchPoint q = (TouchPoint)pointers.get(0);
                    TouchPoint w = (TouchPoint)pointers.get(1);

                    if (q == null || w == null)
                        break;

                    float currDist = TouchPoint.distance(q, w);

                    // Pinch step: with baseScale 0.5 and fingers spreading by 50 px, 50 / (500 /
                    // 0.5) = 0.05 is added, so a larger fit scale makes the same spread zoom more.
                    scale += (currDist - lastDistance) / (500 / this.baseScale);
                    String msg = "currScale: " + scale + ", minScale: " + minScale;
                    // A step that leaves the range is undone rather than clamped, so scale returns
                    // to its value before the step.
                    if (scale > maxScale || scale < minScale){
                        scale -= (currDist - lastDistance) / (500 / this.baseScale);
                    }
                    lastDistance = currDist;

                    // The rotation delta is the change in the angle of the line between the two
                    // fingers from their previous to their current positions, in degrees.
                    if (q.moved || w.moved) {
                        double angle1 = Math.atan2(q.prevY - w.prevY, q.prevX - w.prevX);

                        double angle2 = Math.atan2(q.y - w.y, q.x - w.x);
                        float deltaAngle = (float) Math.toDegrees(angle2 - angle1);
                        float currAngle = this.rotation + deltaAngle;
                        // The test is on the new total angle, not on the delta; for example, with
                        // rotation 0 a delta of 0.3 gives 0.3, which is not above 0.5, so rotation
                        // stays 0.
                        if (Math.abs(currAngle) > 0.5) {
                            this.rotation = currAngle;
                        }
                    }

                    redraw();
                }else if (pointers.size() == 1) {
                    TouchPoint q = (TouchPoint)pointers.get(0);

                    if (q != null && q.moved) {
                        this.translateX += (q.x - q.prevX);
                        this.translateY += (q.y - q.prevY);
                    }

                    redraw();
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {

                int id = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
                // Only the lifted finger's entry is dropped; a remaining finger keeps its key.
                pointers.remove(id);
                break;
            }
            // The last finger up clears every entry, so the next gesture starts with an empty map.
            case MotionEvent.ACTION_UP:

                // no more pointers
                // clear all pointers
                pointers.clear();

                break;

        }

        // Returning true consumes each event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Repaints at the new surface size; on first creation this runs after surfaceCreated has
        // set the fit scale.
        redraw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Fit scale is the smaller size ratio; for example, a 1080×1920 view and a 1000×2000
        // bitmap give min(0.96, 1.08) = 0.96, and maxScale becomes 1.92. Rotation and pan are left
        // unchanged.
        scale = Math.min((float)getHeight()/bitmapHeight,(float)getWidth()/bitmapWidth);
        baseScale = scale;
        maxScale = scale * 2;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface goes whenever the screen is left, and the bitmap is kept for its return.
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once the view is gone the bitmap is recycled and cleared, so draw and captureBitmap
        // need a new loadImage after this.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }


    /**
     * lockCanvas gives null when no surface is ready; draw's exception is then caught and printed,
     * and unlockCanvasAndPost runs only for a non-null canvas.
     */
    private void redraw() {
        SurfaceHolder surfaceHolder = getHolder();
        Canvas canvas = surfaceHolder.lockCanvas();
        try {
            synchronized (surfaceHolder) {
                draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Renders through the same draw into an offscreen bitmap the size of the view; it needs a
     * laid-out view, since createBitmap rejects a zero width or height.
     */
    public final Bitmap captureBitmap() {
        int w = getWidth(), h = getHeight();
        Bitmap createdBitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(createdBitmap);
        draw(c);
        return createdBitmap;
    }

}
