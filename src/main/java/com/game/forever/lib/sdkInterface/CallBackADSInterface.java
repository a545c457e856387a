package com.game.forever.lib.sdkInterface;

/**
 * Ad results handed to the game.
 */
public interface CallBackADSInterface {

    void AdInitSend(String adInfo);

    void AdSend(String adData);

    void Send(String func, String data);
}
