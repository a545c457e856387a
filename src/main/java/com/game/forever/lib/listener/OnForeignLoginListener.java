/*
 * Callback for login with three outcomes: a LoginDataBO on success, onCancel with no data, or an
 * int type and message on error.
 */
package com.game.forever.lib.listener;

import com.game.forever.lib.retrofit.model.bo.LoginDataBO;

public interface OnForeignLoginListener {

    void onSuccess(LoginDataBO loginDataBO);

    void onCancel();

    void onError(int type, String message);

}
