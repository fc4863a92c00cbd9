package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The cropper's picture. The crop is the largest middle part of the picture with the crop size's
 * proportions, scaled to that size.
 */
public class CropImageView extends ImageView {
    private Bitmap picture;
    private int cropWidth;
    private int cropHeight;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        picture = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
    }

    /** The crop, or null with no picture or crop size yet. */
    public Bitmap getCroppedImage() {
        if (picture == null || cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        // Compares the two aspect ratios by cross-multiplying in long, which avoids division and
        // int overflow. Example: a 1000x500 picture with a 100x100 crop gives 100000 > 50000, so
        // width becomes 500 and the crop is the middle 500x500 starting at x = 250.
        if ((long) width * cropHeight > (long) height * cropWidth) {
            width = (int) ((long) height * cropWidth / cropHeight);
        } else {
            height = (int) ((long) width * cropHeight / cropWidth);
        }
        Bitmap part = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(part, cropWidth, cropHeight, true);
    }
}
