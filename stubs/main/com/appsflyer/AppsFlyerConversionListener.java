// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which reports to AppsFlyer's servers
// that this local build never contacts: only the members this project calls, written from its callers.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
