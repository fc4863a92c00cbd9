/*
 * Blurs a bitmap with a stack blur in which each output channel is a weighted mean of five
 * neighbours along a line, using the weights 1, 2, 3, 2, 1, which add up to 9. A horizontal pass
 * splits the ARGB pixels into separate red, green and blue planes and blurs each row into them. A
 * vertical pass then blurs those planes down each column and writes the result back, keeping each
 * pixel's alpha. Both passes slide a five-entry ring buffer along the line and keep running sums
 * for the incoming and outgoing halves, so each step costs constant work instead of a full
 * recount.
 */
package com.jalnevo.blurfilter;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public final class StackBlur {

    /**
     * 以半径 2 对位图做 stack blur, 直接修改并返回传入的位图
     */
    public static Bitmap blur(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The pixels are read with a stride equal to the width, so the index of (x, y) is y*width
        // + x.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int size = width * height;
        int[] red = new int[size];
        int[] green = new int[size];
        int[] blue = new int[size];
        // Shared by both passes. The horizontal pass stores the clamped source column for each x
        // here, and the vertical pass stores the clamped row offset for each y, so the array is
        // sized to the longer side.
        int[] vmin = new int[Math.max(width, height)];
        // Lookup table for division by 9, the sum of the weights. The largest weighted sum is
        // 9*255 = 2295, which stays below 2304.
        int[] divideTable = new int[2304];
        for (int k = 0; k < 2304; k++) {
            divideTable[k] = k / 9;
        }
        int[] dimensions = {5, 3};
        // Ring buffer of five taps, each holding r, g and b; this is the same as new int[5][3].
        int[][] stack = (int[][]) Array.newInstance(int.class, dimensions);
        // yw is the start index of the current row, and yi is the running output index across all
        // rows.
        int yw = 0;
        int yi = 0;
        for (int y = 0; y < height; y++) {
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // Primes the window for x = 0, with taps left of the edge clamped to the first pixel.
            // With reds 10, 20, 30 at x = 0..2, the taps are 10, 10, 10, 20, 30, so rsum =
            // 10+20+30+40+30 = 130, and 130/9 gives 14.
            for (int k = -2; k <= 2; k++) {
                int p = pixels[Math.min(widthMax, Math.max(k, 0)) + yi];
                int[] sir = stack[k + 2];
                sir[0] = (0xff0000 & p) >> 16;
                sir[1] = (0xff00 & p) >> 8;
                sir[2] = p & 0xff;
                int weight = 3 - Math.abs(k);
                rsum += sir[0] * weight;
                gsum += sir[1] * weight;
                bsum += weight * sir[2];
                // The centre tap and the left taps make up the outgoing half; the right taps make
                // up the incoming half.
                if (k > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackPointer = 2;
            for (int x = 0; x < width; x++) {
                red[yi] = divideTable[rsum];
                green[yi] = divideTable[gsum];
                blue[yi] = divideTable[bsum];
                // Slides the window one step. The outgoing half is subtracted once, then the
                // oldest tap, two places before the centre, is removed from it and its slot
                // reused.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackPointer - 2 + 5) % 5];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    // The incoming column is three ahead of x (one step plus the radius of 2),
                    // clamped to the right edge. It is computed on the first row and reused for
                    // every later row.
                    vmin[x] = Math.min(x + 2 + 1, widthMax);
                }
                int p = pixels[vmin[x] + yw];
                sir[0] = (0xff0000 & p) >> 16;
                sir[1] = (0xff00 & p) >> 8;
                sir[2] = p & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                // Adding the incoming sum after the new tap enters raises the weight of every
                // right-side tap by one.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackPointer++;
                stackPointer %= 5;
                // The new centre moves from the incoming half to the outgoing half.
                sir = stack[stackPointer % 5];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += width;
        }
        // Vertical pass over the blurred planes, column by column, using the same window steps.
        for (int x = 0; x < width; x++) {
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // Starts two rows above the top; Math.max clamps those taps to row 0.
            int yp = width * -2;
            for (int k = -2; k <= 2; k++) {
                int offset = Math.max(0, yp) + x;
                int[] sir = stack[k + 2];
                sir[0] = red[offset];
                sir[1] = green[offset];
                sir[2] = blue[offset];
                int weight = 3 - Math.abs(k);
                rsum += red[offset] * weight;
                gsum += green[offset] * weight;
                bsum += blue[offset] * weight;
                if (k > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                if (k < heightMax) {
                    yp += width;
                }
            }
            int stackPointer = 2;
            int position = x;
            for (int y = 0; y < height; y++) {
                // Keeps the source alpha byte and replaces the three colour bytes with the new
                // averages.
                pixels[position] = ~0xffffff & pixels[position] | divideTable[rsum] << 16 | divideTable[gsum] << 8 | divideTable[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackPointer - 2 + 5) % 5];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // Offset of the row three below, clamped to the last row. It is filled on the
                    // first column and reused for the others.
                    vmin[y] = Math.min(y + 3, heightMax) * width;
                }
                int p = vmin[y] + x;
                sir[0] = red[p];
                sir[1] = green[p];
                sir[2] = blue[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackPointer++;
                stackPointer %= 5;
                sir = stack[stackPointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                position += width;
            }
        }
        // The result goes back into the same bitmap, so setPixels requires a mutable bitmap. The
        // returned object is the argument itself.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
