// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which reports to Adjust's servers that
// this local build never contacts: only the members this project calls, written from its callers.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }
}
