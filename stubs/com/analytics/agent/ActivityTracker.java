// Stand-in for the third-party usage-analytics SDK's ActivityTracker (imported by callers under
// several package names, all pointed here). It records and sends nothing.
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void initialize(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void activityResumed(Context context) {
    }

    public static void activityPaused(Context context) {
    }

    public static void trackResume(Context context) {
    }

    public static void trackPause(Context context) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
    }

    public static void onEventWithParams(Context context, String event, Map<String, String> params) {
    }

    public static void trackEvent(Context context, String event) {
    }

    public static void trackEvent(Context context, String event, Map<String, String> params) {
    }

    public static void trackEventWithData(Context context, String event, Map<String, String> params) {
    }

    public static void logEvent(Context context, String event) {
    }

    public static void logEvent(Context context, String event, Map<String, String> params) {
    }

    public static void track(Context context, String event, Map<String, String> params) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
