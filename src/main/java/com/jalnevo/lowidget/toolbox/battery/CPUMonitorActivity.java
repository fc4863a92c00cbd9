package com.jalnevo.lowidget.toolbox.battery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * CPU monitor: the running processes with their CPU use, highest first (CpuMonitorHandler); a
 * row's button opens the app's info (AppDetailsClickListener). The processes are read off the main
 * thread (run) while a progress bar moves.
 */
public class CPUMonitorActivity extends Activity implements Runnable {
    final Handler handler = new CpuMonitorHandler(this);
    /**
     * run replaces the whole list from its thread; volatile lets the main thread's handler see the
     * new one.
     */
    volatile List appItems = new ArrayList();
    CpuMonitorAdapter adapter;
    ListView listView;
    Runnable progressRunnable = new CpuProgressRunnable(this);
    ProgressBar loadingProgress;
    TextView loadingText;
    View loadingLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CPUMonitorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_monitor);
        listView = (ListView) findViewById(R.id.cpu_list);
        loadingProgress = (ProgressBar) findViewById(R.id.progressbar);
        loadingText = (TextView) findViewById(R.id.progressbar_textview);
        loadingLayout = findViewById(R.id.loading);
        adapter = new CpuMonitorAdapter(this, this);
        // The progress bar starts before the reading thread, so it moves until the handler stops
        // it on message 2.
        handler.post(progressRunnable);
        new Thread(this).start();
    }

    /** Reads the running processes and their CPU use, then tells the handler (message 2). */
    @Override
    public final void run() {
        PackageManager pm = getPackageManager();
        ArrayList items = new ArrayList();
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            CpuAppItem item = new CpuAppItem();
            item.processName = process.processName;
            // A process's first package stands for its app; without packages the process name is
            // used, which may match no installed app.
            item.packageName = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
            // An unknown package leaves appName and icon null, and the row is kept anyway.
            try {
                ApplicationInfo info = pm.getApplicationInfo(item.packageName, 0);
                item.appName = info.loadLabel(pm).toString();
                item.icon = info.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
            }
            item.cpuRate = cpuRate(process.pid);
            // Locale.US keeps a dot as the decimal sign whatever the device language. For example,
            // 12.34 gives "12.3%".
            item.rateText = String.format(Locale.US, "%.1f%%", item.cpuRate);
            items.add(item);
        }
        appItems = items;
        // The list is assigned before the message is sent, so the handler reads the complete list.
        handler.sendEmptyMessage(2);
    }

    /**
     * A process's CPU use since it started, in percent of one core, from /proc (its user and system
     * time against its age; the kernel counts both in ticks of 1/100 s); 0 when it can't be read.
     */
    static float cpuRate(int pid) {
        try {
            // A process gone since the listing, or a line that can't be parsed, ends in the catch
            // and gives 0.
            String stat = readLine("/proc/" + pid + "/stat");
            // The fields after the process name: state is 0, utime 11, stime 12, starttime 19.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            // Age in seconds is uptime minus start time. For example, uptime 1000.0 and starttime
            // 90000 ticks give 1000 - 900 = 100 s.
            double seconds = Double.parseDouble(readLine("/proc/uptime").split(" ")[0])
                    - Long.parseLong(fields[19]) / 100.0;
            // For example, utime 300 and stime 200 ticks are 5 s of CPU, so 5 * 100 / 100 s gives
            // 5%; a process busy on several cores can pass 100.
            double cpu = (Long.parseLong(fields[11]) + Long.parseLong(fields[12])) / 100.0;
            // An age of 0 or less gives 0 instead of an infinite or negative rate.
            return seconds > 0 ? (float) (cpu * 100 / seconds) : 0;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static String readLine(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        }
    }

    /** The list is sorted and shown (CpuMonitorHandler). */
    final void onAppListReady() {
        listView.setVisibility(View.VISIBLE);
    }
}
