/*
 * Callback for pay records: a PaginationResult of RecordGameBaeBo on success, or an error code and
 * message.
 */
package com.game.forever.lib.listener.record;

import com.game.forever.lib.base.PaginationResult;
import com.game.forever.lib.base.RecordGameBaeBo;

public interface OnForeignPayRecordListener {

    void onSuccess(PaginationResult<RecordGameBaeBo> recordGameBaeBoPaginationResult);

    void onError(int code, String message);

}
