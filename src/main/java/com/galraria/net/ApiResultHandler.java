/*
 * Reacts to finished API calls through one shared instance. It picks the request by its full URL:
 * a feedback submission shows a toast, and a zan request records a per-paper state through
 * LocalDataDao. Results for other URLs are ignored.
 */
package com.galraria.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.galraria.database.LocalDataDao;
import com.galraria.model.ResponseStatus;
import com.galraria.device.ToastUtils;
import com.circle.beauty.R;

public final class ApiResultHandler implements ApiCallback {
    private static ApiResultHandler INSTANCE = new ApiResultHandler();

    public static ApiResultHandler getInstance() {
        return INSTANCE;
    }

    @Override // com.galraria.net.ApiCallback
    public final void onResult(Bundle bundle, String url, int statusCode, Object result) {
        // Success needs a ResponseStatus with code 200; the server message is shown when present,
        // otherwise the default success string. A null result, another type or another code shows
        // the error string.
        if ((ApiRequests.API_URL + "?c=apiPaperCate&d=addBeautyFeedback").equals(url)) {
            if (result != null && result instanceof ResponseStatus) {
                ResponseStatus status = (ResponseStatus) result;
                if (status != null && 200 == status.code) {
                    if (TextUtils.isEmpty(status.message)) {
                        ToastUtils.showShort(R.string.feedback_success);
                        return;
                    }
                    ToastUtils.showShort(status.message);
                    return;
                }
            }
            ToastUtils.showShort(R.string.feedback_error);
        } else if ((ApiRequests.API_URL + "?c=apiBeauty&d=addZanArd").equals(url)) {
            // The paper id comes from the request bundle, so the bundle must be non-null for this
            // URL; ids of 0 or below are skipped. Success stores state 2 and failure stores 0.
            boolean success2 = result != null && (result instanceof ResponseStatus) && 200 == ((ResponseStatus) result).code;
            int paperId2 = bundle.getInt("paperId");
            if (paperId2 > 0) {
                if (success2) {
                    LocalDataDao.savePrizeState(paperId2, 2);
                } else {
                    LocalDataDao.savePrizeState(paperId2, 0);
                }
            }
        }
    }
}
