/*
 * Defines the callback contract between the native player and its host, together with the numeric
 * codes passed through it. Player forwards native requests for a drawing surface, size changes,
 * events and exceptions to an implementation of this interface. Error codes run from -10000 to
 * -9996, with 0 for unknown, and event types run from 0 to 14.
 */
package cn.almenex.frame.player;

import android.view.Surface;

public interface IPlayer
{
	/*
	 * error callback;
	 */
	static final int PlayerErrorUnknown = 0;
	/**
	 * These error codes are negative and count up from -10000, so none of them equals an event
	 * type value.
	 */
	static final int PlayerErrorURL = -10000;
	static final int PlayerErrorRetry = -9999;
	static final int PlayerErrorTimeout = -9998;
	static final int PlayerErrorConnection = -9997;
	static final int PlayerErrorCancel = -9996;
	
	/*
	 * PlayerEvent.type define;
	 */ 
	static final int PlayerEventOpenning = 0;
	static final int PlayerEventPlaying = 1;
	static final int PlayerEventPause = 2;
	static final int	PlayerEventResume = 3;
	static final int PlayerEventPlayingEnd = 4;
	static final int	PlayerEventStopping = 5;
	static final int PlayerEventStopped = 6;
	
	/*
	 * PlayerEvent.clock define;
	 */
	static final int	PlayerEventClock = 7;

	/*
	 * PlayerEvent.data define;
	 */
	static final int	PlayerEventSeeking = 8;
	static final int	PlayerEventSeekingEnd = 9;	
	static final int	PlayerEventBuffering = 10;
	static final int	PlayerEventBufferingEnd = 11;		
	static final int	PlayerEventExit = 12;
	static final int	PlayerEventError = 13;
	static final int PlayerEventDisplaying = 14;
	
	/**
	 * Player.getNativeSurface hands this result to native code, and a null return reaches native
	 * code as it is.
	 */
	public Surface IGetNativeSurface();
	
	/**
	 * This is reached through Player.setSurfaceSize with the width and height that native code
	 * supplies.
	 */
	public void ISetSurfaceSize(int nWidth,int nHeight);
	
	// event callback;
	public void IPlayerEventCallback(PlayerEvent event);
	public void IPlayerExceptionCallback(int type);
}
