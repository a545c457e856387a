package com.game.sdk;

import android.app.Application;

import com.android.cardsdk.sdklib.SDK;

/**
 * The app's Application: sets up the card SDK and gives the SDK the application object.
 */
public class GameApplication extends Application {

    private static GameApplication gameApplication;

    public static GameApplication getGameApplication() {
        return gameApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gameApplication = this;
        SDK.init(this);
    }
}
