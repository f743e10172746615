/*
 * Handles taps on list cells: SixRoomAdapter sets each cell's tag to its SixRoom, whose room id is
 * reported as a click event and then opened.
 */
package com.galraria.sixroom;

import android.text.TextUtils;
import android.view.View;

import com.galraria.device.EventReporter;
import com.galraria.view.ThrottledClickListener;

final class RoomClickListener extends ThrottledClickListener {

    final SixRoomLiveFragment fragment;

    RoomClickListener(SixRoomLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickView(View v) {
        final Object tag = v.getTag();
        // Empty cells carry a null tag, so taps on them are ignored, as are taps on rooms with no
        // id.
        if (tag == null || !(tag instanceof SixRoom)) {
            return;
        }
        final SixRoom sixRoom = (SixRoom) tag;
        if (TextUtils.isEmpty(sixRoom.roomId)) {
            return;
        }

        EventReporter.onEventWithValue(sixRoom.roomId, "six_room_id_click");

        SixRoomUtils.openRoom(fragment.getActivity(), sixRoom.roomId);
    }
}
