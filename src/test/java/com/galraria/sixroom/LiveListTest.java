package com.galraria.sixroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galraria.AppStart;
import com.galraria.net.ApiCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LiveListServer;

/** The live list, asked as the live tab asks it, from the live-list stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
	private LiveListServer server;
	private Object[] answer;
	private final ApiCallback callback = (params, url, code, result) -> answer = new Object[] { code, result };

	@Before
	public void start() throws Exception {
		AppStart.restart();
		server = new LiveListServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aPageOfLiveRoomsReachesTheCaller() throws Exception {
		SixRoomUtils.requestLiveList(1, callback);
		AppStart.await(() -> answer != null);
		assertEquals(200, answer[0]);
		SixRoomListResult rooms = (SixRoomListResult) answer[1];
		assertEquals(1, rooms.pageInfo.allPage);
		assertEquals(5, rooms.rooms.size());
		assertEquals("801", rooms.rooms.get(0).roomId);
		assertEquals(1, rooms.rooms.get(0).online);
		assertTrue(rooms.rooms.get(0).picUrl.endsWith("/img/a1.png"));
	}
}
