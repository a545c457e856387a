/*
 * Callback for KYC item types: a TemDataBO of KycItemTypeBo on success, or an error code and
 * message.
 */
package com.game.forever.lib.listener.kys;

import com.game.forever.lib.base.KycItemTypeBo;
import com.game.forever.lib.retrofit.model.bo.TemDataBO;

public interface OnForeignKYCTListener {

    void onSuccess(TemDataBO<KycItemTypeBo> data);

    void onError(int code, String message);

}
