/*
 * Plain holder of a place's id, title and summary strings.
 */
package com.jalnevo.lowidget.weather;

public final class LocationInfo {

    String id;
    String summary;
    String title;

    public LocationInfo() {
    }
}
