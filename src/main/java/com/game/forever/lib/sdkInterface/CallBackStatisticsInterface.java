package com.game.forever.lib.sdkInterface;

/**
 * Tells the game which analytics services have started.
 */
public interface CallBackStatisticsInterface {

    void onInitAdjustSuccess();

    void onInitFirebaseSuccess();
}
