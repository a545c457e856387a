// Stand-in for notchfit (com.wcl.notchfit), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.wcl.notchfit.args;

/** The notch of the screen: sizes in pixels, position is the edge it sits on ("top", "bottom", "left", "right" or "" without one). */
public class NotchProperty {

    private final String manufacturer;
    private final boolean notchEnable;
    private final int notchWidth;
    private final int notchHeight;
    private final String notchPosition;

    public NotchProperty(String manufacturer, boolean notchEnable, int notchWidth, int notchHeight, String notchPosition) {
        this.manufacturer = manufacturer;
        this.notchEnable = notchEnable;
        this.notchWidth = notchWidth;
        this.notchHeight = notchHeight;
        this.notchPosition = notchPosition;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public int getNotchWidth() {
        return notchWidth;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public String getNotchPosition() {
        return notchPosition;
    }
}
