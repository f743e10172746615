/*
 * A Fragment whose view is inflated ahead of time through setContentLayout and then handed out by
 * onCreateView, so one view serves each recreation. setContentLayout must run before onCreateView
 * or findChildView, since both use rootView. startActivitySafely reports whether an activity was
 * started.
 */
package com.galraria.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.galraria.device.DeviceUtils;
import com.galraria.service.SLAppication;

public class PagerFragment extends Fragment {
	public final String tag = PagerFragment.class.getSimpleName();
	private View rootView; 
	
	public final void setContentLayout(final int layoutId){
		LayoutInflater inflater = LayoutInflater.from(SLAppication.getAppContext());
		// Inflated with the application context and no parent, so layout params on the root tag
		// are not applied.
		rootView = inflater.inflate(layoutId, null);
	}
	public final View findChildView(final int childId){
		return rootView.findViewById(childId);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView!=null){
			ViewParent parent = rootView.getParent();
            // A view can have only one parent, so it is detached from the previous container
            // before being returned again.
            if (parent != null && parent instanceof ViewGroup) {
            	((ViewGroup)parent).removeView(rootView);
            }
		}
		return rootView;
	}
	
	public final boolean startActivitySafely(final Intent intent){
		final Activity activity = getActivity();
		if( activity != null ){
			boolean res = false;
			try {
	            activity.startActivity(intent);
				res = true;
	        } catch (ActivityNotFoundException e) {
	        	res = false;
	            Log.i(tag, "activity not found");
	        }
			// False when no activity handles the intent or the fragment is detached.
			return res;
		}else{
			return false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DeviceUtils.releaseView(rootView);
	}
	
}
