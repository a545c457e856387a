/*
 * Callback for an upload: the response string on success, or a status code and message.
 */
package com.game.forever.lib.listener;

public interface OnUploadListener {

    void onSuccess(String response);

    void onError(int statusCode, String message);

}
