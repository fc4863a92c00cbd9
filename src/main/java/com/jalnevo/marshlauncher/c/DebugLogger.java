/*
 * Appends timestamped lines to debug.txt in the debug folder under the app directory, through one
 * buffered writer held in static fields. open appends to an existing file and writes no header.
 * ensureOpen, used by openSilently and write2, deletes any existing file, recreates it and writes
 * a device-info header first. rotate closes the writer and clears the static state, so the next
 * write starts a fresh file, and then renames the current file with a millisecond suffix.
 */
package com.jalnevo.marshlauncher.c;

import android.content.Context;

import com.jalnevo.marshlauncher.util.AppPaths;
import com.jalnevo.marshlauncher.util.DeviceInfo;
import com.jalnevo.marshlauncher.util.Slog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class DebugLogger {
    private static DebugLogger instance;
    /**
     * Ends with "/", so file names are appended straight onto it.
     */
    private static final String logDir = AppPaths.getAppDirectory() + "/debug/";
    private static Context context;
    private static Writer writer;
    private static SimpleDateFormat dateFormat;
    private static Timer timer = null;
    private static TimerTask timerTask = null;
    
    /**
     * Set together with instance when a writer opens; rotate clears both, and isOpen reports this
     * flag.
     */
    private static boolean opened = false;
    
    /**
     * If an instance already exists, only the stored context changes. Otherwise debug.txt is
     * opened in append mode with no header, and parent folders are not created.
     */
    public static DebugLogger open(Context context) throws IOException {
        Slog.fileLogEnabled = true;
        DebugLogger.context = context;
        if (instance != null) {
            return instance;
        }
        File f = new File(logDir + "debug.txt");
        writer = new BufferedWriter(new FileWriter(f, true), 2048);
        // The pattern uses hh, a 12-hour clock with no AM/PM marker, so 15:07 and 03:07 print the
        // same hour.
        dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
        instance = new DebugLogger();
        opened = true;
        return instance;
    }
    
    /**
     * A failed open only prints its stack trace, so the caller carries on with no file.
     */
    public static void openSilently(Context context) {
        Slog.fileLogEnabled = true;
        DebugLogger.context = context;
        try {
            ensureOpen();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Parent folders are created only when debug.txt is absent. The header uses whatever context
     * open or openSilently last stored, because write2 stores none.
     */
    private static DebugLogger ensureOpen() throws IOException {
        if (instance != null) {
            return instance;
        }
        File f = new File(logDir + "debug.txt");
        if(f.exists()) {
            f.delete();
        } else if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        f.createNewFile();
        writer = new BufferedWriter(new FileWriter(f), 2048);
        writer.write(DeviceInfo.getDeviceInfo(context));
        writer.write("\n");
        writer.flush();
        dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
        instance = new DebugLogger();
        opened = true;
        return instance;
    }
    
    /**
     * Opens lazily through ensureOpen, so the first write after rotate begins a new file with a
     * header. The flush after each line pushes the text to disk even though the writer buffers
     * 2048 characters.
     */
    public static void write2(String msg) throws IOException {
        DebugLogger.ensureOpen();
        writer.write(dateFormat.format(new Date()));
        writer.write(msg);
        writer.write("\n");  
        writer.flush();         
    }
    
    /**
     * Returns the new path, such as debug_<millis>.txt, or null when no debug.txt exists.
     * Slog.fileLogEnabled stays true afterwards.
     */
    public static String rotate() {
        String newName = null;
        if (opened) {
            if (instance != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
                opened = false;
                dateFormat = null;
                instance = null;
            }
        }
        // The file is renamed even when the logger was never opened in this run.
        String fName = logDir + "debug.txt";
        File f = new File(fName);
        if (f.exists()) {
            newName = logDir + "debug_" + System.currentTimeMillis() + ".txt";
            f.renameTo(new File(newName));
        }
        return newName;
    }
    
    private DebugLogger() {
    }
    
    public static boolean isOpen() {
        return opened;
    }
}
