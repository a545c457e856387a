/*
 * Callback for fetching the deal way: a DrawConfigDataBo on success, or an error code and message.
 */
package com.game.forever.lib.listener;

import com.game.forever.lib.base.DrawConfigDataBo;

public interface OnForeignGetDealWayListener {

    void onSuccess(DrawConfigDataBo dealWayDataBo);

    void onError(int code, String message);

}
