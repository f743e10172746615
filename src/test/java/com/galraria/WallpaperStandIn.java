package com.galraria;

import org.junit.After;
import org.junit.Before;

import server.WallpaperServer;

/** For the tests of what the wallpaper API serves: the app started anew, the stand-in up. */
public abstract class WallpaperStandIn {
	protected WallpaperServer server;

	@Before
	public void start() throws Exception {
		AppStart.restart();
		server = new WallpaperServer();
	}

	@After
	public void stop() {
		server.stop();
	}
}
