/*
 * Callback for region data: a TemDataBO of RegionDataBo on success, or an error code and message.
 */
package com.game.forever.lib.listener.kys;

import com.game.forever.lib.retrofit.model.bo.RegionDataBo;
import com.game.forever.lib.retrofit.model.bo.TemDataBO;

public interface OnForeignKysListener {

    void onSuccess(TemDataBO<RegionDataBo> data);

    void onError(int code, String message);

}
