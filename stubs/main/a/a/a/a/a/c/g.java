// Stand-in for the advertising-id client that the card SDK ships obfuscated as a.a.a.a.a.c.g
// (Google Play services' AdvertisingIdClient, g.a(context).a is the id), which needs Google Play
// services that this local build does not have: only the members this project calls, written from
// its callers. The device's advertising id is made once and kept in the app's preferences.
package a.a.a.a.a.c;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class g {

    public final String a;

    private g(String id) {
        a = id;
    }

    public static synchronized g a(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return new g(id);
    }
}
