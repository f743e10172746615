/*
 * Wraps a native player library that is loaded once, in the static initializer, and relays the
 * library's callbacks to an IPlayer. The constructor stores the IPlayer in a static field, so
 * every Player instance shares the most recently supplied callback target. The private static
 * methods are entry points for native code, and each one drops the call if no interface has been
 * set. Playback control is done entirely through the native methods.
 */
package cn.almenex.frame.player;

import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

public class Player 
{
	// class static;
	private static PlayerEvent	event;
	
	/**
	 * This field is static, so constructing a second Player redirects callbacks for all instances
	 * to the new interface.
	 */
	private static IPlayer	mInterface = null;
	private int				mFuckingPhone = 0;	
	private SurfaceHolder	mHolder = null;
	
	private static final String TAG = "Player";	
	static
	{
		try
		{
			String support = "SixRoomsPlayer";
		    System.loadLibrary(support);
		}
		catch(UnsatisfiedLinkError e)
		{
			// Because the error is caught, the class still loads, but a later call to a native
			// method throws UnsatisfiedLinkError.
			Log.e(TAG, "Failed to load native library", e);
		}
		
		int osver = Build.VERSION.SDK_INT;
	}
	
	public Player(IPlayer i)
	{
		// This replaces the shared callback target for every existing Player.
		mInterface = i;
	}
	
	public void setFuckingPhone(boolean bFuck)
	{
		// The boolean is stored as an int, 1 for true and 0 for false.
		if(bFuck)
			mFuckingPhone = 1;
		else
			mFuckingPhone = 0;
	}
	
	// called from native code
	private static Surface getNativeSurface()
	{
		// When no interface has been set, native code receives a null Surface.
		if(mInterface!=null)
			return mInterface.IGetNativeSurface();
		return null;
	}
	
	private static void setSurfaceSize(int width,int height)
	{
		if(mInterface!=null)
			mInterface.ISetSurfaceSize(width,height);
	}
	
	private static void eventCallback(PlayerEvent event)
	{
		if(mInterface!=null)
			mInterface.IPlayerEventCallback(event);
	}
	
	private static void exceptionCallback(int type)
	{
		if(mInterface!=null)
			mInterface.IPlayerExceptionCallback(type);
	}
	
	public native int	initialize();
	public native void	release();
	
	public native int	play(String path);
	public native void	stop();
	public native void	pause();
	public native void	resume();	
	public native void	seek(float flPos);
}
