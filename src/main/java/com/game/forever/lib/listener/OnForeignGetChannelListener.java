/*
 * Callback for fetching pay channels: a list of PayDataChannelBO on success, or an error code and
 * message.
 */
package com.game.forever.lib.listener;

import com.game.forever.lib.base.PayDataChannelBO;

import java.util.List;

public interface OnForeignGetChannelListener {

    void onSuccess(List<PayDataChannelBO> payDataChannelBO);

    void onError(int code, String message);

}
