/*
 * Stores user-chosen replacement icons for apps: paths in a "change_icon" SharedPreferences file
 * and PNG bitmaps in a ".changeicon" folder under the app directory. Entries are keyed by package
 * and class, joined with "_" in the current scheme and ":" in a legacy scheme. getIconPath moves a
 * legacy path to the current key when it reads one, and removeIcon tries the current key before
 * the legacy one. Instance methods work on preferences and static ones on files, so each pair
 * stays in step only when both get the same package and class.
 */
package com.jalnevo.marshlauncher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class ChangeIconCache {

    /**
     * Rebuilt whenever a caller passes a context with a different application context.
     */
    private static ChangeIconCache instance;
    private final Context appContext;
    private SharedPreferences prefs;
    
    private static final String iconDir = AppPaths.getAppDirectory() + "/.changeicon";
    
    private ChangeIconCache(Context context) {
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences("change_icon", 0);
    }
    
    /**
     * Keeps the first context it is given for the life of the application; a new application (a
     * new start) gets a new cache.
     */
    public static ChangeIconCache getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new ChangeIconCache(context);
        }
        return instance;
    }
    
    /**
     * Example: for "a.b" and "C", a path under "a.b:C" is copied to "a.b_C", and the legacy key is
     * removed only if that write commits. The legacy path is returned either way. With a null
     * class both keys are just the package, so nothing moves.
     */
    public String getIconPath(String pkgName, String clsName) {
        String path = prefs.getString(legacyKey(pkgName, clsName), null);
        if (path != null) {
            if (clsName != null && putIconPath(pkgName, clsName, path)) {
                prefs.edit().remove(legacyKey(pkgName, clsName)).commit();
            }
        } else {
            path = prefs.getString(iconKey(pkgName, clsName), null);
        }
        return path;
    }
    
    /**
     * Rejects an empty package or class and returns whether the commit succeeded. A null argument
     * throws from equals, which is why getIconPath checks clsName first.
     */
    public boolean putIconPath(String pkgName, String clsName, String path) {
        if ((pkgName.equals("")) || (clsName.equals(""))) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(iconKey(pkgName, clsName), path);
        return editor.commit();
    }
    
    /**
     * path is only tested for null and takes no part in the file name. Callers dereference the
     * result, so a null package makes them throw NullPointerException. The folder is created as a
     * side effect.
     */
    private static File getIconFile(String path, String id) {
    	if (path == null) {
    		return null;
    	}
    	File dir = new File(iconDir);
    	if (!dir.exists()) {
    		dir.mkdirs();
    	}
    	File file = new File(dir, id);
    	return file;
    }
    
    /**
     * For "a.b" and "C" this gives "a.b:C", while iconKey gives "a.b_C".
     */
    private static String legacyKey(String pkgName, String clsName) {
        if (clsName != null) {
            return pkgName + ":" + clsName;
        } else {
            return pkgName;
        }
    }
    
    private static String iconKey(String pkgName, String clsName) {
        if (clsName != null) {
            return pkgName + "_" + clsName;
        } else {
            return pkgName;
        }
    }
    
    public static Bitmap loadIcon(String pkgName, String clsName) {
     	File file = getIconFile(pkgName, iconKey(pkgName, clsName));
    	return BitmapUtils.decodeFile(file.getAbsolutePath());
    }
    
    public static Bitmap loadLegacyIcon(String pkgName, String clsName) {
        File file = getIconFile(pkgName, legacyKey(pkgName, clsName));
        return BitmapUtils.decodeFile(file.getAbsolutePath());
       }
    
    /**
     * Opening the stream truncates or creates the file, so a null bitmap leaves an empty file.
     * Every exception is swallowed. The path is not stored here; putIconPath does that separately.
     */
    public static void saveIcon(Bitmap bmp, String pkgName, String clsName) {
    	File file = null;
    	String debugInfo = "saveBmp,pkg=" + pkgName + "//cls=" + clsName;
        FileOutputStream output = null;
        try {
         	file = getIconFile(pkgName, iconKey(pkgName, clsName));
        	output = new FileOutputStream(file); 
        	if(bmp != null){
        		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        	}
        } catch (Exception e) {
          
        } finally { 
            if (null != output) {
                try {
                    output.close();
                } catch (Exception e){}
            }
        }
    	return;
    }
    
    /**
     * Removes the current key and file. Only when no current file exists does it also try the
     * legacy key and file. Returns true when a file existed to delete.
     */
    public boolean removeIcon(String pkgName, String clsName) {
        prefs.edit().remove(iconKey(pkgName, clsName)).commit();
        File file = getIconFile(pkgName, iconKey(pkgName, clsName));
        if (file.exists()) {
            file.delete();
            return true;
        } else {
            prefs.edit().remove(legacyKey(pkgName, clsName)).commit();
            file = getIconFile(pkgName, legacyKey(pkgName, clsName));
            if (file.exists()) {
                file.delete();
                return true;
            } else {
                return false;
            }
        }
    }
   
}
