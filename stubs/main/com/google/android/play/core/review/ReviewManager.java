// Stand-in for Play In-App Review (com.google.android.play:core), which needs the Play Store app that
// this local build does not have: only the members this project calls, written from its callers.
// A review flow always completes; each launch is printed and kept in `launches` (the activity's class name).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReviewManager {

    public static final List<String> launches = Collections.synchronizedList(new ArrayList<>());

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        System.out.println("Review flow launched from " + activity.getClass().getName());
        launches.add(activity.getClass().getName());
        return new Task<>(null, null);
    }
}
