// Stand-in for notchfit (com.wcl.notchfit), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.wcl.notchfit.args;

/** How the activity uses the screen: TRANSLUCENT lays the content out under a translucent status bar and into the notch's edge. */
public enum NotchScreenType {
    TRANSLUCENT
}
