/*
 * Callback for registration, shaped like the login callback: a LoginDataBO, a cancel with no data,
 * or an int type and message.
 */
package com.game.forever.lib.listener;

import com.game.forever.lib.retrofit.model.bo.LoginDataBO;

public interface OnForeignRegisteredListener {

    void onSuccess(LoginDataBO loginDataBO);

    void onCancel();

    void onError(int type, String message);

}
