package com.jalnevo.marshlauncher.theme.store.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import com.jalnevo.marshlauncher.theme.store.config.DisplayConfig;
import com.jalnevo.marshlauncher.theme.store.model.WallpaperInfo;
import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.StreamCloser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallpaper store's files. Under cacheDir: Cache/ holds the pictures of my wallpapers (the
 * local tab, NAME.jpg) and Thumb/ their thumbnails (NAME.png); Online/ the thumbnails of the
 * server's list and Download/ the online pictures fetched for the pager.
 */
public final class StoreDataHelper {
    /** The store's wallpaper folder, ending in "/"; set by init. */
    public static String cacheDir;

    private StoreDataHelper() {
    }

    public static void init() {
        // The trailing "/" lets callers append "Cache/" and the like directly.
        cacheDir = AppPaths.getKkPlayDirectory() + "/wallpaper/";
        for (String dir : new String[] {"Cache", "Thumb", "Online", "Download"}) {
            // mkdirs also makes the wallpaper folder itself. Its result is not checked, so folders
            // that already exist are fine.
            new File(cacheDir, dir).mkdirs();
        }
    }

    private static File dir(String name) {
        // Lookups may come before init; the first one sets cacheDir and makes the folders.
        if (cacheDir == null) {
            init();
        }
        return new File(cacheDir, name);
    }

    /** The thumbnails of my wallpapers, by name. */
    public static List getLocalWallpapers() {
        return list("Thumb");
    }

    /** The pictures of my wallpapers, by name. */
    public static List getWallpaperPaths() {
        return list("Cache");
    }

    private static List list(String name) {
        List paths = new ArrayList();
        File[] files = dir(name).listFiles();
        // listFiles is null for a missing or unreadable folder, which gives an empty list.
        if (files != null) {
            // listFiles has no set order; sorting by path keeps the list stable.
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /** Where the pager keeps the online picture at uri. */
    public static String getLocalPath(Uri uri) {
        // Only the last path segment names the file, so two URLs ending in the same name share one
        // file.
        return new File(dir("Download"), uri.getLastPathSegment()).getPath();
    }

    /** The server's wallpaper config as last saved, or null. */
    public static String loadWallpaperJson(Context context) {
        // MODE_MULTI_PROCESS makes the file reload when another process has changed it since the
        // last read.
        return context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).getString("WALLPAPER_CONFIG", null);
    }

    public static void saveConfig(Context context, String json) {
        // commit writes synchronously and blocks until the config is saved.
        context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).edit().putString("WALLPAPER_CONFIG", json).commit();
    }

    public static int parseVersion(String json) throws JSONException {
        // Throws when the config has no integer "config_version".
        return new JSONObject(json).getInt("config_version");
    }

    /**
     * The config's "wallpaper" list: wallpaperuri, wallpaperthumburi, description. An entry that
     * does not parse ends the list.
     */
    public static List parseWallpapers(String json) {
        List wallpapers = new ArrayList();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("wallpaper");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                WallpaperInfo info = new WallpaperInfo();
                info.url = item.getString("wallpaperuri");
                info.thumbUrl = item.getString("wallpaperthumburi");
                // Absent descriptions stay null rather than "".
                info.description = item.optString("description", null);
                // The thumbnail's name as WpaperConfigService saves it.
                String path = Uri.parse(info.thumbUrl).getPath();
                // Thumbnail path "/a/b/pic.jpg" gives "pic.png". A last segment without a dot
                // (e.g. "/v1.2/pic") makes substring throw, which ends the list.
                info.localPath = new File(dir("Online"),
                        path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')) + ".png").getPath();
                wallpapers.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return wallpapers;
    }

    /** Keeps an online thumbnail under name; with no picture (a failed download) it fails. */
    public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
        if (bitmap == null) {
            // Throwing lets callers handle a failed download and a failed write the same way.
            throw new IOException("no picture for " + name);
        }
        OutputStream out = new FileOutputStream(new File(dir("Online"), name));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            StreamCloser.close(out);
        }
    }

    /**
     * The picture at uri as a stream: over HTTP, with the connection to close after it, or from
     * the content resolver (files, the image picker), with none. The stream is null when the
     * picture cannot be had.
     */
    public static Pair openStream(Context context, Uri uri) {
        HttpURLConnection connection = null;
        try {
            // Only http and https go over the network; file, content and other schemes go through
            // the content resolver.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // getInputStream connects. A failure there is caught below, and the connection is
                // still returned so that the caller can disconnect it.
                return Pair.create(connection.getInputStream(), connection);
            }
            // A null second tells callers there is no connection to close.
            return Pair.create(context.getContentResolver().openInputStream(uri), null);
        } catch (IOException e) {
            return Pair.create(null, connection);
        }
    }

    /** Downloads url to path; a failed download leaves no file. */
    public static void downloadWallpaper(Context context, String url, String path) {
        Pair pair = openStream(context, Uri.parse(url));
        InputStream in = (InputStream) pair.first;
        OutputStream out = null;
        boolean done = false;
        try {
            if (in != null) {
                out = new FileOutputStream(path);
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the copy.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                // Set only once the whole stream is written. A null stream or an exception leaves
                // it false, and the partial file is deleted.
                done = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamCloser.close(in);
            // Both streams are closed before the delete below.
            StreamCloser.close(out);
            if (pair.second != null) {
                ((HttpURLConnection) pair.second).disconnect();
            }
            if (!done) {
                new File(path).delete();
            }
        }
    }

    public static boolean deleteThumbnail(String name) {
        return new File(dir("Thumb"), name).delete();
    }

    public static boolean deleteCached(String name) {
        return new File(dir("Cache"), name).delete();
    }

    /**
     * A picture wider than a scrolling wallpaper (two screens wide) keeps its middle part, so the
     * height still fills the screen once it is scaled.
     */
    public static Bitmap fitToScreen(Bitmap bitmap) {
        // The long product keeps height * 2 * width within range for big pictures. On a 1080x1920
        // screen, a 3000x2000 picture gives 2000 * 2 * 1080 / 1920 = 2250, so the crop starts at x
        // = (3000 - 2250) / 2 = 375.
        int maxWidth = (int) ((long) bitmap.getHeight() * 2 * DisplayConfig.width / DisplayConfig.height);
        if (bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - maxWidth) / 2, 0, maxWidth, bitmap.getHeight());
    }
}
