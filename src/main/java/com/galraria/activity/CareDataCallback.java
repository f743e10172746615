/*
 * Merges fresh push data into the care list of MyCareFragment after the getPushDataArd request
 * returns. Responses for any other URL are ignored. The pending list from the server replaces
 * entries in careList only when the local entry has expired and the server reports a count above
 * zero. The list is then sorted and handed to the adapter, and the pull view is ended whether or
 * not the result was usable.
 */
package com.galraria.activity;

import android.os.Bundle;

import com.galraria.database.LocalDataDao;
import com.galraria.device.DeviceUtils;
import com.galraria.model.CareInfo;
import com.galraria.model.CareListResponse;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;

import java.text.ParseException;
import java.util.Date;

final class CareDataCallback implements ApiCallback {
    final MyCareFragment fragment;

    CareDataCallback(MyCareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Bundle callArgs, String url, int code, Object result) {
        if ((ApiRequests.API_URL + "?c=apiBeauty&d=getPushDataArd").equals(url)) {
            String message = "code=" + code;
            if ((result != null) && (result instanceof CareListResponse)) {
                CareListResponse response = (CareListResponse) result;
                // A null, foreign or empty response skips the merge, so the existing careList is
                // still sorted and shown.
                if ((response.cares != null) && (response.cares.size() > 0)) {
                    fragment.pendingCareList = response.cares;
                    for (int i = 0; i < fragment.careList.size(); i++) {
                        CareInfo careInfo = (CareInfo) fragment.careList.get(i);
                        // An entry counts as expired unless its date parses and is not earlier
                        // than LocalDataDao.currentDate(). A ParseException therefore leaves it
                        // expired.
                        boolean isExpired = true;
                        try {
                            Date careDate = DeviceUtils.parseDate(careInfo.timeStamp, "yyyy/MM/dd");
                            Date lastDate = new Date(LocalDataDao.currentDate());
                            if (careDate.getTime() >= lastDate.getTime())
                                isExpired = false;
                        } catch (ParseException error) {
                            error.printStackTrace();
                        }
                        // Entries are matched by girlId, and only the first match is used because
                        // of the break.
                        for (int j = 0; j < fragment.pendingCareList.size(); j++) {
                            CareInfo pendingCare = (CareInfo) fragment.pendingCareList.get(j);
                            if (pendingCare.girlId != careInfo.girlId)
                                continue;
                            // The replacement takes the current date as its timestamp and is
                            // stored with updateFollow(…, 0).
                            if ((isExpired) && (pendingCare.count > 0)) {
                                pendingCare.timeStamp = LocalDataDao.currentDate();
                                fragment.careList.set(i, pendingCare);
                                LocalDataDao.updateFollow(pendingCare, 0);
                            }
                            break;
                        }
                    }
                }
            }
            MyCareFragment.sortCareList(fragment, fragment.careList);
            fragment.adapter.setItems(fragment.careList);
            fragment.pullView.onLoadComplete(false);
        }
    }
}
