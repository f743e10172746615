/*
 * One parsed live-list page: its paging metadata and the rooms on it.
 */
package com.galraria.sixroom;

import java.util.ArrayList;

import com.galraria.model.Model;

public final class SixRoomListResult implements Model
{

    public PageInfo pageInfo;

    public ArrayList<SixRoom> rooms;
}
