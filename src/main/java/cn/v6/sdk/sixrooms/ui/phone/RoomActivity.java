/*
 * Runs a live-room screen. It plays the room's stream through a Player drawn into a SurfaceView,
 * and around it drives chat, the viewer and recipient lists, gifts, red flowers, and the follow
 * and guard panels. onCreate reads the partner nickname, uid and rid from the intent and prepares
 * the surface, player and views. login() then either reuses the user already held in GlobleValue
 * or runs partner login and a user info fetch. lodingSuccess asks RoomInfoEngine for the COMMON
 * room info, and fillData uses it to build the ChatMsgSocket, the chat adapters and the header.
 * Socket, engine and player callbacks pass their data to the handler as numbered messages, and
 * handleMessage changes the views. wrapRoomInfo, the chat lists and flags such as curOptionState,
 * isChatQuietly, isExpressionKeyboard and isCanSpeak are shared by all these paths. Many actions
 * check wrapRoomInfo or chatMsgSocket and do nothing until fillData has set them.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.almenex.frame.player.IPlayer;
import cn.almenex.frame.player.Player;
import cn.almenex.frame.player.PlayerEvent;
import cn.v6.sdk.sixrooms.app.CrashHandler;
import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ChatRecordAdapter;
import cn.v6.sixrooms.adapter.ViewerChildAdapter;
import cn.v6.sixrooms.adapter.RoomChatListAdapter;
import cn.v6.sixrooms.adapter.SongMenuAdapter;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.AddFollowEngine;
import cn.v6.sixrooms.engine.AddFollowEngine.AddFollowCallBack;
import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.sixrooms.engine.CancelFollowEngine.CancelFollowCallBack;
import cn.v6.sixrooms.engine.GetRoomMsgSysEngine;
import cn.v6.sixrooms.engine.GetRoomMsgSysEngine.GetRoomMsgSysCallBack;
import cn.v6.sixrooms.engine.IsFollowEngine;
import cn.v6.sixrooms.engine.IsFollowEngine.IsFollowCallBack;
import cn.v6.sixrooms.engine.PartnerLoginEngine;
import cn.v6.sixrooms.engine.PartnerLoginEngine.PartnerLoginCallBack;
import cn.v6.sixrooms.engine.PartnerUserInfoEngine;
import cn.v6.sixrooms.engine.PartnerUserInfoEngine.PartnerUserInfoCallBack;
import cn.v6.sixrooms.engine.PropListEngine;
import cn.v6.sixrooms.engine.PropListEngine.UserCallBack;
import cn.v6.sixrooms.engine.RedInfoEngine;
import cn.v6.sixrooms.engine.RedInfoEngine.RedInfoCallBack;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.sixrooms.engine.RefreshChatListEngine.RefreshChatListCallBack;
import cn.v6.sixrooms.engine.RepertoryGiftEngine;
import cn.v6.sixrooms.engine.RepertoryGiftEngine.RepertoryGiftCallback;
import cn.v6.sixrooms.engine.RoomInfoEngine;
import cn.v6.sixrooms.engine.RoomInfoEngine.RoomInfoCallBack;
import cn.v6.sixrooms.socket.ChatMsgSocket;
import cn.v6.sixrooms.socket.IMMsgSocket;
import cn.v6.sixrooms.utils.AppCount;
import cn.v6.sixrooms.utils.BigGiftUtil;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.GiftDownload;
import cn.v6.sixrooms.utils.GiftEncUtils;
import cn.v6.sixrooms.utils.LogTool;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.Utility;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard.OnOperateListener;
import cn.v6.sixrooms.widgets.phone.ExpressionPage;
import cn.v6.sixrooms.widgets.phone.FansPage;
import cn.v6.sixrooms.widgets.phone.GiftPage;
import cn.v6.sixrooms.widgets.phone.MorePage;
import cn.v6.sixrooms.widgets.phone.MusicPage;
import cn.v6.sixrooms.widgets.phone.OpenGuardPage;
import cn.v6.sixrooms.widgets.phone.PrivateChatPage;
import cn.v6.sixrooms.widgets.phone.PublicChatPage;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RoomActivity extends BaseActivity implements OnClickListener,
		IPlayer {

	/**
	 * The player renders into this view. IGetNativeSurface hands out the surface of its holder,
	 * and ISetSurfaceSize resizes both the view and the holder's buffer.
	 */
	private SurfaceView mSurface0;
	SurfaceHolder mSurfaceHolder0;

	public static final String TAG = "Streams/VideoPlayerActivity";
	/**
	 * Created in loadFirst, so every later acquire or release depends on loadFirst having run
	 * first.
	 */
	private PowerManager.WakeLock mWakeLock;

	/**
	 * Null when the CPU check fails or after releasePlayer. play() creates a new instance on
	 * demand, so callers must not keep their own reference to it.
	 */
	private Player vlcPlayer = null;
	private String rid;
	protected long mDelayMillis = 10 * 1000;

	/**
	 * Both heights are in dp. initOtherAnim converts them to pixels and uses them as the slide
	 * distance of the title bar and the anchor info bar.
	 */
	private int titleHeight = 43;// title的高度
	private int liveHeight = 60;// 主播信息的高度

	private TranslateAnimation titleInAnim, liveInAnim, titleOutAnim, liveOutAnim;

	private PartnerLoginEngine loginEngine;

	PropListEngine mPropListEngine;

	String partnerName, partnerUid;

	/**
	 * The stream address. It is set only by the RTMP room-info result and cleared in onDestroy,
	 * and play() returns at once while it is empty.
	 */
	String rtmp, op;
	TextView tv_current_chat_name, addOrCancelFollow;

	/**
	 * Recipients shown in the chat-select popup. In public mode index 0 holds tempUserInfoBean,
	 * the "everyone" entry with uid "-1". The list is null until initChatList first runs.
	 */
	ArrayList<UserInfoBean> allChatList;

	PullToRefreshView pullRefresh;

	LinearLayout ll_chat, title;

	RelativeLayout rl_chat, rl_live_info, bottonItems, public_menu_wrapper;

	SpectatorPage mSpectatorPage;
	public FansPage mFansPage;

	PublicChatPage mPublicChatPage;
	private PrivateChatPage mPrivateChatPage;

	/**
	 * Request code for the phone-binding screen that the partner-login callback starts;
	 * onActivityResult matches it.
	 */
	private static final int BUNDLE_PHONE_REQUEST = 253;
	/**
	 * Handler what code for fetching system messages. It must differ from every other what value
	 * handled in handleMessage.
	 */
	private static final int GET_ROOMMSG_SYS = 40;
	/**
	 * How long, in ms, the title and anchor info stay visible before message 7 slides them out.
	 */
	private long remainTime = 8000;
	RoomChatListAdapter roomChatListAdapter;

	GiftPage mGiftPage;

	MusicPage mMusicPage;

	public FrameLayout showGiftPage;

	private OpenGuardPage mGuardPage;

	private MorePage mMorePage;

	private RelativeLayout rl_public_chat, rl_private_chat;
	RelativeLayout mRelativeLayout;

	private RelativeLayout rl_spectator, rl_follower;

	private ImageView iv_wealthrank, iv_chat_common, iv_chat_private,
			iv_spectator, iv_follower, iv_quietly_public;
	ImageView iv_speak;

	private TextView tv_chat_common, tv_chat_private, tv_spectator, tv_fans,
			publicName, sendChat;

	public TextView tv_spectator_num;

	ProgressBar progressBar;

	public RelativeLayout fansPage;

	private RelativeLayout userChat, musicPage;
	RelativeLayout giftPage;

	private RelativeLayout userMore;
	public RelativeLayout guardPage; // 守护Page

	public RelativeLayout rl_expression;
	private ListView lv_chat_list_pop;

	private ImageView iv_live_pic;
	ImageView iv_expression;

	ExpressionPage expressionPage;
	private ExpressionKeyboard expressionKeyboard;

	private RelativeLayout rl_select_chat;
	TextView tv_live_red_count;
	ImageView iv_private_new_msg;
	ImageView iv_select_arrow;
	private ImageView publicMenuClose;

	public EditText et_chat_info;

	AlphaAnimation followAnim;
	private TextView tv_room_id, tv_live_name, tv_title;
	TextView tv_live_time, tv_red, tv_live_over;
	PopupWindow mPopupWindow;

	private LinearLayout ll_chat_select, ll_send_red;
	private int width;
	/**
	 * currentUserInfoBean is the chosen chat target, and null means no target is picked.
	 * tempUserInfoBean is the "everyone" placeholder created in initChatList, and sendChat treats
	 * its uid "-1" as a plain public message.
	 */
	UserInfoBean currentUserInfoBean, tempUserInfoBean;
	/**
	 * Static, so it is shared by every instance of this activity. Message 24 and onDestroy clear
	 * it.
	 */
	public static boolean flag = false;

	// send red
	RedInfoEngine redInfoEngine;
	public ChatMsgSocket chatMsgSocket;
	private IMMsgSocket imMsgSocket;

	// follow
	private AddFollowEngine addFollowEngine;
	private CancelFollowEngine cancelFollowEngine;
	private IsFollowEngine isFollowEngine;

	private ViewerChildAdapter pubilcMenuAdapter;
	private GridView publicMenu;
	private UserInfoBean userInfoBean;

	private GetRoomMsgSysEngine getRoomMsgSysEngine;

	/**
	 * Null until the first COMMON room-info result reaches fillData. The handler cases for
	 * GET_ROOMMSG_SYS, 13, 22 and 26 read it without a check.
	 */
	public WrapRoomInfo wrapRoomInfo;
	public List<SubLiveListBean> liveBeanData;
	List<SubLiveListBean> queueBeanData;

	/**
	 * The room's public-chat mode as text. "0", "1" and "2" each choose an input hint, and under
	 * "2" users whose coin6rank is "0" are held to 10 characters. fillData sets it from the room
	 * params, and receiveChatPermission sets it from the socket.
	 */
	String pubchat;

	/**
	 * These lists back the two ChatRecordAdapters. Each change must be followed by
	 * notifyDataSetChanged on the matching adapter, as the handler's cases 1 and 2 and
	 * getRoomMsgSys do.
	 */
	ArrayList<RoommsgBean> mPublicChatItem = new ArrayList<RoommsgBean>();
	ArrayList<RoommsgBean> mPrivateChatItem = new ArrayList<RoommsgBean>();
	ChatRecordAdapter publicChatAdapter, privateChatAdapter;

	/**
	 * Holds the flag of the last public message passed to notifyPublicDataSetChanged. While it is
	 * true, message 1 also redraws the red-flower count.
	 */
	boolean mSendRed = false;
	/**
	 * Throttle for public chat. It goes false after each public send and returns to true only when
	 * message 6 arrives, 1500 ms or 6000 ms later. Until then sendChat shows the too-fast dialog.
	 */
	boolean isCanSpeak = false;
	/**
	 * Number of replays made through message 5. Player event type 1 and stopVLCPlayer reset it to
	 * 0.
	 */
	int replayCount = 0;
	int mRedNumber;

	/**
	 * play() does nothing unless hasCompatibleCPU returned true in initEnvironmentforPlayer.
	 */
	private boolean isCompatibleCPU = false;
	/**
	 * Set in onDestroy so that any later play() call, for example from a pending message 5 or 21,
	 * returns without starting the player.
	 */
	boolean isPlayCancel = false;
	boolean isPlayOver = true;

	/**
	 * The logged-in user's id, assigned in lodingSuccess and passed to the IM socket.
	 */
	private String playeruid = null;

	private int pink_red, black;
	private ImageView iv_gift, iv_option_seclect;

	private CrashHandler crashHandler;

	private FrameLayout fl_video;

	RoomInfoEngine roomInfoEngine;

	RelativeLayout rl_video_loading;

	boolean expressionClick = false;

	private static final int DELAY_LONG = 8 * 1000;

	boolean isFollowed = false;

	/**
	 * These stay -1 until reloadPermission runs; from then on each holds 0 or 1.
	 */
	int isUserGreenCard = -1;
	int isUserVip = -1;
	int isUserSuperVip = -1;
	int isUserSilver = -1;
	int isUserGold = -1;

	public boolean isKeyBoardShowing = false;

	RefreshChatListEngine refreshChatListEngine;

	/**
	 * The user id given to ChatMsgSocket when no user is loaded; the encpass then stays an empty
	 * string.
	 */
	private String visitorId = "1899999998";

	ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener();

	/**
	 * Fills the GlobleValue statics (assets, screen size, density, context, image loader, display
	 * options) that fillData and the pages use. It runs in loadFirst, before any image is
	 * displayed.
	 */
	private void initLoader() {
		GlobleValue.am = getAssets();

		GlobleValue.width = getWindowManager().getDefaultDisplay().getWidth();
		GlobleValue.height = getWindowManager().getDefaultDisplay().getHeight();
		GlobleValue.density = getResources().getDisplayMetrics().density;
		GlobleValue.mContext = getApplicationContext();

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		initImageLoader(getApplicationContext());

		// One placeholder image covers loading, empty URI and failure. RGB_565 and power-of-two
		// downsampling keep decoded bitmaps small.
		GlobleValue.mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.phone_hall_def_common_bg) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.phone_hall_def_common_bg) // 设置图片Uri为空时显示的图片
				.showImageOnFail(R.drawable.phone_hall_def_common_bg) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void initImageLoader(Context context) {
		// Three loader threads below normal priority, a weak-reference memory cache, and LIFO
		// order, so the most recently requested image is loaded first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		GlobleValue.mImageLoader = ImageLoader.getInstance();
		// Initialize ImageLoader with configuration.
		GlobleValue.mImageLoader.init(config);
	}

	private AudioManager audioManager;

	/**
	 * The calls must run in this order. loadFirst reads the intent extras and creates the wake
	 * lock that initEnvironmentforPlayer acquires. initView finds the views that initListener
	 * wires up. initListener creates loginEngine and roomInfoEngine, which login() and
	 * lodingSuccess use.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_room_main);

		loadFirst();

		initSurfaceView();

		initEnvironmentforPlayer();

		initView();
		initListener();

		// finish() in loadFirst does not end onCreate, so this check keeps a rejected start from
		// logging in and loading data.
		if (isFinishing()) {
			return;
		}
		login();

		// Init Data
		initData();

		initOtherAnim();

	}
	/**
	 * Installs the crash handler once, builds the network dialog and image loader, reads nickname,
	 * uid and rid from the extras, and creates the wake lock. It also registers the
	 * keyboard-detection listener and caches the two window backgrounds.
	 */
	private void loadFirst() {
		if (crashHandler == null) {
			crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
		}

		initAlertDialog();

		initLoader();

		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		partnerName = mBundle.getString("nickname");
		partnerUid = mBundle.getString("uid");
		rid = mBundle.getString("rid");

		LogTool.i("partnerName:" + partnerName + "partnerUid:" + partnerUid);

		// finish, if login failed.
		if (TextUtils.isEmpty(partnerName) || TextUtils.isEmpty(partnerUid)) {
			showToast("请先登录！");
			finish();
		}

		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK with no timeout keeps the screen on until release() in
		// onPause or onDestroy; onResume acquires it again.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);

		// Screen width in pixels. changeOption derives the tab indicator's step from it and picks
		// special offsets for 720 and 1080.
		width = this.getWindowManager().getDefaultDisplay().getWidth();

		mRelativeLayout = (RelativeLayout) findViewById(R.id.room_rl);
		// Detects the soft keyboard by comparing the root view height with the bottom of the
		// visible frame. For example, a root of 1920 px and a visible bottom of 1100 px give a
		// difference of 820, which is over 100, so the keyboard counts as shown. While expression
		// mode is on, the expression panel is hidden under the keyboard and brought back when the
		// keyboard leaves.
		mRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						mRelativeLayout.getWindowVisibleDisplayFrame(r);
						int screenHeight = mRelativeLayout.getRootView()
								.getHeight();
						int heightDifference = screenHeight - (r.bottom);

						if (heightDifference > 100) {
							// 说明软键盘是显示着的
							isKeyBoardShowing = true;
							if (isExpressionKeyboard && rl_expression.isShown()) {
								rl_expression.setVisibility(View.GONE);
							}

						} else {
							// keyboard hidden
							isKeyBoardShowing = false;

							if (isExpressionKeyboard
									&& !rl_expression.isShown()) {
								rl_expression.setVisibility(View.VISIBLE);
							}
						}
					}
				});

		// Both drawables are loaded once and reused by setWindow. onDestroy clears their
		// callbacks.
		if (transparentDrawable == null) {
			transparentDrawable = getResources().getDrawable(
					R.drawable.transparent);
		}

		if (blackDrawable == null) {
			blackDrawable = getResources().getDrawable(R.drawable.back);
		}

		// The window stays transparent while loadFirst finishes; initView then switches it to
		// black.
		setWindow(WindowColor.TRANSPARENT);
	}

	enum WindowColor {
		BLACK, TRANSPARENT;
	}

	private Drawable blackDrawable;
	private Drawable transparentDrawable;

	/**
	 * Swaps the window background between the two cached drawables. The expression button also
	 * switches it to black.
	 */
	final void setWindow(WindowColor mWindowColor) {
		switch (mWindowColor) {
		case BLACK:
			getWindow().setBackgroundDrawable(blackDrawable);
			break;
		case TRANSPARENT:
			getWindow().setBackgroundDrawable(transparentDrawable);
			break;
		}
	}

	Dialog netAlert;

	/**
	 * netAlert is shown when replays run out or when play() fails twice in a row. Both confirm and
	 * back close the room, while cancel does nothing.
	 */
	private void initAlertDialog() {
		netAlert = new DialogUtils(this).createConfirmDialog(
				12, "提示",
				getResources().getString(R.string.app_room_net_warn), "确定",
				"", new DialogUtils.ConfirmBtnClickListener() {

					@Override
					public void onConfirm() {
						finish();
					}

					@Override
					public void onCancle() {
					}

					@Override
					public void onBack() {
						finish();
					}
				});
	}

	/**
	 * Requests the PRIV room info. The PRIV branch of the roomInfoEngine callback then refreshes
	 * the guard fields and mGuardPage.
	 */
	public void updateRoomGuardInfo() {
		roomInfoEngine.getRoomInfo(RoomInfoEngine.Type.PRIV);
	}

	/**
	 * The chat input, the expression button and the video tap area start disabled. fillData
	 * enables them once room data exists, so no chat or overlay toggle can run against a null
	 * wrapRoomInfo.
	 */
	private void initView() {

		setWindow(WindowColor.BLACK);

		pink_red = this.getResources().getColor(R.color.pink_red);
		black = this.getResources().getColor(R.color.black);

		fl_video = (FrameLayout) findViewById(R.id.fl_video);
		fl_video.setEnabled(false);

		rl_video_loading = (RelativeLayout) findViewById(R.id.rl_video_loading);

		title = (LinearLayout) findViewById(R.id.title);
		rl_live_info = (RelativeLayout) findViewById(R.id.rl_live_info);
		iv_live_pic = (ImageView) findViewById(R.id.iv_live_pic);

		tv_live_name = (TextView) findViewById(R.id.tv_live_name);
		tv_room_id = (TextView) findViewById(R.id.tv_room_id);

		iv_wealthrank = (ImageView) findViewById(R.id.iv_wealthrank);
		tv_live_time = (TextView) findViewById(R.id.tv_live_time);

		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_spectator_num = (TextView) findViewById(R.id.tv_spectator_num);
		tv_spectator_num.setTextColor(getResources().getColor(R.color.black));
		publicName = (TextView) findViewById(R.id.public_menu_name);

		publicMenu = (GridView) findViewById(R.id.public_menu);
		public_menu_wrapper = (RelativeLayout) findViewById(R.id.public_menu_wrapper);
		publicMenuClose = (ImageView) findViewById(R.id.public_menu_close);

		rl_public_chat = (RelativeLayout) findViewById(R.id.rl_public_chat);
		rl_chat = (RelativeLayout) findViewById(R.id.rl_chat);
		rl_private_chat = (RelativeLayout) findViewById(R.id.rl_private_chat);
		rl_spectator = (RelativeLayout) findViewById(R.id.rl_spectator);
		rl_follower = (RelativeLayout) findViewById(R.id.rl_more);

		userChat = (RelativeLayout) findViewById(R.id.user_model_chat);
		userMore = (RelativeLayout) findViewById(R.id.user_model_more);

		guardPage = (RelativeLayout) findViewById(R.id.guardPage);

		// The public chat page is built once and is the default tab; curOptionState starts as
		// OPTION_STATE_PUBLIC_CHAT.
		if (mPublicChatPage == null) {
			mPublicChatPage = new PublicChatPage(this);
			userChat.addView(mPublicChatPage);
		}

		iv_option_seclect = (ImageView) findViewById(R.id.iv_option_seclect);
		et_chat_info = (EditText) findViewById(R.id.et_chat_info);

		et_chat_info.setEnabled(false);

		tv_red = (TextView) findViewById(R.id.tv_red);
		iv_speak = (ImageView) findViewById(R.id.iv_speak);
		bottonItems = (RelativeLayout) findViewById(R.id.rl_bottom_items);
		iv_quietly_public = (ImageView) findViewById(R.id.iv_quietly_public);
		rl_select_chat = (RelativeLayout) findViewById(R.id.rl_select_chat);
		tv_current_chat_name = (TextView) findViewById(R.id.tv_current_chat_name);
		ll_chat_select = (LinearLayout) findViewById(R.id.ll_chat_select);
		sendChat = (TextView) findViewById(R.id.sendChat);
		iv_select_arrow = (ImageView) findViewById(R.id.iv_select_arrow);
		iv_expression = (ImageView) findViewById(R.id.iv_expression);
		iv_expression.setEnabled(false);
		ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
		rl_expression = (RelativeLayout) findViewById(R.id.rl_expression);

		ll_send_red = (LinearLayout) findViewById(R.id.ll_send_red);
		iv_gift = (ImageView) findViewById(R.id.iv_gift);

		giftPage = (RelativeLayout) findViewById(R.id.giftPage);
		musicPage = (RelativeLayout) findViewById(R.id.musicPage);

		fansPage = (RelativeLayout) findViewById(R.id.fansPage);
		showGiftPage = (FrameLayout) findViewById(R.id.showGiftPage);

		tv_chat_common = (TextView) findViewById(R.id.tv_chat_common);
		tv_chat_private = (TextView) findViewById(R.id.tv_chat_private);
		tv_spectator = (TextView) findViewById(R.id.tv_spectator);
		tv_fans = (TextView) findViewById(R.id.tv_more);
		iv_chat_common = (ImageView) findViewById(R.id.iv_chat_common);
		iv_chat_private = (ImageView) findViewById(R.id.iv_chat_private);
		iv_spectator = (ImageView) findViewById(R.id.iv_spectator);
		iv_follower = (ImageView) findViewById(R.id.iv_more);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tv_live_over = (TextView) findViewById(R.id.tv_live_over);

		tv_live_red_count = (TextView) findViewById(R.id.tv_live_red_count);
		iv_private_new_msg = (ImageView) findViewById(R.id.iv_private_new_msg);
		addOrCancelFollow = (TextView) findViewById(R.id.tv_add_cancel_follow);

	}

	/**
	 * Builds four 250 ms linear slides. The two out-slides set their view to GONE when they end,
	 * because a translate animation leaves the view in place once it finishes.
	 */
	private void initOtherAnim() {
		titleInAnim = new TranslateAnimation(0, 0, -DensityUtil.dip2px(this, titleHeight), 0);
		titleInAnim.setInterpolator(new LinearInterpolator());
		titleInAnim.setDuration(250);
		liveInAnim = new TranslateAnimation(0, 0, DensityUtil.dip2px(this, liveHeight), 0);
		liveInAnim.setInterpolator(new LinearInterpolator());
		liveInAnim.setDuration(250);

		titleOutAnim = new TranslateAnimation(0, 0, 0, -DensityUtil.dip2px(this, titleHeight));
		titleOutAnim.setInterpolator(new LinearInterpolator());
		titleOutAnim.setDuration(250);
		titleOutAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				title.setVisibility(View.GONE);
			}
		});

		liveOutAnim = new TranslateAnimation(0, 0, 0, DensityUtil.dip2px(this, liveHeight));
		liveOutAnim.setInterpolator(new LinearInterpolator());
		liveOutAnim.setDuration(250);
		liveOutAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_live_info.setVisibility(View.GONE);
			}
		});

		// follow
		followAnim = new AlphaAnimation(1.0f, 0.0f);
		// The follow animation fades out and then, by reversing once, back in: 150 ms each way,
		// 300 ms in all. When it ends it re-enables the button and sets the label from isFollowed.
		// changeFollowState delays that label change by a further 150 ms.
		followAnim.setRepeatCount(1);
		followAnim.setRepeatMode(Animation.REVERSE);
		followAnim.setDuration(150);
		followAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				addOrCancelFollow.setEnabled(true);

				if (isFollowed) {
					changeFollowState(
							getResources().getDrawable(
									R.drawable.rooms_finish_already_order_songs),
							"已关注");
				} else {
					changeFollowState(
							getResources().getDrawable(
									R.drawable.rooms_finish_order_songs),
							"+关注");
				}
			}
		});

	}

	/**
	 * Shows the loading cover until the stream plays, attaches the viewer-menu adapter, and
	 * reports the open event.
	 */
	private void initData() {
		rl_video_loading.setVisibility(View.VISIBLE);
		pubilcMenuAdapter = new ViewerChildAdapter(this);
		publicMenu.setAdapter(pubilcMenuAdapter);
		AppCount.sendAppCountInfo("open");
	}

	/**
	 * onClick has already flipped isFollowed, so true here means follow and false means unfollow.
	 * The engines are created once and reused. On error, isFollowed is flipped back and only the
	 * label text changes (a null drawable keeps the icon). On success, followAnim runs and sets
	 * the final label when it ends.
	 */
	private void followOrCancel() {
		if (isFollowed) {
			if (addFollowEngine == null) {
				addFollowEngine = new AddFollowEngine(new AddFollowCallBack() {
					@Override
					public void loading() {
					}

					@Override
					public void loadError(String flag, String message) {
						isFollowed = !isFollowed;
						addOrCancelFollow.setEnabled(true);
						changeFollowState(
								null,
								getResources().getString(
										R.string.room_follow_error));
					}

					@Override
					public void success(String result) {
						addOrCancelFollow.startAnimation(followAnim);
					}
				});
			}
			addFollowEngine.addFollow(wrapRoomInfo.getRoominfoBean().getId(),
					GlobleValue.mUserBeans.getId(),
					SaveUserInfoUtils.getEncpass(this));
		} else {
			if (cancelFollowEngine == null) {
				cancelFollowEngine = new CancelFollowEngine(
						new CancelFollowCallBack() {

							@Override
							public void loading() {
							}

							@Override
							public void loadError(String flag, String message) {
								isFollowed = !isFollowed;
								addOrCancelFollow.setEnabled(true);
								changeFollowState(
										null,
										getResources().getString(
												R.string.room_follow_error));
							}

							@Override
							public void success(String result) {
								addOrCancelFollow.startAnimation(followAnim);
							}
						});
			}
			cancelFollowEngine.cancelFollow(wrapRoomInfo.getRoominfoBean()
					.getId(), GlobleValue.mUserBeans.getId(),
					SaveUserInfoUtils.getEncpass(this));
		}
	}

	/**
	 * Routes the clicks to onClick and creates the room-info, follow, prop and partner-login
	 * engines that the later login path relies on.
	 */
	private void initListener() {
		rl_public_chat.setOnClickListener(this);
		rl_private_chat.setOnClickListener(this);
		rl_spectator.setOnClickListener(this);
		rl_follower.setOnClickListener(this);
		rl_select_chat.setOnClickListener(this);
		ll_chat_select.setOnClickListener(this);
		sendChat.setOnClickListener(this);
		iv_expression.setOnClickListener(this);
		addOrCancelFollow.setOnClickListener(this);

		ll_send_red.setOnClickListener(this);
		iv_speak.setOnClickListener(this);
		iv_gift.setOnClickListener(this);
		publicMenuClose.setOnClickListener(this);

		publicMenu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The public menu acts on the user stored through setUserInfo. The tapped position
				// is passed to viewerTabClick as its typeid, 0 to 6.
				if (userInfoBean != null) {
					hidePublicMenu();
					viewerTabClick(userInfoBean, position);
				}
			}

		});

		roomInfoEngine = new RoomInfoEngine(new RoomInfoCallBack() {

			@Override
			public void getRoomInfoSuccessHandle(WrapRoomInfo wrapRoomInfo,
					RoomInfoEngine.Type type) {
				// COMMON fills the whole room, PRIV updates guard data, and RTMP stores the stream
				// address and starts playback.
				int mode = 0;
				switch (type) {
				case COMMON:
					fillData(wrapRoomInfo);
					break;
				case PRIV:
					RoommsgBean roommsgBeanPriv = wrapRoomInfo
							.getRoommsgBeanPriv();
					mode = wrapRoomInfo.getRoommsgBeanPriv().getRolelist();
					GiftEncUtils.getInstance().setUserGuardVip(
							RoomInfoEngine.isGuardVip(roommsgBeanPriv));
					String content = roommsgBeanPriv.getContent();
					// The guard end time is what is left of content after the fixed lead-in text
					// and the closing text are removed. A content starting with that lead-in marks
					// the user as a guard ("1"), and any other content marks "0".
					wrapRoomInfo.getRoominfoBean().setGuardname(roommsgBeanPriv.getUname());
					wrapRoomInfo.getRoominfoBean().setGuardendtime(content.replace("您购买了 ", "").replace("特权守护。", ""));
					
					if (content.startsWith("您购买了"))
						wrapRoomInfo.getRoominfoBean().setIsguard("1");
					else
						wrapRoomInfo.getRoominfoBean().setIsguard("0");
					wrapRoomInfo.getRoominfoBean().setRolelist(mode);
					mGuardPage.setRoomPrivateMsg(roommsgBeanPriv);
					mGuardPage.setGuard(content.startsWith("您购买了"));
					break;
				case RTMP:
					rtmp = wrapRoomInfo.getLiveinfoBean().getRtmp();
					play();
					break;
				default:
					break;
				}

			}

			@Override
			public void getRoomInfoFailHandle(ErrorBean errorBean) {
				handleErrorResult(errorBean.getFlag(), errorBean.getMessage(),
						RoomActivity.this);
			}
		}, rid, playeruid);
		
		// Taps do nothing until fillData enables the area. Showing the overlay schedules message 7
		// to hide it after remainTime. Hiding it by hand cancels that message, so the out-slide
		// does not run a second time.
		fl_video.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (fl_video.isEnabled()) {
					if (isShow) {
						startOutAnim();
						handler.removeMessages(7);
					} else {
						startInAnim();
						handler.sendEmptyMessageDelayed(7, remainTime);
					}
				}
			}
		});

		// Tapping the input slides the overlay away. If the expression panel is open, expression
		// mode is left so the layout listener does not bring the panel back after the keyboard
		// closes.
		et_chat_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startOutAnim();

				if (rl_expression.isShown()) {
					isExpressionKeyboard = false;
					iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);
				}
			}
		});

		// The first public send is unlocked after 1500 ms when coin6all is at least 10, otherwise
		// after DELAY_LONG * 3 / 4 = 6000 ms. lodingSuccess schedules message 6 again with the
		// same rule.
		if (GlobleValue.mUserBeans != null) {
			Integer coin6all = Integer.valueOf(Integer
					.parseInt(GlobleValue.mUserBeans.getCoin6all()));
			if (coin6all >= 10) {
				handler.sendEmptyMessageDelayed(6, 1500);
			} else {
				handler.sendEmptyMessageDelayed(6, DELAY_LONG * 3 / 4);
			}
		}

		// init the engine
		isFollowEngine = new IsFollowEngine(new IsFollowCallBack() {

			// Each follow-state callback only sets the label text and icon. hideFollow leaves the
			// button unchanged.
			@Override
			public void hideFollow() {
			}

			@Override
			public void followAlready() {
				changeFollowState(
						getResources().getDrawable(
								R.drawable.rooms_finish_already_order_songs),
						"已关注");
			}

			@Override
			public void followOrdinary() {
				changeFollowState(
						getResources()
								.getDrawable(R.drawable.rooms_finish_order_songs),
						"+关注");
			}

			@Override
			public void followLoad() {
				changeFollowState(
						getResources()
								.getDrawable(R.drawable.rooms_finish_order_songs),
						"+关注");
			}
		});

		// 直播间获取物品
		mPropListEngine = new PropListEngine();
		// The prop engine's callbacks only close the progress dialog, and on error pass the flag
		// and message to handleErrorResult.
		mPropListEngine.setUserCallBack(new UserCallBack() {

			@Override
			public void onSuccess(int flag, String text) {
				cancleProgressDialog();
			}

			@Override
			public void onError(String flag, String message, Activity activity) {
				cancleProgressDialog();
				handleErrorResult(flag, message, RoomActivity.this);
			}

			@Override
			public void onLoading() {
			}
		});

		// A successful partner login stores the partner uid and name in GlobleValue, so a later
		// login() with the same uid skips the network.
		loginEngine = new PartnerLoginEngine(new PartnerLoginCallBack() {

			@Override
			public void onSuccess(int flag, String text) {
				GlobleValue.partnerUid = partnerUid;
				GlobleValue.partnerName = partnerName;
				// The BUNDLE_PHONE flag sends the user to phone verification with text as the
				// ticket, and the result arrives in onActivityResult. Any other flag fetches the
				// user info directly with text as the ticket.
				if (flag == PartnerLoginEngine.BUNDLE_PHONE) {
					startActivityForResult(new Intent(RoomActivity.this, MsgVerifyFragmentActivity.class).putExtra("ticket", text),
							BUNDLE_PHONE_REQUEST);
				} else {
					getUserInfo(op, text);
				}
			}

			@Override
			public void onError(String flag, String message, Activity activity) {
				showToast(message);
			}

			@Override
			public void onLoading() {
			}
		});
	}

	/**
	 * The red-flower polling thread loops while this is true; onDestroy sets it false.
	 */
	boolean isGetRed = true;

	/**
	 * Every view change driven by sockets, engines, the player or delayed timers goes through this
	 * handler as a numbered what code. It is created with the activity, so it runs on that
	 * thread's Looper.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// a gift to the room: the gift page shows and animates it, and counts the coins
				if (mGiftPage == null) {
					mGiftPage = new GiftPage(RoomActivity.this);
					giftPage.addView(mGiftPage);
				}
				mGiftPage.showGift((GiftItemBean) msg.obj);
				break;
			case 1:

				// Appends the public message whatever its content. The red count shown here is the
				// one notifyPublicDataSetChanged already incremented.
				RoommsgBean msg2 = (RoommsgBean) msg.obj;

				mPublicChatItem.add(msg2);

				if (mSendRed) {
					tv_live_red_count.setText("" + mRedNumber);
				}

				if (publicChatAdapter != null) {
					publicChatAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				RoommsgBean msg3 = (RoommsgBean) msg.obj;
				if (msg3 != null) {
					mPrivateChatItem.add(msg3);
					iv_private_new_msg.setVisibility(View.VISIBLE);
				}
				if (privateChatAdapter != null) {
					privateChatAdapter.notifyDataSetChanged();
				}

				break;
			case 5:

				// Retries start from replayCount 0 and run while it is 5 or less, so six replays
				// are made. The seventh message 5 releases the player and shows netAlert, unless
				// the dialog is already showing.
				if (replayCount > 5) {
					if (netAlert != null && !netAlert.isShowing()) {
						releasePlayer();
						netAlert.show();
					}
				} else {
					replayCount++;
					play();
				}
				break;

			// Unlocks public chat; see isCanSpeak.
			case 6:
				isCanSpeak = true;
				break;

			// Hides the overlay only if it is still up, so an overlay already hidden by a tap is
			// not animated again.
			case 7:
				if (isShow) {
					startOutAnim();
				}
				break;

			// A refreshed recipient list replaces the old one and ends the pull-to-refresh
			// spinners. In public mode the "everyone" entry goes back to index 0 when it is
			// missing. The contains check stops a second copy when receiveAllChatList already
			// inserted it.
			case 8:
				if (msg.obj != null) {
					pullRefresh.setRefreshEnable(true);
					// 刷新list
					List<UserInfoBean> chatList = (List<UserInfoBean>) msg.obj;
					pullRefresh.onHeaderRefreshComplete();
					pullRefresh.onFooterRefreshComplete();
					allChatList.clear();
					allChatList.addAll(chatList);
					roomChatListAdapter.notifyDataSetChanged();
					if (!isChatQuietly
							&& !allChatList.contains(tempUserInfoBean)) {
						allChatList.add(0, tempUserInfoBean);
					}
				}

				break;

			case 9:
				// the soft keyboard is hidden now, show the expression page
				expressionPage.setExpressionVisibility(View.VISIBLE);
				iv_expression.setBackgroundResource(R.drawable.rooms_third_room_keyboard);
				expressionClick = false;
				// Re-attaches the click listener that the expression branch of onClick removed, so
				// the button accepts taps again only once the panel is up.
				iv_expression.setOnClickListener(RoomActivity.this);
				break;

			// Socket errors are shown through errorDialog.
			case 10:
				if (msg.obj != null) {
					ErrorBean errorBean = (ErrorBean) msg.obj;
					errorDialog(errorBean);
				}
				break;

			case 11:
				if (mFansPage != null) {
					mFansPage.updateFansTime((String) msg.obj);
				}
				break;

			case 12:
				if (msg.obj != null) {
					// Replaces the whole recipient list with one entry holding only the uid sent
					// by receiveChatList.
					allChatList.clear();
					String str = (String) msg.obj;
					UserInfoBean userInfo = new UserInfoBean();
					userInfo.setUid(str);
					allChatList.add(userInfo);
				}

				break;
			case 13:
				// the room's users now: the count, the viewers tab and the list to chat to
				WrapUserInfo wrapUserInfo = (WrapUserInfo) msg.obj;
				wrapRoomInfo.setWrapUserInfo(wrapUserInfo);
				tv_spectator_num.setText("(" + wrapUserInfo.getNum() + ")");
				if (mSpectatorPage != null) {
					mSpectatorPage.updateSpectator(wrapUserInfo);
				}
				break;
			case 14:
				// the anchor stopped: the notice shows and the video stops
				tv_live_over.setVisibility(View.VISIBLE);
				stopVLCPlayer();
				break;
			// The permission change arrives from the socket; the input hint is refreshed for the
			// new pubchat value.
			case 15:
				if ("0".equals(pubchat)) {
					et_chat_info.setHint(R.string.str_chat_hint);
				} else if ("1".equals(pubchat)) {
					et_chat_info.setHint(R.string.str_chat_hint_manager);
				} else if ("2".equals(pubchat)) {
					setChatHintWithCoin6rank();
				}
				break;
			case 16:
				// arg1 is the speak state from AuthKeyBean. 0 enables the input with the pubchat
				// hint. 1 locks input, the red button and the speak button for a visitor. 2 only
				// shows a toast.
				switch (msg.arg1) {
				case 0:
					et_chat_info.setEnabled(true);
					if ("0".equals(pubchat)) {
						et_chat_info.setHint(getResources().getString(
								R.string.str_chat_hint));
					} else if ("1".equals(pubchat)) {
						et_chat_info.setHint(getResources().getString(
								R.string.str_chat_hint_manager));
					} else if ("2".equals(pubchat)) {
						setChatHintWithCoin6rank();
					}
					break;
				case 1:
					et_chat_info.setEnabled(false);
					et_chat_info.setHint("游客无法发言");

					et_chat_info
							.setHintTextColor(getResources().getColor(R.color.gray_line));
					iv_expression.setImageResource(R.drawable.rooms_third_room_expression_no);
					ll_send_red.setEnabled(false);
					iv_speak.setEnabled(false);
					break;
				case 2:
					Toast.makeText(RoomActivity.this, "禁止发言", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				break;
			// Scrolls the public chat and restores the title. It is sent 3 s after fillData, 1 s
			// after a send, and 500 ms after back closes the input row.
			case 17:
				mPublicChatPage.setSelection();
				title.setVisibility(View.VISIBLE);
				break;

			// Cases 18 and 19 build adapters from the lists that showSongMenuList and
			// showSongQueueList stored just before sending. They pass the socket so the rows can
			// act through it.
			case 18:
				if (mMusicPage != null) {
					mMusicPage.lv_song_menu.setAdapter(new SongMenuAdapter(RoomActivity.this, liveBeanData, chatMsgSocket));
				}
				break;
			case 19:
				if (mMusicPage != null) {
					mMusicPage.lv_song_queue.setAdapter(new SongMenuAdapter(RoomActivity.this, queueBeanData, chatMsgSocket));
				}
				break;

			// Sent 300 ms after viewerTabClick picks a user, so the recipient list refreshes once
			// the tab change has been laid out.
			case 20:
				if (pullRefresh != null) {
					pullRefresh.headerRefreshing();
				}
				break;

			case 21:
				// no player event since play() was called, try again
				if (callBackType == null) {
					handler.sendEmptyMessage(5);
				}
				break;

			// Sent when a public message's content equals the fixed live-start text; it redraws
			// the anchor name and the red count.
			case 22:
				RoominfoBean roominfoBeanVisitor = wrapRoomInfo
						.getRoominfoBean();
				String name1 = roominfoBeanVisitor.getAlias();
				tv_live_name.setText(name1);
				tv_live_red_count.setText(mRedNumber + "");
				break;

			case 24:
				flag = false;
				break;

			// Sent by fillData and reloadUserPermission, both after wrapRoomInfo is set, which
			// reloadPermission reads without a check.
			case 26:
				reloadPermission();
				break;

			// The notice time that receive() puts in obj is not used; the fetch goes by the
			// current room id.
			case GET_ROOMMSG_SYS:
				getRoomMsgSys(wrapRoomInfo.getRoominfoBean().getId());
				break;
			}
		}
	};

	/** 初始化播放器之间的处理环境 */
	private void initEnvironmentforPlayer() {
		// Init and start Player
		{

			// The player is created only on a compatible CPU. Otherwise vlcPlayer stays null, a
			// toast is shown, and play() returns early. The wake lock is acquired either way.
			isCompatibleCPU = hasCompatibleCPU();

			if (isCompatibleCPU) {
				initPlayer();
			} else {
				vlcPlayer = null;
				Toast.makeText(this,
						getResources().getString(R.string.str_arm_error),
						Toast.LENGTH_SHORT).show();
			}
		}

		// Keep the screen on while playing
		mWakeLock.acquire();
	}

	/**
	 * The callback releases the player when the surface is destroyed. The next play() call creates
	 * a fresh player.
	 */
	private void initSurfaceView() {
		mSurface0 = (SurfaceView) this.findViewById(R.id.video_sv_live);
		mSurfaceHolder0 = mSurface0.getHolder();
		mSurfaceHolder0.setFormat(PixelFormat.RGBA_8888);
		mSurfaceHolder0.addCallback(mSurfaceCallback);
		mSurface0.setEnabled(true);
	}

	/**
	 * Passes this activity, which implements IPlayer, to the new Player and initializes it. play()
	 * calls this again after a failed play.
	 */
	private void initPlayer() {
		vlcPlayer = new Player(this);
		vlcPlayer.setFuckingPhone(true);
		vlcPlayer.initialize();
	}

	/**
	 * replayCount is reset only when a player exists to stop.
	 */
	private void stopVLCPlayer() {
		if (vlcPlayer != null) {
			vlcPlayer.stop();
			replayCount = 0;
		}
	}

	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

			releasePlayer();
		}
	};

	/**
	 * Posts the change 150 ms later on the handler. A null drawable keeps the current icon, while
	 * the text is always replaced.
	 */
	final void changeFollowState(final Drawable drawable, final String string) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (drawable != null) {
					addOrCancelFollow.setCompoundDrawables(drawable, null,
							null, null);
				}
				addOrCancelFollow.setText(string);

			}
		}, 150);
	}

	/** 判断当前设备是否支持armv7 */
	public boolean hasCompatibleCPU() {
		// Reads CPU_ABI2 by reflection on API 8 and above and uses "none" below that. A reflection
		// failure returns false at once.
		String abi = android.os.Build.CPU_ABI;
		String abi2 = "none";
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			try {
				abi2 = (String) android.os.Build.class.getDeclaredField("CPU_ABI2").get(null);
			} catch (Exception e) {
				return false;
			}
		}
		// Either ABI string equal to armeabi-v7a is enough. Otherwise /proc/cpuinfo is scanned
		// line by line for "ARMv7", and a read error leaves the result false.
		if (abi.equals("armeabi-v7a") || abi2.equals("armeabi-v7a")) {
			return true;
		} else {
			boolean bRet = false;

			try {
				FileReader cpuInfoReader = new FileReader("/proc/cpuinfo");
				BufferedReader bufReader = new BufferedReader(cpuInfoReader);
				String cpuArchFlag = null;

				while ((cpuArchFlag = bufReader.readLine()) != null) {
					if (cpuArchFlag.contains("ARMv7")) {
						bRet = true;
						break;
					}
				}

				cpuInfoReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return bRet;
		}
	}

	/**
	 * Shows the new-user hint when no user is loaded or the user's coin6rank is "0", and the
	 * normal hint otherwise.
	 */
	final void setChatHintWithCoin6rank() {
		if (GlobleValue.mUserBeans == null) {
			et_chat_info.setHint(R.string.str_chat_hint_newuser);
		} else if (GlobleValue.mUserBeans.getCoin6rank().equals("0")) {
			et_chat_info.setHint(R.string.str_chat_hint_newuser);
		} else {
			et_chat_info.setHint(R.string.str_chat_hint);
		}
	}

	public void closeGift() {
		if (mGiftPage != null) {
			mGiftPage.ll_gift_page.setVisibility(View.GONE);
		}
	}

	public void setUserInfo(UserInfoBean userInfoBean) {
		this.userInfoBean = userInfoBean;
	}

	final UserInfoBean getUserInfo() {
		return userInfoBean;
	}

	/**
	 * Returns false only for empty text, the public throttle, or the length limit. It also returns
	 * true when chatMsgSocket is null or a private chat has no target. onClick uses the result to
	 * close the expression panel and restart the throttle.
	 */
	public boolean sendChat() {
		if (chatMsgSocket != null) {
			String sendInfo = et_chat_info.getText().toString();
			if (TextUtils.isEmpty(sendInfo)) {
				Toast.makeText(this, R.string.str_chat_empty, Toast.LENGTH_SHORT)
						.show();
				return false;
			}

			// Private mode sends only to a chosen target and skips the throttle and length checks.
			if (isChatQuietly) {
				if (currentUserInfoBean != null) {
					chatMsgSocket.sendPrivateChat(sendInfo, wrapRoomInfo
							.getRoominfoBean().getId(), currentUserInfoBean
							.getUid(), currentUserInfoBean.getUname(),currentUserInfoBean.getUrid());
					et_chat_info.setText("");
					imm.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);

				} else {
					Toast.makeText(
							RoomActivity.this,
							getResources().getString(
									R.string.pad_room_choose_chat_to_str),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (!isCanSpeak) {
					showSpeakOverquick();
					return false;
				} else {

					// Under mode "2", a user with coin6rank "0" may send at most 10 characters.
					// For example, an 11-character text shows the lengthy dialog and nothing is
					// sent.
					if (!TextUtils.isEmpty(pubchat) && "2".equals(pubchat)) {
						int number = 10;
						if (sendInfo.length() > number
								&& GlobleValue.mUserBeans.getCoin6rank().equals(
										"0")) {
							showChatLengthy();
							return false;
						}
					}

					// The placeholder's uid "-1", or no target at all, sends to the whole room.
					// Any other target sends a public message addressed to that user.
					if (currentUserInfoBean != null) {
						if ("-1".equals(currentUserInfoBean.getUid())) {

							chatMsgSocket.sendPublicChat(sendInfo,
									wrapRoomInfo.getRoominfoBean().getId());
						} else {

							chatMsgSocket.sendPublicToPersonChat(sendInfo,
									wrapRoomInfo.getRoominfoBean().getId(),
									currentUserInfoBean.getUid(),
									currentUserInfoBean.getUname(),
									currentUserInfoBean.getUrid());
						}
					} else {
						String roomId = wrapRoomInfo.getRoominfoBean().getId();
						chatMsgSocket.sendPublicChat(sendInfo, roomId);
					}

				}
				et_chat_info.setText("");
				imm.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);
			}
		}
		return true;
	}

	/**
	 * Polls only for a logged-in user. The thread checks every 49 s, calls getRed when redLoading
	 * returns "200", and stops when isGetRed goes false or the activity is finishing.
	 */
	private void redAsyncTask() {
		if (GlobleValue.mUserBeans != null) {
			redInfoEngine = new RedInfoEngine(new RedInfoCallBack() {

				@Override
				public void loading() {
				}

				@Override
				public void loadError(String flag, String message) {
				}

				@Override
				public void getRedInfoSuccessHandle(int count) {
					tv_red.setText(count + "");
				}

			});

			Thread widthRedInfoThread = new Thread() {
				@Override
				public void run() {
					while (isGetRed) {
						try {
							if (isFinishing()) {
								break;
							}
							if ("200".equals(redInfoEngine.redLoading())) {
								redInfoEngine.getRed();
							}
							Thread.sleep(49000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			};
			widthRedInfoThread.start();
		}
	}

	/**
	 * Runs on the COMMON room-info result. It stores the room, fills the header, creates the chat
	 * socket and both chat adapters, adds the welcome note as a private message, enables input,
	 * and starts the overlay timer. Other code that uses chatMsgSocket or the adapters depends on
	 * this having run.
	 */
	final void fillData(WrapRoomInfo wrapRoomInfo) {
		this.wrapRoomInfo = wrapRoomInfo;
		// Sent after wrapRoomInfo is assigned, because reloadPermission reads it.
		handler.sendEmptyMessage(26);
		final RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();

		final String picuser = roominfoBean.getPicuser();
		GlobleValue.mImageLoader.displayImage(picuser, iv_live_pic,
				imageLoadingListener);

		String name = roominfoBean.getAlias();
		tv_live_name.setText(name);

		tv_title.setText(name);

		String rid = "(" + roominfoBean.getRid() + ")";
		tv_room_id.setText(rid);

		// wealthrank is parsed as an int and mapped to a star image. A result of -1 leaves the
		// current background.
		int resId = DrawableResourceUtils.getStarLevelImageResource(Integer
				.parseInt(roominfoBean.getWealthrank()));
		if (resId != -1) {
			iv_wealthrank.setBackgroundResource(resId);
		}
		long time = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		LiveinfoBean liveinfoBean = wrapRoomInfo.getLiveinfoBean();
		if (!TextUtils.isEmpty(liveinfoBean.getStarttime())) {
			// starttime is in seconds and is multiplied by 1000 for Date. For example, 90 becomes
			// 90,000 ms, then formatted as HH:mm in the device time zone.
			time = Long.parseLong(liveinfoBean.getStarttime()) * 1000;
			String liveTime = sdf.format(new Date(time));

			tv_live_time.setText(liveTime);
		}

		String num = "(" + wrapRoomInfo.getWrapUserInfo().getNum() + ")";
		tv_spectator_num.setText(num);

		String encpass = "";
		String userId;

		if (GlobleValue.mUserBeans != null) {
			userId = GlobleValue.mUserBeans.getId();

			encpass = SaveUserInfoUtils.getEncpass(this);
		} else {
			userId = visitorId;
		}

		String allgetnum = wrapRoomInfo.getLiveinfoBean().getAllgetnum();

		// 对直播间内 的红花数进行千分符格式化
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMinimumFractionDigits(0); // 设置小数位数
		formatter.setMaximumIntegerDigits(64);

		// allgetnum is parsed as an int and shown with locale grouping. For example, 1234567 shows
		// as 1,234,567 where the locale groups with commas.
		mRedNumber = Integer.parseInt(allgetnum);
		tv_live_red_count.setText(formatter.format(mRedNumber));

		// The room's past messages go in first, so live messages from the socket append after
		// them.
		mPublicChatItem.addAll(wrapRoomInfo.getRoommsgBeans());

		String liveUid = roominfoBean.getId();

		// A visitor connects with visitorId and an empty encpass; a user connects with their id
		// and stored encpass.
		chatMsgSocket = new ChatMsgSocket(this, userId, encpass, liveUid);

		publicChatAdapter = new ChatRecordAdapter(mPublicChatItem, this,
				liveUid, Chat.PUBLIC);
		mPublicChatPage.setAdapter(publicChatAdapter);

		privateChatAdapter = new ChatRecordAdapter(mPrivateChatItem, this,
				liveUid, Chat.PRIVATE);

		handler.sendEmptyMessageDelayed(17, 3000);

		// The room's private note becomes a private message from the anchor to the user. Its torid
		// is the user's rid, or "0" for a visitor. This guarantees privateChatAdapter has at least
		// one row.
		String privnote = wrapRoomInfo.getRoomParamInfoBean().getPrivnote();

		String privNoteText = Utility.Utility(new StringBuffer().append(privnote)
				.toString());

		RoommsgBean roommsgBean = new RoommsgBean();
		roommsgBean.setContent(privNoteText);
		roommsgBean.setFrom(roominfoBean.getAlias());
		roommsgBean.setFid(roominfoBean.getId());
		roommsgBean.setFrid(roominfoBean.getRid());
		roommsgBean.setTo("我");
		roommsgBean.setTm(DateUtil.getHourMinuteCurr());
		if (GlobleValue.mUserBeans != null) {
			roommsgBean.setTorid(GlobleValue.mUserBeans.getRid());
		} else {
			roommsgBean.setTorid("0");
		}

		mPrivateChatItem.add(roommsgBean);
		privateChatAdapter.notifyDataSetChanged();

		// The overlay is shown and its hide timer started before the video area is enabled for
		// taps.
		startInAnim();
		fl_video.setEnabled(true);
		handler.sendEmptyMessageDelayed(7, remainTime);
		pubchat = wrapRoomInfo.getRoomParamInfoBean().getPubchat();
		if ("0".equals(pubchat)) {
			et_chat_info.setHint(getResources()
					.getString(R.string.str_chat_hint));
		} else if ("1".equals(pubchat)) {
			et_chat_info.setHint(getResources().getString(
					R.string.str_chat_hint_manager));
		} else if ("2".equals(pubchat)) {
			setChatHintWithCoin6rank();
		}

		et_chat_info.setEnabled(true);
		et_chat_info.requestFocus();
		iv_expression.setEnabled(true);
		iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);

		// A spectator page opened before the data arrived receives the new room info and socket
		// here.
		if (curOptionState == OPTION_STATE_SPECTATOR && mSpectatorPage != null) {
			mSpectatorPage.setRoomInfo(wrapRoomInfo, chatMsgSocket);
		}

		getRepertoryGift();

	}

	/**
	 * The in-animation and the name change happen only when the menu is not already visible, so
	 * repeat calls do not restart the animation.
	 */
	public void showPublicMenu(String public_name) {
		if (public_menu_wrapper.getVisibility() != View.VISIBLE) {
			public_menu_wrapper.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.public_menu_in);
			public_menu_wrapper.startAnimation(animation);
			publicName.setText(public_name);
		}
	}

	/**
	 * The view is set to GONE only when the out-animation ends.
	 */
	public void hidePublicMenu() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.public_menu_out);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				public_menu_wrapper.setVisibility(View.GONE);
			}
		});
		public_menu_wrapper.startAnimation(animation);
	}

	/**
	 * Each red-flagged message adds one to mRedNumber here; the handler's case 1 displays it.
	 */
	public void notifyPublicDataSetChanged(RoommsgBean msg, boolean mSendRed) {
		this.mSendRed = mSendRed;
		if (mSendRed) {
			mRedNumber++;
		}

		if (msg.getContent().equals("直播开始")) {
			handler.sendEmptyMessage(22);
		}

		Message message = Message.obtain();
		message.obj = msg;
		message.what = 1;
		handler.sendMessage(message);
	}

	public void notifyPrivateDataSetChanged(RoommsgBean msg) {

		Message message = Message.obtain();
		if (GlobleValue.mUserBeans != null) {
			String id = GlobleValue.mUserBeans.getId();
			String fid = msg.getFid();
			String toid = msg.getToid();

			// Messages reach the private list only when a user is loaded and the message is from
			// or to that user. Visitors get none.
			if (id.equals(fid) || id.equals(toid)) {
				message.obj = msg;
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

	public void receiveChatList(String userInfo) {

		if (allChatList != null) {

			int size = allChatList.size();
			// The uid is forwarded only while the popup is showing and the list holds 51 entries
			// or fewer.
			if (size <= 51 && (mPopupWindow != null && mPopupWindow.isShowing())) {
				Message message = Message.obtain();
				message.obj = userInfo;
				message.what = 12;
				handler.sendMessage(message);
			}
		}

	}

	/**
	 * While the popup is showing, the full user list refreshes the recipient list, with the
	 * "everyone" entry prepended in public mode. Otherwise it updates the viewer count and
	 * spectator page through message 13.
	 */
	public void receiveAllChatList(WrapUserInfo wrapUserInfo) {
		Message message = Message.obtain();
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			List<UserInfoBean> allList = new ArrayList<UserInfoBean>();
			allList.addAll(wrapUserInfo.getAllList());
			if (!isChatQuietly) {
				allList.add(0, tempUserInfoBean);
			}

			message.obj = allList;
			message.what = 8;
			handler.sendMessage(message);
		} else {
			message.obj = wrapUserInfo;
			message.what = 13;
			handler.sendMessage(message);
		}
	}

	/**
	 * Each receive method below wraps its data in a Message so the views change only in
	 * handleMessage.
	 */
	public void receiveError(ErrorBean errorBean) {
		Message message = Message.obtain();
		message.what = 10;
		message.obj = errorBean;
		handler.sendMessage(message);

	}

	public void receiveFansTm(String allNum) {
		Message message = Message.obtain();
		message.obj = allNum;
		message.what = 11;
		handler.sendMessage(message);
	}

	public void receiveGift(GiftItemBean giftItemBean) {
		Message message = Message.obtain();
		message.obj = giftItemBean;
		message.what = 0;
		handler.sendMessage(message);

	}

	/**
	 * Only state 0 is handled; any other state is ignored.
	 */
	public void liveStateReceive(LiveStateBean liveStateBean) {
		if (liveStateBean.getState() == 0) {
			handler.sendEmptyMessage(14);
		}
	}

	/**
	 * The int chat type is turned into text so the same "0", "1" and "2" comparisons apply.
	 */
	public void receiveChatPermission(ChatPermissionBean chatPermissionBean) {
		pubchat = chatPermissionBean.getChatType() + "";
		handler.sendEmptyMessage(15);
	}

	public void receive(NoticeTmBean bean) {
		LogTool.scoket("RoomActivity-receive:" + bean.toString());
		Message message = Message.obtain();
		message.obj = bean.getTime();
		message.what = GET_ROOMMSG_SYS;
		handler.sendMessage(message);
	}
	
	/**
	 * analyze must run before getSpeakState reads the result.
	 */
	public void receiveSpeakState(AuthKeyBean authKeyBean) {
		authKeyBean.analyze();
		Message message = Message.obtain();
		message.arg1 = authKeyBean.getSpeakState();
		message.what = 16;
		handler.sendMessage(message);
	}

	final void errorDialog(ErrorBean errorBean) {

		if (!isFinishing()) {
			// Flags "101" and "102" open DialogActivity with the message and close this room.
			// Nothing happens while the activity is finishing.
			if ("101".equals(errorBean.getFlag())) {

				final Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("msg", errorBean.getMessage());
				startActivity(intent);
				this.finish();
			} else if ("102".equals(errorBean.getFlag())) {
				final Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("msg", errorBean.getMessage());
				startActivity(intent);
				this.finish();

			} else {
				// Other errors show a plain dialog, but only when the message is not empty.
				String errorMsg = errorBean.getMessage();
				if (!TextUtils.isEmpty(errorMsg)) {
					DialogUtils dialogUtils = new DialogUtils(this);
					Dialog diaglog = dialogUtils.createDiaglog(errorMsg);
					diaglog.show();
				}
			}
		}
	}

	/**
	 * Tracks whether the title and anchor info are shown. startInAnim sets it true, and
	 * startOutAnim sets it false before its slide ends.
	 */
	boolean isShow = true;

	/**
	 * Sets both views VISIBLE before sliding in, since the out-slides left them GONE.
	 */
	final void startInAnim() {
		isShow = true;
		title.setVisibility(View.VISIBLE);
		rl_live_info.setVisibility(View.VISIBLE);
		title.startAnimation(titleInAnim);
		rl_live_info.startAnimation(liveInAnim);
	}

	final void startOutAnim() {
		isShow = false;
		title.startAnimation(titleOutAnim);
		rl_live_info.startAnimation(liveOutAnim);
	}

	/**
	 * isExpressionKeyboard is true while expression mode is on. isChatListShow mirrors the popup's
	 * requested state. isChatQuietly selects private sending.
	 */
	boolean isExpressionKeyboard = false;
	boolean isChatListShow = false;

	boolean isChatQuietly = false;

	InputMethodManager imm;

	public enum Chat {
		PUBLIC, PRIVATE
	};

	/**
	 * Dispatches clicks by view id. The tab branches act only when the tab changes, so repeated
	 * taps on the current tab do nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_public_chat) {
			if (curOptionState != OPTION_STATE_PUBLIC_CHAT) {
				curOptionState = OPTION_STATE_PUBLIC_CHAT;
				changeOption();
				isChatQuietly = false;
				chatChange();
				bottonItems.setVisibility(View.VISIBLE);
				ll_chat.setVisibility(View.GONE);
			}
		} else if (id == R.id.rl_private_chat) {
			if (curOptionState != OPTION_STATE_PRIVATE_CHAT) {
				curOptionState = OPTION_STATE_PRIVATE_CHAT;
				if (mPrivateChatPage == null) {
					if (privateChatAdapter != null) {
						// The private page is created only once the private adapter has a row.
						// Before fillData the adapter is null, so no page is made.
						if (privateChatAdapter.getCount() > 0) {
							mPrivateChatPage = new PrivateChatPage(this);
							userChat.addView(mPrivateChatPage);
							mPrivateChatPage.setAdapter(privateChatAdapter);
						}
					}
				}
				changeOption();
				isChatQuietly = true;
				chatChange();
				bottonItems.setVisibility(View.VISIBLE);
				ll_chat.setVisibility(View.GONE);

			}
		} else if (id == R.id.rl_spectator) {

			// The spectator and more tabs first close the keyboard and leave expression mode, so
			// neither covers the page.
			if (isKeyBoardShowing) {
				imm.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);
			}
			if (isExpressionKeyboard) {
				isExpressionKeyboard = false;
				iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);
				expressionPage.setExpressionVisibility(View.GONE);
			}

			if (curOptionState != OPTION_STATE_SPECTATOR) {
				curOptionState = OPTION_STATE_SPECTATOR;
				// The page gets the room and socket as they are now, which may be null. fillData
				// later passes the real ones if this tab is current.
				if (mSpectatorPage == null) {
					mSpectatorPage = new SpectatorPage(this, wrapRoomInfo,
							chatMsgSocket);
					userMore.addView(mSpectatorPage);
				}

				switchSpectator();
				changeOption();
			}
		} else if (id == R.id.rl_more) {

			if (isKeyBoardShowing) {
				imm.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);
			}
			if (isExpressionKeyboard) {
				isExpressionKeyboard = false;
				iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);
				ll_chat.setVisibility(View.GONE);
			}
			if (curOptionState != OPTION_STATE_MORE) {
				curOptionState = OPTION_STATE_MORE;

				if (mMorePage == null) {
					mMorePage = new MorePage(this);
					userMore.addView(mMorePage);
				}

				changeOption();
			}
		} else if (id == R.id.iv_speak) {
			// The speak button opens the input row only after the gift download has set bigGift.
			if (bigGift != null) {
				bottonItems.setVisibility(View.GONE);
				ll_chat.setVisibility(View.VISIBLE);
				et_chat_info.requestFocus();
				et_chat_info.performClick();
			}

		} else if (id == R.id.rl_select_chat) {
			// Toggles the recipient popup, building it first if needed.
			isChatListShow = !isChatListShow;
			initChatList();
			showChatList();

		} else if (id == R.id.ll_chat_select) {
			// Toggles between public and private sending; chatChange updates the hint, icon, tab
			// and target.
			isChatQuietly = !isChatQuietly;
			initChatList();
			chatChange();

		} else if (id == R.id.iv_expression) {
			// The listener is removed so repeated taps cannot toggle expression mode during the
			// 200 ms wait. Message 9, or the immediate branch below, attaches it again.
			iv_expression.setOnClickListener(null);
			setWindow(WindowColor.BLACK);
			expressionClick = true;
			if (expressionPage == null) {
				expressionPage = new ExpressionPage(this);
				rl_expression.addView(expressionPage);
			}
			initExpressionKeyboard();
			isExpressionKeyboard = !isExpressionKeyboard;

			if (isExpressionKeyboard) {
				// If the panel is not on screen, the keyboard is hidden first and message 9 shows
				// the panel 200 ms later. If it is already shown, the panel switches at once.
				if (!expressionPage.isShown()) {
					imm.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);
					handler.sendEmptyMessageDelayed(9, 200);

				} else {
					expressionPage
							.setExpressionVisibility(View.VISIBLE);
					iv_expression.setBackgroundResource(R.drawable.rooms_third_room_keyboard);
					expressionClick = false;
					iv_expression.setOnClickListener(this);
				}
			} else {
				// Leaving expression mode hides the panel and opens the keyboard on the input.
				expressionPage.setExpressionVisibility(View.GONE);
					iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);
				imm.showSoftInput(et_chat_info, 0);
				iv_expression.setOnClickListener(this);
			}
		} else if (id == R.id.sendChat) {
			// Whether or not the send succeeded, the chat scrolls after 1 s.
			boolean sendSuccess = sendChat();
			handler.sendEmptyMessageDelayed(17, 1000);

			if (isExpressionKeyboard && sendSuccess) {
				isExpressionKeyboard = false;
				iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);
				bottonItems.setVisibility(View.VISIBLE);
				ll_chat.setVisibility(View.GONE);
				mPublicChatPage.setSelection();
			}

			// A successful public send locks chat again with the same 1500 ms or 6000 ms rule as
			// at start.
			if (!isChatQuietly && sendSuccess) {
				isCanSpeak = false;
				Integer coin6all = Integer.valueOf(Integer
						.parseInt(GlobleValue.mUserBeans.getCoin6all()));

				if (coin6all >= 10) {
					handler.sendEmptyMessageDelayed(6, 1500);
				} else {
					handler.sendEmptyMessageDelayed(6, DELAY_LONG * 3 / 4);
				}
			}

		} else if (id == R.id.ll_send_red) {
			sendRed();

		} else if (id == R.id.iv_gift) {
			// The gift panel needs both the room info and the downloaded big-gift data. Empty name
			// and uid mean no particular recipient is set.
			if (wrapRoomInfo != null && bigGift != null) {
					showGiftList("", "");
			}

		} else if (id == R.id.public_menu_close) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.public_menu_out);
			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					public_menu_wrapper.setVisibility(View.GONE);
				}
			});
			public_menu_wrapper.startAnimation(animation);

		} else if (id == R.id.tv_add_cancel_follow) {

			// The state is flipped and the button disabled before the request. followAnim's end or
			// the error callback re-enables it.
			isFollowed = !isFollowed;
			addOrCancelFollow.setEnabled(false);

			followOrCancel();
		}
	}

	/**
	 * Closes the keyboard and expression panel, then opens the song panel for the current room. It
	 * creates the panel once, titled with the anchor's alias.
	 */
	public void showMuiscList() {

		if (isKeyBoardShowing) {
			imm.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);
		}
		if (isExpressionKeyboard) {
			isExpressionKeyboard = false;
			iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);
			expressionPage.setExpressionVisibility(View.GONE);
		}
		if (wrapRoomInfo != null) {
			RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
			if (roominfoBean != null) {
				if (mMusicPage == null) {
					mMusicPage = new MusicPage(this);
					mMusicPage.titleName.setText(roominfoBean
							.getAlias()
							+ "的点歌单");
					musicPage.addView(mMusicPage);
				}
				// Clears the menu list so the old songs do not show before the socket's reply
				// arrives through showSongMenuList.
				mMusicPage.lv_song_menu.setAdapter(null);
				mMusicPage.ll_music_page.setVisibility(View.VISIBLE);

				// Both the song list and the called-song list are requested; their replies come
				// back as messages 18 and 19.
				if (chatMsgSocket != null) {
					String roomid = roominfoBean.getId();
					if (roomid != null) {
						chatMsgSocket.getSongList(roomid);
						chatMsgSocket.getSongCalledList(roomid);
					}
				}

			}
		}
	}

	public void showSongMenuList(List<SubLiveListBean> data) {
		liveBeanData = data;
		handler.sendEmptyMessage(18);
	}

	public void showSongQueueList(List<SubLiveListBean> data) {
		queueBeanData = data;
		handler.sendEmptyMessage(19);
	}

	private void showGiftList(String name, String uid) {
		if (isKeyBoardShowing) {
			imm.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);
		}
		// The page is created only once room info exists. recover() runs before setName, so the
		// chosen recipient is applied after the page is reset.
		if (mGiftPage == null && wrapRoomInfo != null) {
			mGiftPage = new GiftPage(this);
			giftPage.addView(mGiftPage);
		}
		if (mGiftPage != null) {
			mGiftPage.recover();
		}

		if (mGiftPage != null) {
			mGiftPage.setName(name, uid);
		}

		if (isExpressionKeyboard) {
			isExpressionKeyboard = false;
			iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);
			expressionPage.setExpressionVisibility(View.GONE);
		}
		if (mGiftPage != null) {
			mGiftPage.ll_gift_page.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Brings the input hint, the mode icon, the current tab and the chat target into line with
	 * isChatQuietly.
	 */
	private void chatChange() {

		if (isChatQuietly) {
			if (!TextUtils.isEmpty(pubchat)) {
				et_chat_info.setHint(getResources().getString(
						R.string.str_chat_hint));
			}
			iv_quietly_public
					.setBackgroundResource(R.drawable.rooms_third_room_private_selected);
			tv_current_chat_name.setText(getResources().getString(
					R.string.pad_room_choose_chat_to_str));
			// Private mode clears the target and removes the "everyone" entry, so a private
			// message cannot go to uid "-1".
			currentUserInfoBean = null;

			if (curOptionState != OPTION_STATE_PRIVATE_CHAT) {
				curOptionState = OPTION_STATE_PRIVATE_CHAT;
				changeOption();
			}
			if (allChatList != null && allChatList.size() > 0
					&& allChatList.contains(tempUserInfoBean)) {
				allChatList.remove(tempUserInfoBean);
				roomChatListAdapter
						.notifyDataSetChanged();
			}
		} else {
			if (!TextUtils.isEmpty(pubchat)) {
				if ("0".equals(pubchat)) {
					et_chat_info.setHint(getResources().getString(
							R.string.str_chat_hint));
				} else if ("1".equals(pubchat)) {
					et_chat_info.setHint(getResources().getString(
							R.string.str_chat_hint_manager));
				} else if ("2".equals(pubchat)) {
					setChatHintWithCoin6rank();
				}
			}

			iv_quietly_public
					.setBackgroundResource(R.drawable.rooms_third_room_private_normal);
			if (curOptionState != OPTION_STATE_PUBLIC_CHAT) {
				curOptionState = OPTION_STATE_PUBLIC_CHAT;
				changeOption();
			}
			// Public mode puts the "everyone" entry back at index 0 and makes it the target. This
			// happens only once the recipient list exists; before that the target stays as it was.
			if (allChatList != null) {
				if (!allChatList.contains(tempUserInfoBean)) {
					allChatList.add(0, tempUserInfoBean);
					roomChatListAdapter
							.notifyDataSetChanged();
				}
				currentUserInfoBean = tempUserInfoBean;
			}
			tv_current_chat_name.setText(this
					.getString(R.string.pad_room_chat_to_all_str));
		}
	}

	private void sendRed() {
		if (chatMsgSocket != null) {
			// The count is read back from tv_red. Text that is not a number gives -1, and nothing
			// is sent.
			String textinfo = tv_red.getText().toString();
			int redCount = -1;
			try {
				redCount = Integer.parseInt(textinfo);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (redCount != -1) {
				// One flower is sent only if the count stays at 0 or more. For example, "3"
				// becomes "2" and one flower is sent, while "0" would become -1 and nothing is
				// sent.
				if (--redCount >= 0) {
					tv_red.setText("" + redCount);
					chatMsgSocket.sendRed(wrapRoomInfo.getRoominfoBean()
							.getId(), 1);
				}
			}
		}
	}

	public void viewerTabClick(UserInfoBean userInfoBean, int typeid) {
		switch (typeid) {
		// typeid is the public-menu position. 0 chats publicly to the user, 1 chats privately, 2
		// opens the profile, 3 opens gifts for the user, and 4, 5 and 6 pass the user's uid and
		// rid to the socket.
		case 0:
			if (public_menu_wrapper.getVisibility() == View.VISIBLE) {
				public_menu_wrapper.setVisibility(View.GONE);
			}
			isChatQuietly = false;
			curOptionState = OPTION_STATE_PUBLIC_CHAT;
			changeOption();
			currentUserInfoBean = userInfoBean;
			tv_current_chat_name.setText(userInfoBean.getUname());
			handler.sendEmptyMessageDelayed(20, 300);
			iv_quietly_public
					.setBackgroundResource(R.drawable.rooms_third_room_private_normal);
			break;
		case 1:
			if (public_menu_wrapper.getVisibility() == View.VISIBLE) {
				public_menu_wrapper.setVisibility(View.GONE);
			}
			isChatQuietly = true;
			curOptionState = OPTION_STATE_PRIVATE_CHAT;
			changeOption();
			currentUserInfoBean = userInfoBean;
			tv_current_chat_name.setText(userInfoBean.getUname());
			handler.sendEmptyMessageDelayed(20, 300);
			iv_quietly_public
					.setBackgroundResource(R.drawable.rooms_third_room_private_selected);
			break;
		case 2:
			String uid = userInfoBean.getUid();
			Intent intent = new Intent();
			intent.putExtra("uid", uid);
			intent.setClass(this, PersonalActivity.class);
			startActivity(intent);
			break;
		case 3:

			showGiftList(userInfoBean.getUname(), userInfoBean.getUid());
			if (public_menu_wrapper.getVisibility() == View.VISIBLE) {
				public_menu_wrapper.setVisibility(View.GONE);
			}
			break;
		case 4:
			chatMsgSocket.stopMessage(userInfoBean.getUid(), rid);
			break;
		case 5:
			chatMsgSocket.recoverMessage(userInfoBean.getUid(), rid);
			break;

		case 6:
			chatMsgSocket.kickRoom(userInfoBean.getUid(), rid);
			break;

		}

	}

	/**
	 * Built once on the expression page's area, so it must run after expressionPage exists, as
	 * onClick ensures. sendText repeats the send button's steps without the throttle restart.
	 */
	private void initExpressionKeyboard(){
		if(expressionKeyboard == null){
			expressionKeyboard = new ExpressionKeyboard(this, expressionPage.rl_expression_page);
			expressionKeyboard.setOnOperateListener(new OnOperateListener() {

				@Override
				public void sendText() {
					sendChat();
					handler.sendEmptyMessageDelayed(17, 1000);

					if (isExpressionKeyboard) {
						isExpressionKeyboard = false;
						iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);
						bottonItems.setVisibility(View.VISIBLE);
						ll_chat.setVisibility(View.GONE);
						mPublicChatPage.setSelection();
					}
				}
				
				@Override
				public void deleteText() {
					// Deletes by sending a DEL key-down to the input, so removal follows the
					// cursor as a hardware key would.
					et_chat_info.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				}

				@Override
				public void appendText(String text) {
					et_chat_info.append(text);
				}
			});
			
		}
	}
	
	/**
	 * Each page is toggled only if it has been created; the lazy pages may still be null.
	 */
	private void changeVisible(int showPublic, int showPrivate,
			int showSpectator, int showMore) {

		if (mSpectatorPage != null) {
			mSpectatorPage.setSpectatorPageVisible(showSpectator);
		}
		if (mMorePage != null) {
			mMorePage.setFansPageVisible(showMore);
		}
		if (mPublicChatPage != null) {
			mPublicChatPage.setFansPageVisible(showPublic);
		}
		if (mPrivateChatPage != null) {
			mPrivateChatPage.setFansPageVisible(showPrivate);
		}

	}

	private void setTextColor(int c_public, int c_private, int c_spectator,
			int c_more) {
		tv_chat_common.setTextColor(c_public);
		tv_chat_private.setTextColor(c_private);
		tv_spectator.setTextColor(c_spectator);
		tv_spectator_num.setTextColor(c_spectator);
		tv_fans.setTextColor(c_more);
	}

	private void setViewColor(int v_public, int v_private, int v_spectator,
			int v_more) {
		iv_chat_common.setBackgroundResource(v_public);
		iv_chat_private.setBackgroundResource(v_private);
		iv_spectator.setBackgroundResource(v_spectator);
		iv_follower.setBackgroundResource(v_more);
	}

	/**
	 * These tab codes are compared only with curOptionState. Their numbers overlap handler what
	 * codes, but the two are never mixed.
	 */
	private final int OPTION_STATE_PUBLIC_CHAT = 11, OPTION_STATE_PRIVATE_CHAT = 12, OPTION_STATE_SPECTATOR = 13, OPTION_STATE_MORE = 14;

	int curOptionState = OPTION_STATE_PUBLIC_CHAT;
	/**
	 * marginLeft and marginRight keep the indicator's first margins, and every shift is measured
	 * from them. disX is the step between tab positions.
	 */
	private int marginLeft = 0, marginRight = 0;
	private boolean isRecord = true;
	private int disX = 0;

	/**
	 * Moves the selection indicator under the chosen tab, recolours labels and icons, and shows
	 * the matching page. For example, with width 1080 and density 3, 20dp is 60 px, so disX =
	 * (1080 - 60) / 9 = 113. The public tab is 16 px left of the base, private is +210, spectator
	 * is +489, and more is 7*113 + 56 + 16 = +863.
	 */
	private void changeOption() {

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_option_seclect
				.getLayoutParams();

		// The base margins are captured only on the first call, before any shift is applied;
		// re-reading them later would add the shifts up.
		if (isRecord) {
			isRecord = false;
			marginLeft = params.leftMargin;
			marginRight = params.rightMargin;

			disX = (width - DensityUtil.dip2px(this, 20)) / 9;
		}
		switch (curOptionState) {
		case OPTION_STATE_PUBLIC_CHAT:

			params.leftMargin = marginLeft - disX / 7;
			params.rightMargin = marginRight;
			setTextColor(pink_red, black, black, black);
			setViewColor(R.drawable.rooms_third_room_public_chat,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more_no);
			changeVisible(View.VISIBLE, View.GONE, View.GONE, View.GONE);

			break;
		case OPTION_STATE_PRIVATE_CHAT:

			int curX = 2 * disX;

			params.leftMargin = marginLeft + curX - disX / 7;
			params.rightMargin = marginRight - curX;
			setTextColor(black, pink_red, black, black);
			setViewColor(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more_no);
			iv_private_new_msg.setVisibility(View.GONE);
			changeVisible(View.GONE, View.VISIBLE, View.GONE, View.GONE);
			// The private tab shows the input row directly.
			ll_chat.setVisibility(View.VISIBLE);

			break;
		case OPTION_STATE_SPECTATOR:
			if (width == 720) {
				curX = 4 * disX + disX / 4;
			} else if (width == 1080) {
				curX = 4 * disX + disX / 3;
			} else {
				curX = 4 * disX + disX / 2;
			}

			params.leftMargin = marginLeft + curX;
			params.rightMargin = marginRight - curX;
			setTextColor(black, black, pink_red, black);
			setViewColor(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator,
					R.drawable.rooms_third_room_more_no);
			changeVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE);
			break;
		case OPTION_STATE_MORE:

			if (width == 720) {
				curX = 7 * disX + disX / 7;
			} else if (width == 1080) {
				curX = 7 * disX + disX / 2 + disX / 7;
			} else {
				curX = 7 * disX + disX / 3;
			}

			params.leftMargin = marginLeft + curX;
			params.rightMargin = marginRight - curX;
			setTextColor(black, black, black, pink_red);
			setViewColor(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more);
			// The more tab hides the bottom row along with the chat pages.
			bottonItems.setVisibility(View.GONE);
			changeVisible(View.GONE, View.GONE, View.GONE, View.VISIBLE);
			break;
		}

	}

	/**
	 * Needs the room info. It builds the refresh engine and the popup once and reuses them
	 * afterwards, so later calls only keep the existing list.
	 */
	private void initChatList() {
		if (wrapRoomInfo != null) {

			if (refreshChatListEngine == null) {
				refreshChatListEngine = new RefreshChatListEngine(
						new RefreshChatListCallBack() {
							@Override
							public void loading() {
							}

							@Override
							public void loadError(String flag, String message) {
								showToast(message);
							}

							@Override
							public void handleResult(List<UserInfoBean> dataList) {
								Message message = Message.obtain();
								message.obj = dataList;
								message.what = 8;
								handler.sendMessage(message);
							}
						});
			}

			if (mPopupWindow == null) {
				/* 初始化聊天选择列表 */
				allChatList = new ArrayList<UserInfoBean>();
				// The room's user list is copied without its last entry, and the "everyone" entry
				// then goes first.
				allChatList
						.addAll(wrapRoomInfo.getWrapUserInfo().getAllList());
				if (allChatList.size() > 0) {
					allChatList.remove(allChatList.size() - 1);
				}
				tempUserInfoBean = new UserInfoBean();
				tempUserInfoBean.setUname("所有人");
				tempUserInfoBean.setUid("-1");
				allChatList.add(0, tempUserInfoBean);
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(
						R.layout.phone_room_chat_list_test, null);

				pullRefresh = (PullToRefreshView) layout
						.findViewById(R.id.pullRefresh);

				// Pull-down asks the engine for the list of the current rid; the result returns
				// through message 8.
				pullRefresh
						.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

							@Override
							public void onHeaderRefresh(PullToRefreshView view) {
								refreshChatListEngine
										.refreshChatList(getCurrentRid());
							}
						});
				pullRefresh
						.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

							@Override
							public void onFooterRefresh(PullToRefreshView view) {
							}
						});
				// The popup is 160 by 160 dp and focusable. It does not take input, so the
				// keyboard stays as it is, and its background lets a touch outside dismiss it.
				mPopupWindow = new PopupWindow(layout, DensityUtil.dip2px(this, 160), DensityUtil.dip2px(this,160), true);
				mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
				mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
				lv_chat_list_pop = (ListView) layout.findViewById(R.id.lv_chat_list_pop);
				roomChatListAdapter = new RoomChatListAdapter(allChatList, this);
				lv_chat_list_pop.setAdapter(roomChatListAdapter);

				lv_chat_list_pop.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
						// Row 0 switches to public sending and any other row to private, both
						// through chatChange.
						if (index == 0) {
							isChatQuietly = false;
						} else {
							isChatQuietly = true;
						}
						chatChange();
						mPopupWindow.dismiss();
					}

				});

				// Dismissing the popup from anywhere resets the flag and the arrow, so the next
				// tap opens it again.
				mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						isChatListShow = false;
						iv_select_arrow
								.setBackgroundResource(R.drawable.rooms_third_room_triangle_down);
					}
				});

			}

		}
	}

	/* 显示聊天选择列表 */
	private void showChatList() {
		if (mPopupWindow != null) {
			if (isChatListShow) {
				 // The negative y offset, the anchor's height plus the popup's, puts the popup
				 // above the selector instead of below it.
				 mPopupWindow.showAsDropDown(rl_select_chat,DensityUtil.dip2px(this, 10), -rl_select_chat.getHeight() - mPopupWindow.getHeight());
				iv_select_arrow
						.setBackgroundResource(R.drawable.rooms_third_room_triangle_up);
			} else {
				mPopupWindow.dismiss();
			}
		}

	}

	/**
	 * Hides the gift and music panels, puts the loading cover back, and stops the chat socket.
	 * onRestart builds a new socket.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (mGiftPage != null) {
			if (mGiftPage.ll_gift_page.isShown()) {
					mGiftPage.ll_gift_page.setVisibility(View.GONE);
			}
		}
		if (mMusicPage != null) {
			if (mMusicPage.ll_music_page.isShown()) {
				mMusicPage.ll_music_page.setVisibility(View.GONE);
			}
		}

		if (rl_video_loading != null) {
			rl_video_loading.setVisibility(View.VISIBLE);

		}

		if (chatMsgSocket != null) {
			chatMsgSocket.stopChatService();
			chatMsgSocket = null;
		}
	}

	/**
	 * Playback stops and the screen may sleep while the activity is paused; onResume reverses
	 * both.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopVLCPlayer();
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	/**
	 * Re-acquires the wake lock and restarts the stream. play() returns early while rtmp is still
	 * empty.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
		play();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		String userId;
		if (GlobleValue.mUserBeans != null) {
			userId = GlobleValue.mUserBeans.getId();
		} else{
			userId = visitorId;
		}

		if (chatMsgSocket != null) {
			chatMsgSocket.stopChatService();
			chatMsgSocket = null;
		}

		// A socket is rebuilt only when the room info is known.
		if (chatMsgSocket == null && null != wrapRoomInfo) {
			chatMsgSocket = new ChatMsgSocket(this, userId, SaveUserInfoUtils
					.getEncpass(this),wrapRoomInfo.getRoominfoBean().getId());
		}
	}

	/**
	 * Both dialogs are created once and shown only when not already showing, so rapid sends do not
	 * stack them.
	 */
	private Dialog chatLengthyDialog;

	private void showChatLengthy() {
		if (chatLengthyDialog == null) {
			chatLengthyDialog = new DialogUtils(this)
					.createDiaglog(
							getResources()
									.getString(R.string.str_chat_lengthy_hint),
							getResources()
									.getString(R.string.str_chat_lengthy_title));
		}
		if (!chatLengthyDialog.isShowing()) {
			chatLengthyDialog.show();
		}
	}

	private Dialog speakDialog;

	private void showSpeakOverquick() {
		if (speakDialog == null) {
			speakDialog = new DialogUtils(this).createDiaglog(getResources()
					.getString(R.string.str_speak_overquick));
		}
		if (!speakDialog.isShowing()) {
			speakDialog.show();
		}
	}

	/**
	 * Returns result 101 to the caller. isPlayCancel and isGetRed stop pending replays and the red
	 * polling thread, and the player, wake lock and both sockets are released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(101);
		isPlayCancel = true;
		if (mGiftPage != null) {
			mGiftPage.cancelGift();
		}
		isGetRed = false;
		rtmp = null;
		releasePlayer();
		if (null != mWakeLock && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		if (chatMsgSocket != null) {
			chatMsgSocket.stopChatService();
			chatMsgSocket = null;
		}

		if (imMsgSocket != null) {
			imMsgSocket.stopIMSocket();
			imMsgSocket = null;
		}

		flag = false;
		// Clears the callbacks the cached backgrounds hold, so they no longer point back at this
		// window's view.
		transparentDrawable.setCallback(null);
		blackDrawable.setCallback(null);
		AppCount.sendAppCountInfo("close");

		cancleProgressDialog();
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void back(View view) {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the input row, then an open gift, music or fans panel. Only when none
		// of these is shown does it close the room.
		if (expressionPage != null && ll_chat.isShown()) {
			isExpressionKeyboard = false;
			bottonItems.setVisibility(View.VISIBLE);
			ll_chat.setVisibility(View.GONE);
			iv_expression.setBackgroundResource(R.drawable.rooms_third_expression_white);
			handler.sendEmptyMessageDelayed(17, 500);

		} else if (mGiftPage != null
				&& mGiftPage.ll_gift_page.isShown()) {
				mGiftPage.ll_gift_page.setVisibility(View.GONE);
		} else if (mMusicPage != null
				&& mMusicPage.ll_music_page.isShown()) {
			mMusicPage.ll_music_page.setVisibility(View.GONE);
		} else if (mFansPage != null
				&& mFansPage.ll_fans_page.isShown()) {
			mFansPage.ll_fans_page.setVisibility(View.GONE);
		} else {
			this.finish();

		}

	}

	/**
	 * The engine is created once. Returned system messages are appended to the public chat and its
	 * adapter refreshed.
	 */
	final void getRoomMsgSys(String uid) {

		if (getRoomMsgSysEngine == null) {
			getRoomMsgSysEngine = new GetRoomMsgSysEngine(new GetRoomMsgSysCallBack() {

				@Override
				public void success(List<RoommsgBean> beans) {
					mPublicChatItem.addAll(beans);
					publicChatAdapter.notifyDataSetChanged();
				}

				@Override
				public void error(String code, String msg) {
				}
			});
		}
		getRoomMsgSysEngine.getRoomMsgSys(uid);

	}

	/**
	 * Returns without action on an incompatible CPU, after onDestroy, or while rtmp is empty. A
	 * play failure re-creates the player and tries once more. A second failure shows netAlert and
	 * returns without the watchdog.
	 */
	public void play() {
		if (isCompatibleCPU && !isPlayCancel) {
			if (TextUtils.isEmpty(rtmp)) {
				return;
			}

			if (vlcPlayer == null) {
				initPlayer();
			}
			// Cleared so that message 21 can tell, 8 s later, whether any player event has arrived
			// since this call.
			callBackType = null;

			int iRet = vlcPlayer.play(rtmp);

			if (iRet != 0) {
				initPlayer();
				iRet = vlcPlayer.play(rtmp);
				if (iRet != 0 && netAlert != null && !netAlert.isShowing()) {
					netAlert.show();
					return;
				}
			}

			// The watchdog runs 8 s after a successful start. If no event has come in by then, it
			// sends message 5 for a replay.
			handler.sendEmptyMessageDelayed(21, 8000);
		}
	}
	PlayerEvent callBackType = null;

	/**
	 * Volume keys adjust the music stream with the system UI and a click sound, and the key is
	 * consumed. Back closes the public menu when it is visible; every other key goes to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && audioManager != null) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI
							| AudioManager.FLAG_PLAY_SOUND);

		} else {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && audioManager != null) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI
								| AudioManager.FLAG_PLAY_SOUND);
			}
			if ((keyCode == KeyEvent.KEYCODE_BACK) && public_menu_wrapper != null && public_menu_wrapper.getVisibility() == View.VISIBLE) {
				hidePublicMenu();
				isTrue = false;
			} else {
				isTrue = super.onKeyDown(keyCode, event);
			}
		}
		return isTrue;
	}

	private ArrayList<RepertoryBean> repertoryBean = new ArrayList<RepertoryBean>();

	/**
	 * For a logged-in user, asks the engine for this room's stock gifts and replaces the list with
	 * the result. A visitor's list is emptied.
	 */
	private void getRepertoryGift() {

		if (GlobleValue.mUserBeans != null) {

			final RepertoryGiftEngine engine = new RepertoryGiftEngine(new RepertoryGiftCallback() {

				@Override
				public void repertoryCallback(List<RepertoryBean> data) {
					repertoryBean.clear();
					if (data != null && data.size() > 0) {
						repertoryBean.addAll(data);
					}
				}
			});
			String id = wrapRoomInfo.getRoominfoBean().getId();
			engine.getRepertory(id,
					GlobleValue.mUserBeans.getId(), SaveUserInfoUtils.getEncpass(this));
		} else {
			repertoryBean.clear();
		}

	}

	public ArrayList<RepertoryBean> getRepertoryData() {
		return repertoryBean;
	}

	/**
	 * Replaces the reference itself, so later getRepertoryData calls and engine results use the
	 * passed list.
	 */
	public void setRepertoryData(ArrayList<RepertoryBean> data) {
		repertoryBean = data;

	}

	/**
	 * Null while no holder exists; otherwise the holder's current surface.
	 */
	@Override
	public Surface IGetNativeSurface() {
		return (mSurfaceHolder0 == null) ? null : mSurfaceHolder0.getSurface();
	}

	/**
	 * Sets the view's layout size and the holder's buffer size to the same values, so the frame is
	 * shown unscaled.
	 */
	@Override
	public void ISetSurfaceSize(int width, int height) {
		ViewGroup.LayoutParams lp = mSurface0.getLayoutParams();

		lp.width = width;
		lp.height = height;

		mSurface0.setLayoutParams(lp);

		mSurfaceHolder0.setFixedSize(width, height);
		mSurface0.invalidate();
	}

	/**
	 * The last of event types 1 or 5 the player reported; -1 until one arrives.
	 */
	private int playerState = -1;

	@Override
	public void IPlayerEventCallback(PlayerEvent event) {
		// Type 1 stores the state and resets retries. Type 4 clears flag 3 s later through message
		// 24. Type 5 stores the state. Other types change nothing here.
		switch (event.type) {
		case 1: {
			playerState = event.type;
			replayCount = 0;
		}
			break;
		case 4: {
			handler.sendEmptyMessageDelayed(24, 3000);
		}
			break;
		case 5:
			playerState = event.type;
			break;
		case 14:
			// event 14 triggers a replay attempt
			handler.sendEmptyMessage(5);
			break;
		default:
			break;
		}

		// Type 13 with i32 -9997 replays the stream, but only when the last stored state is 1.
		if (event.type == 13) {
			switch (event.i32) {
			case -9997: {
				if (playerState == 1) {
					play();
				}
			}
				break;
			default:
				break;
			}
		}
		// Any event, of whatever type, counts for the message 21 watchdog.
		callBackType = event;
	}
	
	/**
	 * Stops first, which also resets replayCount, then releases and drops the player so the next
	 * play() creates a new one.
	 */
	final void releasePlayer() {
		stopVLCPlayer();
		
			if (vlcPlayer != null) {
				vlcPlayer.release();
				vlcPlayer = null;
			}
	}

	/**
	 * 获取当前房间号码
	 * 
	 * @return
	 */
	public String getCurrentRid() {
		// Returns the room's rid only when its id is set; otherwise it returns an empty string.
		String rid = "";
		if (wrapRoomInfo != null) {
			RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
			if (roominfoBean != null) {
				String id = roominfoBean.getId();
				if (id != null) {
					rid = roominfoBean.getRid();
				}
			}
		}
		return rid;
	}

	public WrapRoomInfo getWrapRoomInfo() {
		return wrapRoomInfo;
	}

	/**
	 * Turns the player's error code into an unchecked exception on the thread that called back.
	 */
	@Override
	public void IPlayerExceptionCallback(final int errorCode) {
		throw new RuntimeException("catch libplayer.so exception errorCode = "
				+ errorCode);
	}

	public interface SwitchSpectatorListener {

		void onSwitchSpectator();
	}

	private SwitchSpectatorListener switchSpectatorListener;

	/**
	 * Resets the spectator page's loading flag and notifies the listener. Without a listener
	 * nothing happens.
	 */
	public void switchSpectator() {
		if (switchSpectatorListener != null) {

			if (mSpectatorPage != null) {
				mSpectatorPage.isLoadingDate = false;
			}
			switchSpectatorListener.onSwitchSpectator();

		}
	}

	public void setSwitchSpectatorListener(
			SwitchSpectatorListener switchSpectatorListener) {
		this.switchSpectatorListener = switchSpectatorListener;
	}

	private void login() {
		if (GlobleValue.mUserBeans != null) {
			// The network login is skipped only when a user is already loaded and the stored
			// partner uid equals this intent's uid.
			if (!TextUtils.isEmpty(GlobleValue.partnerUid)) {
				if (GlobleValue.partnerUid.equals(partnerUid)) {
					lodingSuccess();
					return;
				}
			}
		}

		// Shows the progress dialog, which lodingSuccess and the callbacks close, then logs in
		// with the intent's uid and nickname.
		showLoadingDialog(this, "获取用户信息");

		LogTool.login("partnerUid:" + partnerUid + "partnerName:"+partnerName);
		loginEngine.login(partnerUid, partnerName);
	}

	/**
	 * Runs once the user is known or the login step is over. It starts the IM socket and the
	 * follow check for a user, sets the input type, then downloads gifts, requests the COMMON room
	 * info and starts red polling.
	 */
	void lodingSuccess() { // 登录成功
		LogTool.login("lodingSuccess-start");
		cancleProgressDialog();
		if (GlobleValue.mUserBeans != null) {

			playeruid = GlobleValue.mUserBeans.getId();

			imMsgSocket = new IMMsgSocket(playeruid, SaveUserInfoUtils
					.getEncpass(this));

			String userid = GlobleValue.mUserBeans.getId();
			isFollowEngine.getIsFollowLive(rid, userid);

			if (ll_send_red != null) {
				ll_send_red.setEnabled(true);
			}

			if (et_chat_info != null) {
				et_chat_info.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		} else {
			// A visitor gets TYPE_NULL, so the input opens no keyboard.
			if (et_chat_info != null) {
				et_chat_info.setInputType(InputType.TYPE_NULL);
			}
		}

		getGift();

		roomInfoEngine.getRoomInfo(RoomInfoEngine.Type.COMMON);
		redAsyncTask();

		if (mGiftPage != null) {
			if (GlobleValue.mUserBeans.getCoin6() != null) {
				mGiftPage.setRemain6coin(GlobleValue.mUserBeans.getCoin6());
			}
		}
		// Same unlock delay as after a send: 1500 ms from 10 coins upward, otherwise 6000 ms.
		// A visitor has no user and does not speak.
		if (GlobleValue.mUserBeans != null) {
			if (Long.valueOf(Long.parseLong(GlobleValue.mUserBeans.getCoin6all())) >= 10) {
				handler.sendEmptyMessageDelayed(6, 1500);
			} else {
				handler.sendEmptyMessageDelayed(6, DELAY_LONG * 3 / 4);
			}
		}

		LogTool.login("lodingSuccess-finsh");
	}

	public void showOpenGuardPage() {

		if (wrapRoomInfo != null) {

			// The first call creates the page; later calls reload its guard info before showing it
			// again.
			if (mGuardPage == null) {
				mGuardPage = new OpenGuardPage(this);
				guardPage.addView(mGuardPage);
			} else {
				mGuardPage.getGuardInfo();
			}
			mGuardPage.setVisibility(View.VISIBLE);

		}
	}

	public void reconnectChatSocket() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// flag is cleared 4 s after every call. The socket is rebuilt only when one
				// exists, so a socket stopped in onStop stays null.
				handler.sendEmptyMessageDelayed(24, 4000);
				if (chatMsgSocket == null) {
					return;
				}
				chatMsgSocket.stopChatService();
				chatMsgSocket = null;
				String userId;
				if (GlobleValue.mUserBeans != null) {
					userId = GlobleValue.mUserBeans.getId();
				} else{
					userId = visitorId;
				}
				if (chatMsgSocket == null && null != wrapRoomInfo) {
					chatMsgSocket = new ChatMsgSocket(RoomActivity.this, userId, SaveUserInfoUtils
							.getEncpass(RoomActivity.this), wrapRoomInfo
							.getRoominfoBean().getId());
				}
			}
		});
	}

	private BigGiftUtil bigGift;
	
	/**
	 * Builds the big-gift helper from the local gift folder and count, and registers it with
	 * GiftEncUtils for the gift pages.
	 */
	final void setBigGift(String dirPath, int num) throws IOException {
		bigGift = new BigGiftUtil(dirPath, num);
		GiftEncUtils.getInstance().setBigGiftUtil(bigGift);
	}

	/**
	 * The download callback sets bigGift, which the speak and gift buttons wait for. Download
	 * failures are ignored, and an IOException from setBigGift is only printed.
	 */
	private void getGift() {
		GiftDownload gd = GiftDownload.getInstance(this);
		gd.setCallback(new GiftDownload.Callback() {
			@Override
			public void getGifts(int size) {

				try {
					setBigGift(GlobleValue.GIFT_LOCAL_PATH, size);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void getGiftFails(ErrorBean errorBean) {
			}
		});
		gd.getGift();
	}

	public void showErrorToast(int status) {
		showErrorToastBase(status);
	}

	public int getIsUserGreenCard() {
		return isUserGreenCard;
	}

	public int getIsUserVip() {
		return isUserVip;
	}

	public int getIsUserSuperVip() {
		return isUserSuperVip;
	}

	public int getIsUserSilver() {
		return isUserSilver;
	}

	public int getIsUserGold() {
		return isUserGold;
	}

	/**
	 * 重新加载用户在此直播间的权限信息
	 */
	public void reloadUserPermission() {
		handler.sendEmptyMessage(26);
	}

	/**
	 * The user's privileges here: a silver ("1") or gold ("0") guard of the room, and a VIP (7104),
	 * super VIP (7105) or green card (7559) by the user's own entry in the room's list.
	 */
	final void reloadPermission() {
		// Only the exact values "1" and "0" count; any other value leaves both silver and gold at
		// 0.
		String safe = wrapRoomInfo.getIsUserSafe();
		isUserSilver = "1".equals(safe) ? 1 : 0;
		isUserGold = "0".equals(safe) ? 1 : 0;
		String priv = "";
		// priv comes from the last entry whose uid equals the loaded user's id. It stays empty for
		// a visitor or when no entry matches.
		for (UserInfoBean user : wrapRoomInfo.getWrapUserInfo().getAllList()) {
			if (GlobleValue.mUserBeans != null && GlobleValue.mUserBeans.getId().equals(user.getUid())
					&& user.getPriv() != null) {
				priv = user.getPriv();
			}
		}
		// The checks are substring tests on priv. For example, "7104,7559" gives isUserVip 1,
		// isUserSuperVip 0 and isUserGreenCard 1.
		isUserVip = priv.contains("7104") ? 1 : 0;
		isUserSuperVip = priv.contains("7105") ? 1 : 0;
		isUserGreenCard = priv.contains("7559") ? 1 : 0;
	}

	public void handleErrorResult(String flag, String message, Activity activity) {
		handleErrorResultBase(flag, message, activity);
	}

	final void getUserInfo(final String op, String ticket) {
		// The ticket is saved as the encpass before the fetch, so lodingSuccess and the sockets
		// built later read it through getEncpass.
		SaveUserInfoUtils.saveEncpass(RoomActivity.this, ticket);
		LogTool.login("getUserInfo-op:" + op );

		PartnerUserInfoEngine engine = new PartnerUserInfoEngine(ticket, new PartnerUserInfoCallBack() {

			@Override
			public void onSuccess(int flag, String text) {
				lodingSuccess();
			}

			@Override
			public void onError(String flag, String message, Activity activity) {
				showToast(message);
			}

			@Override
			public void onLoading() {

			}
		});

		engine.getUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case BUNDLE_PHONE_REQUEST: {
			// A missing result, or one without issucceed, closes the room after the toast. A
			// successful binding fetches the user info with the returned ticket.
			if (data != null) {
				boolean isSucceed = data.getBooleanExtra("issucceed", false);
				String ticket = data.getStringExtra("ticket");
				if (isSucceed) {
					getUserInfo(op, ticket);
				} else {
					Toast.makeText(RoomActivity.this, "为了您的账户安全，必须绑定手机才能使用", Toast.LENGTH_LONG).show();
					finish();
				}
			} else {
				Toast.makeText(RoomActivity.this, "为了您的账户安全，必须绑定手机才能使用", Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		}
		default:
			break;
		}

	}
}
