package cn.v6.sdk.sixrooms.app;

import android.app.Activity;

import cn.v6.sixrooms.utils.AppCount;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
* Description: keeps the opened activities and closes them on exit
 */
public class Manage {
	private static Manage mManage = null;
	private List<Activity> listActivity = new LinkedList<Activity>();
	
	private Manage(){
	}
	
	/**
	 * Created on the first call and kept for the life of the process.
	 */
	public static Manage getInstance(){
		if(mManage == null){
			mManage = new Manage();
		}
		return mManage;
	}
	
	/**
	 * Finished activities are dropped when a new one is added; exit() calls finish() on the rest.
	 */
	public void addActivity(Activity activity){
		Iterator<Activity> it = listActivity.iterator();
		while(it.hasNext()){
			if(it.next().isFinishing()){
				it.remove();
			}
		}
		listActivity.add(activity);
	}
	
	/**
	 * Login state is cleared before the process is killed; nothing after killProcess runs.
	 */
	public void exit(){
		AppCount.sendAppCountInfo("close");
		GlobleValue.mUserBeans=null;
		GlobleValue.status=false;
		for(Activity activity : listActivity){
				activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());//杀死当前进程
	}

}
