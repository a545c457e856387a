// Stand-in for Play In-App Review (com.google.android.play:core), which needs the Play Store app that
// this local build does not have: only the members this project calls, written from its callers.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
