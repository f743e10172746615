/*
 * Holds process-wide static state and constants shared across the app. This includes login and
 * screen-orientation flags, the current user, thread-pool sizing, Universal Image Loader display
 * options, screen metrics, and result codes for messages. It also holds payment gateway names and
 * a few fixed strings. None of the mutable fields is synchronized, so whichever code writes last
 * wins.
 */
package cn.v6.sdk.sixrooms.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.concurrent.TimeUnit;

public class GlobleValue
{
	/**
	 * 存储配置信息的AssetManager
	 */
	public static AssetManager am = null;
	public static boolean mLogined = false ;
	public static boolean mHorizontal=false;//直播间是否横屏

	/**
	 * minThread, maxThread and idleTime are read with the unit in ts, so the idle time works out
	 * to 10 seconds.
	 */
	public static int minThread = 3;
	public static int maxThread = 10;
	public static int idleTime = 10;
	public static TimeUnit ts= TimeUnit.SECONDS;
	public static UserBean mUserBeans = null;
	public static boolean status=true;
	public static boolean logTabAtten=false;
	public static boolean logTabDy=false;
	/**
	 * This starts at -1 before any socket state has been recorded.
	 */
	public static int OPENIMSOCKET =-1;
	public static int mRefreshAll=0;
	/**
	 * This shared option set caches images in memory and on disc and decodes them as RGB_565,
	 * which takes 2 bytes per pixel instead of 4 for ARGB_8888.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	public static DisplayImageOptions mOptions;
	/**
	 * A new options object is built on each call. A corner radius of 100 pixels turns an image up
	 * to 200 pixels square into a circle, and EXACTLY_STRETCHED scales the image to fill the
	 * target view exactly.
	 */
	public static DisplayImageOptions getRoundBitmapOption() {
		return new DisplayImageOptions.Builder()   
		.showImageOnLoading(R.drawable.rooms_third_common_head_portrait) //设置图片在下载期间显示的图片   
		.showImageForEmptyUri(R.drawable.rooms_third_common_head_portrait) //设置图片Uri为空或是错误的时候显示的图片   
		.showImageOnFail(R.drawable.rooms_third_common_head_portrait)  //设置图片加载/解码过程中错误时候显示的图片
		.displayer(new RoundedBitmapDisplayer(100))  
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  
		.bitmapConfig(Bitmap.Config.RGB_565)  
		.build();
	}

	public static ImageLoader mImageLoader = null;
	public static int width,height;
	public static String partnerUid;
	public static String partnerName;
	/**
	 * This stays 0 until screen metrics are stored, so any size derived from it before then is 0.
	 */
	public static float density = 0;
	public static View view;//聊天布局
	public static boolean mBigPic=false;//大图标志
	public static final CharSequence TOURIST = "游客";
	/**
	 * The leading space keeps these key=value options separate from the URL they are appended to,
	 * in the space-separated option syntax that librtmp reads.
	 */
	public static final String RTMPURL_PARAMS=" live=1 swfUrl=http://video.example pageUrl=http://video.example";
	public static View getView() {
		return view;
	}
	public static void setView(View view) {
		GlobleValue.view = view;
	}
	public static int totalSize;//视频大小
	/** Where GiftDownload keeps the gift pack. */
	public static String GIFT_LOCAL_PATH;
	public static boolean mLiveShow=true;//回看直播切换
	public static Context mContext=null;

	public static final int USER_BEAN_EVALUATION = 101;
	public static final int USER_PIC_SUCCESS = 102;
	public static final int USER_LOGOUT = 103;
	public static final int USER_NAME_SUCCESS = 104;

	//修改个人资料
	public static final int USER_SUCCESS = 1000;		//修改个人资料成功
	public static final int USERNAME_ERROE = 1001;	//用户名格式错误
	public static final int PASSWOED_ERROE = 1002;	//密码格式错误
	public static final int USER_EXIST = 1003;		//用户名已存在
	public static final int VERIFY_CODE_ERROR = 1004;//验证码错误
	public static final int REGISTER_FREQUENTLY = 1005;//注册过于频繁
	public static final int NET_CONNECT_ERROE = 1006;	//网络连接异常
	public static final int JSON_PARSE_ERROE = 1007;	//json解析异常
	public static final int USERNAME_ILLEGAL = 1008;	//用户名非法
	public static final int SERVICE_ERROR = 1009;	//服务器异常
	public static final int USERNAME_NOT_EXIST = 1010;	//用户名不存在
	public static final int RETRANSMIT_RESULT = 1011;	//重发结果
	public static final int SENDMSG_RESULT = 1012;	//发送消息结果
	public static final int REPLY_RESULT = 1013;	//回复结果
	public static final int NUMBER_FORMAT_EXCEPTION = 1015;	//数字格式转换异常
	public static final int STRING_OUTOFBOUNDS_EXCEPTION = 1016;	//提取字符串异常
	
	public static final int IMSOCKETOPEN = 1101; //IM socket 是否被打开
	public static final String NET_CONNECT_FAIL = "fail";
	/**
	 * This matches one or more ASCII letters, digits, underscores or characters from U+4E00 to
	 * U+9FA5. For example, "abc_1" matches, while "a b" fails because of the space, and an empty
	 * string fails because of the plus sign.
	 */
	public static final String USERNAME_REGEX = "^[A-Za-z0-9_\\u4e00-\\u9fa5]+$"; //用户名验证正则表达式
	public static final String CHARSET = "UTF-8";	//json解析字符集
	
	public static final String KEYNAME_RTMPURL = "RTMP";
	
	public static boolean mChangeAttentionAnchor=false;//关注的主播改变状态
	
	public static final int RESTART_LOGIN = 203; //重新启动登录

	public static final int RECONNECTCHAT = 1; //重连接多人
	public static final String TOURIST_UID = "1899999998";
	// 广播是否处于前台或后台
	public static final int APP_BACKGROUND = 105;//APP后台
	/**
	 * The values 105 and 106 do not overlap with the user result codes 101 to 104, so both sets
	 * can be told apart in one handler.
	 */
	public static final int APP_FOREGROUND = 106;//APP前台
	
	
	//支付孔容  网关类型
	public static final String GATETYPE_ALIPAYLESS = "alipayless";
	public static final String GATETYPE_BANKLINE = "bankline";
	public static final String GATETYPE_YEEPAYUNICOM = "yeepayunicom";
	public static final String GATETYPE_YEEPAYSZX = "yeepayszx";
	public static String tempPhotoPATH="/sdcard/android/temp.jpg";//发图地址

}
