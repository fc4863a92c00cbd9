/*
 * Blurs a bitmap in place with a radius-10 stack blur. A horizontal pass writes each row's
 * weighted averages into separate r, g and b arrays; a vertical pass then reads those arrays and
 * writes back into the pixel buffer, keeping the original alpha. Each pass slides a 21-slot ring
 * of samples along the line, updating running sums rather than re-adding the window, and repeats
 * the edge pixel for positions past an edge.
 */
package com.jalnevo.nicewidget.weather;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public final class StackBlur {
	
	/**
	 * The bitmap must be mutable, since setPixels writes into it; the same object is returned.
	 */
	public static Bitmap blur(Bitmap bitmap) {
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		
		int widthMinus1 = width - 1;
		int heightMinus1 = height - 1;
		int pixelCount = width * height;
		// Weights 11 - |offset| over offsets -10..10 sum to 11 + 2*(1+...+10) = 121, the divisor
		// for each weighted sum.
		int divSum = 121;
		
		int[] r = new int[pixelCount];
		int[] g = new int[pixelCount];
		int[] b = new int[pixelCount];
		
		int[] vmin = new int[Math.max(width, height)];
		// dv turns a weighted sum into its average by lookup; the largest sum, 255*121 = 30855,
		// fits the 256*121 table. Example: a uniform channel of 200 gives sum 24200 and dv 200.
		int[] dv = new int[256 * divSum];
		
		for (int i = 0; i < 256 * divSum; i++) {
			dv[i] = i / divSum;
		}
		
		int[] sir;
		int[][] stack = (int[][]) Array.newInstance(int.class, 21, 3);
		int stackpointer, stackstart, rbs, routsum, goutsum, boutsum, rsum, gsum, bsum;
		int rinsum, ginsum, binsum;
		
		for (int i = 0, yi = 0, yw = 0; i < height; i++) {
			rinsum = ginsum = binsum = 0;
	        routsum = goutsum = boutsum = 0;
	        rsum = gsum = bsum = 0;
	        
	        // Primes the ring for a row: offsets below 0 read column 0 and past the end read the
	        // last column; offsets up to 0 feed the outgoing sums, positive ones the incoming
	        // sums.
	        for (int i2 = -10; i2 <= 10; i2++) {
	        	int p = pixels[yi + Math.min(widthMinus1, Math.max(i2, 0))];
	        	sir = stack[i2 + 10];
	        	sir[0] = (0xff0000 & p) >> 16;
	        	sir[1] = (0xff00 & p) >> 8;
	        	sir[2] = 0xff & p;
	        	rbs = 11 - Math.abs(i2);
	        	rsum += sir[0] * rbs;
	        	gsum += sir[1] * rbs;
	        	bsum += sir[2] * rbs;
	        	
	        	if (i2 > 0) {
	        		rinsum += sir[0];
	        		ginsum += sir[1];
	        		binsum += sir[2];
	        	} else {
	        		routsum += sir[0];
	        		goutsum += sir[1];
	        		boutsum += sir[2];
	        	}
	        }
	        
	        stackpointer = 10;
	        
	        for (int i2 = 0; i2 < width; i2++) {
	        	r[yi] = dv[rsum];
	            g[yi] = dv[gsum];
	            b[yi] = dv[bsum];
	            
	            rsum -= routsum;
	            gsum -= goutsum;
	            bsum -= boutsum;
	            
	            // (stackpointer + 11) mod 21 is the oldest slot, the sample leaving the window; it
	            // is removed from the outgoing sums and reused for the pixel entering on the
	            // right.
	            stackstart = stackpointer - 10 + 21;
	            sir = stack[stackstart % 21];
	            
	            routsum -= sir[0];
	            goutsum -= sir[1];
	            boutsum -= sir[2];
	            
	            // The entering column min(x + 11, width - 1) is the same for every row, so it is
	            // computed on row 0 and cached; width 15, column 5 gives 14.
	            if (i == 0) {
	            	vmin[i2] = Math.min(i2 + 10 + 1, widthMinus1);
	            }
	            
	            int p = pixels[yw + vmin[i2]];
	            sir[0] = (0xff0000 & p) >> 16;
	            sir[1] = (0xff00 & p) >> 8;
	            sir[2] = p & 0xff;
			 
	            rinsum += sir[0];
	            ginsum += sir[1];
	            binsum += sir[2];
	            
	            rsum += rinsum;
	            gsum += ginsum;
	            bsum += binsum;
	            
	            stackpointer = (stackpointer + 1) % 21;
	            sir = stack[stackpointer % 21];
	            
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
		for (int x = 0; x < width; x++) {
			rinsum = ginsum = binsum = 0;
			routsum = goutsum = boutsum = 0;
			rsum = gsum = bsum = 0;
			// yp starts ten rows above the top, and max(0, yp) maps those rows to row 0.
			int yp = -10 * width;
			int yi;
			for (int i = -10; i <= 10; i++) {
				
	            yi = Math.max(0, yp) + x;

	            sir = stack[i + 10];

	            sir[0] = r[yi];
	            sir[1] = g[yi];
	            sir[2] = b[yi];

	            rbs = 11 - Math.abs(i);

	            rsum += r[yi] * rbs;
	            gsum += g[yi] * rbs;
	            bsum += b[yi] * rbs;

	            if (i > 0) {
	                rinsum += sir[0];
	                ginsum += sir[1];
	                binsum += sir[2];
	            } else {
	                routsum += sir[0];
	                goutsum += sir[1];
	                boutsum += sir[2];
	            }

	            // yp stops growing at the last row, so offsets below the bottom repeat it; for
	            // height 3 it reaches 2*width at offset 2 and stays there.
	            if (i < heightMinus1) {
	                yp += width;
	            }
	        }
			
			yi = x;
	        stackpointer = 10;
	        
	        for (int y = 0; y < height; y++) {
	        	
	        	// Keeps the pixel's original alpha and replaces red, green and blue with the
	        	// averaged values.
	        	pixels[yi] = 0xff000000 & pixels[yi] | dv[rsum] << 16 | dv[gsum]
	                    << 8 | dv[bsum];

	            rsum -= routsum;
	            gsum -= goutsum;
	            bsum -= boutsum;

	            stackstart = stackpointer - 10 + 21;
	            sir = stack[stackstart % 21];

	            routsum -= sir[0];
	            goutsum -= sir[1];
	            boutsum -= sir[2];

	            if (x == 0) {
	                // Recomputed on column 0 because vmin still holds the horizontal pass's column
	                // indices; here it caches row offsets already multiplied by width.
	                vmin[y] = Math.min(y + 11, heightMinus1) * width;
	            }
	            
	            int p = x + vmin[y];

	            sir[0] = r[p];
	            sir[1] = g[p];
	            sir[2] = b[p];

	            rinsum += sir[0];
	            ginsum += sir[1];
	            binsum += sir[2];

	            rsum += rinsum;
	            gsum += ginsum;
	            bsum += binsum;

	            stackpointer = (stackpointer + 1) % 21;
	            sir = stack[stackpointer];

	            routsum += sir[0];
	            goutsum += sir[1];
	            boutsum += sir[2];

	            rinsum -= sir[0];
	            ginsum -= sir[1];
	            binsum -= sir[2];

	            yi += width;
	        }
		}
		
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		
		return bitmap;
	}
	
}
