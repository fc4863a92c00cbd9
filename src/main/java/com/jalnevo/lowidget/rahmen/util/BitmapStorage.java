/*
 * Writes a bitmap as a PNG into the app's private files directory and reads such a file back by
 * name. saveBitmap returns the generated file name, or an empty string when writing fails, and
 * callers keep that name to pass to loadBitmap later.
 */
package com.jalnevo.lowidget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.Date;

public final class BitmapStorage {

    public static String saveBitmap(Context context, Bitmap bitmap) {
        Date date = new Date();
        // The name is the current millisecond count plus ".png", so two saves within the same
        // millisecond produce the same name and the second replaces the first.
        String fileName = date.getTime() + ".png";
        OutputStream os = null;
        try {
            os = context.openFileOutput(fileName,
                    Context.MODE_MULTI_PROCESS);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            // The empty string is the failure signal returned to the caller in place of a name.
            fileName = "";
            e.printStackTrace();
        } finally {
            try {
                os.flush();
                os.close();
            } catch (Exception e) {

            }
        }

        return fileName;
    }

    public static Bitmap loadBitmap(Context context, String picName) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = context.openFileInput(picName);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the file is missing or its contents cannot be decoded as an image.
        return bitmap;
    }
}
