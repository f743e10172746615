/*
 * Shows a user's profile (head portrait, follow and fan counts, alias, rid, two level progress
 * bars, coin and bean balances, the first three photos) and lets the owner replace the head
 * portrait. onCreate waits 500 ms, shows the loading overlay and resolves uid, either from the
 * "uid" extra or by a rid lookup; message 5 on mHandler then runs initView, initListener and
 * initData, in that order. The user-info callback fills userBean and calls updataUI, which starts
 * the photo request. isMyself compares uid with the global logged-in user and gates the recharge
 * part, the picture chooser and the binding-info request. openCamera stores tempFile and hasSD,
 * and onActivityResult reads them to pick between cropping a full-size image and uploading a
 * returned thumbnail.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.BundleInfoBean;
import cn.v6.sixrooms.bean.MBlogPictureBean;
import cn.v6.sixrooms.bean.MBlogPictureBeanData;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.BundleInfoEngine;
import cn.v6.sixrooms.engine.EngineCallBack;
import cn.v6.sixrooms.engine.PictureEngine;
import cn.v6.sixrooms.engine.RoomInfoEngine;
import cn.v6.sixrooms.engine.UploadHeadPortraitEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes for startActivityForResult, switched on in onActivityResult: the camera
	 * capture, the gallery pick, and the crop step that the gallery path and the SD-card camera
	 * path lead into.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CUT = 3;
	private static final String TAG = PersonalActivity.class.getSimpleName();
	private RelativeLayout rl_tx_personal, rl_richPart, rl_starPart, mRechargeView;
	/**
	 * Head portrait view, filled by updataUI and again by updateUserHeadImage after an upload
	 * succeeds.
	 */
	CircleImageView ivHeadIcon;
	private ImageView current_starLevel, next_starLevel, richProgressIn, starProgressIn, current_richLevel,
			next_richLevel;

	private TextView current_bean6, current_coin6, tvFansPersonal, tv_loadingHint;
	private TextView tv_gz_personal;
	private TextView title;
	private TextView tv_fromCamera, tv_fromGallery, tv_cancel, tvRidPersonal, distanceRich, distanceStar;
	private TextView but_back_personal;
	private View attenLine;
	/**
	 * Display width in pixels, recorded by initAnim during onCreate.
	 */
	public int width;
	/**
	 * Id of the profile being shown, set by getUidFromIntentData and compared with the logged-in
	 * user's id by isMyself.
	 */
	String uid;
	/**
	 * Null until the user-info request returns USERINFO_OK, so onClick checks it before opening
	 * the photo list.
	 */
	UserBean userBean;
	UserInfoEngine userInfoEngine;
	private UploadHeadPortraitEngine uploadEngine;
	private EditText et_nameP;
	private TranslateAnimation goDown, goUp;
	LinearLayout ll_animationPart;
	private RelativeLayout rl_progressBar;
	RelativeLayout rl_bgClickToCancel;
	private LinearLayout tvProp, tvGallery, ll_coin6, ll_bean6;
	ImageLoader mImageLoader;
	TextView galleryTvTipsNoPhoto;
	ImageView imageview_gallery_first, imageview_gallery_second, imageview_gallery_third;
	private InputMethodManager imm;
	private PictureEngine mbpEngine;
	/**
	 * File picked by openCamera; onActivityResult writes to it or reads it when the camera
	 * returns, so it must be set before the camera starts.
	 */
	private File tempFile;
	/**
	 * Sampled on each camera click and read again in onActivityResult to choose the path for the
	 * result; false until the first camera click.
	 */
	private boolean hasSD;
	/**
	 * Both bitmaps are kept in fields only so that onDestroy can recycle them.
	 */
	private Bitmap bitmapFromClip;
	private Bitmap bitmapFromIntent;
	private DisplayImageOptions menuOption;
	/**
	 * Every temporary camera file created by openCamera, deleted in onDestroy.
	 */
	private List<File> fileList;
	LinearLayout llBundleInfo;
	TextView tvBundlePhoneNumber;
	/**
	 * Time of the last accepted click, used by the 800 ms debounce in onClick.
	 */
	private long lastClickTime = 0l;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasSD = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_personal);
		mImageLoader = GlobleValue.mImageLoader;
		mRechargeView = (RelativeLayout) findViewById(R.id.mRechargeViewPersonal);
		ll_bean6 = (LinearLayout) findViewById(R.id.ll_bean6);
		ll_bean6.setOnClickListener(this);
		// Only records the display width; the chooser animations are built lazily later.
		initAnim();
		// onClick has no branch for this overlay, so a click on it only updates the debounce time.
		rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		rl_progressBar.setOnClickListener(this);
		tvProp = (LinearLayout) findViewById(R.id.ll_manage);
		tvProp.setOnClickListener(this);
		// Only the overlay and the uid lookup start here; every other view is looked up after
		// message 5 arrives.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				showLoadingDia(getResources().getString(R.string.loading));
				getUidFromIntentData();
			}
		}, 500);
	}

	@Override
	protected void onResume() {
		// On the first onResume the delayed initialisation has not run yet, so the text views are
		// still null and are skipped; later resumes refresh the balances from the global user
		// bean.
		if (isMyself()) {
			if (current_coin6 != null) {
				String coin6No = GlobleValue.mUserBeans.getCoin6();
				current_coin6.setText(coin6No != null ? coin6No : "0");
			}
			if (current_bean6 != null) {
				String bean6No = GlobleValue.mUserBeans.getWealth();
				current_bean6.setText(bean6No != null ? bean6No + "个" : "0个");
			}
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/************************* 初始化数据 ********************************/
	final boolean initData() {
		// Returns false with a toast when no uid is known; otherwise it starts the requests and
		// returns true.
		if (TextUtils.isEmpty(uid)) {
			hideLoadingDia();
			showToast(getResources().getString(R.string.cantFindUser));
			return false;
		} else {
			getUserInfo();
			if (isMyself()) {
				// Binding info is requested with the stored encpass rather than uid, so it is only
				// fetched for the owner's own profile.
				getBundleInfo();
			}
			return true;
		}
	}

	/**************************** 根据uid获取用户的绑定信息 ***********************/
	private void getBundleInfo() {
		String encpass = SaveUserInfoUtils.getEncpass(this);
		BundleInfoEngine engine = new BundleInfoEngine(new EngineCallBack() {

			@Override
			public void dealWithResultData(String status, String message, Object object) {
				// Only OK and ERROR are handled; any other status leaves the binding row
				// unchanged.
				switch (status) {
				case BundleInfoBean.OK:
					if (object != null) {
						BundleInfoBean userInfoBean = (BundleInfoBean) object;
						String mobile = userInfoBean.getMobile();
						// An empty mobile number leaves the phone text view as the layout set it.
						if (!TextUtils.isEmpty(mobile)) {
							tvBundlePhoneNumber.setText(mobile);
						}
					}
					break;
				case BundleInfoBean.ERROR:
					showToast(message);
					break;
				}
			}
		});
		engine.getBundleInfo(encpass);
	}

	final boolean isMyself() {
		// False when nobody is logged in; with an empty uid, equals returns false as well.
		return GlobleValue.mUserBeans == null ? false : GlobleValue.mUserBeans.getId().equals(uid);
	}

	/******************************* 根据uid获取UserBean的方法 **********************/
	void getUserInfo() {
		EngineCallBack listener = new EngineCallBack() {

			@Override
			public void dealWithResultData(String status, String message, Object object) {
				// The overlay is hidden before the branch, so it goes away for every status,
				// including unknown ones.
				hideLoadingDia();
				switch (status) {
				case UserBean.USERINFO_OK:
					if (object != null) {
						userBean = (UserBean) object;
						updataUI();
					}
					break;
				case UserBean.ERROR:
					showToast(message);
					// On ERROR the toast is shown and the whole activity closes.
					finish();
					break;
				case UserBean.DISMISS:
					hideAllWhenDismiss(UserBean.DISMISS);
					break;
				case UserBean.LOGINFAILED:
					hideAllWhenDismiss(UserBean.LOGINFAILED);
					break;
				}
			}

		};
		// A new engine is built on each call; requestUserInfo uses this field, so the assignment
		// has to come first.
		userInfoEngine = new UserInfoEngine(listener);
		requestUserInfo();
	}

	/**
	 * Created while the activity is constructed on the main thread, so every case runs on the UI
	 * thread: 2 and 4 come from upload callbacks, 5 from uid resolution; other codes are ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				hideLoadingDia();
				showToast("头像上传成功");
				break;
			case 4:
				hideLoadingDia();
				showToast("头像上传失败，请稍后重试");
				break;
			case 5:
				// 已拿到uid，初始化界面并请求数据
				initView();
				initListener();
				initData();
				break;
			}
		};
	};

	final void getUidFromIntentData() {
		// A non-empty "uid" extra wins; the "rid" extra is only looked at when it is missing or
		// empty.
		uid = getIntent().getStringExtra("uid");
		if (TextUtils.isEmpty(uid)) {
			// 如果uid是空的，去获取rid
			String rid = getIntent().getStringExtra("rid");
			if (!TextUtils.isEmpty(rid)) {
				EngineCallBack listener = new EngineCallBack() {

					@Override
					public void dealWithResultData(String status, String message, Object object) {
						switch (status) {
						// The resolved uid is read from the message argument; object is only
						// checked for non-null, and when it is null, control falls through into
						// the ERROR case, which hides the overlay and shows the message.
						case UserBean.RID_OK:
							if (object != null) {
								uid = message;
								mHandler.sendEmptyMessage(5);
								// Returning here keeps the success path from falling through into
								// the ERROR case.
								return;
							}
						case UserBean.ERROR:
							hideLoadingDia();
							showToast(message);
							break;
						}
					}
				};
				RoomInfoEngine engine = new RoomInfoEngine(listener, rid, null);
				engine.getUid();
			} else {
				hideLoadingDia();
				showToast(getResources().getString(R.string.cantFindUser));
			}

		} else {
			// Posting message 5 rather than calling initView directly lets both branches reach
			// initialisation the same way.
			mHandler.sendEmptyMessage(5);
		}
	}

	/********************** 拿到UserBean实体类的数据，用于更新UI **********************/
	private void requestUserInfo() {
		// Without a network the request is never sent; a toast is shown and the activity finishes.
		if (NetworkState.checkNet(this)) {
			userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(this), uid);
		} else {
			showToast(getResources().getString(R.string.tip_network_error_title));
			finish();
		}
	}

	/******************************* 初始化View *****************************/
	final void initView() {
		title = (TextView) findViewById(R.id.reply_title_name);
		but_back_personal = (TextView) findViewById(R.id.back);
		but_back_personal.setOnClickListener(this);
		rl_tx_personal = (RelativeLayout) findViewById(R.id.rl_tx_personal);
		ivHeadIcon = (CircleImageView) findViewById(R.id.iv_tx_personal);
		rl_bgClickToCancel = (RelativeLayout) findViewById(R.id.rl_bgClickToCancel);
		ll_animationPart = (LinearLayout) findViewById(R.id.ll_animationPart);
		tv_fromCamera = (TextView) findViewById(R.id.tv_fromCamera);
		tv_fromGallery = (TextView) findViewById(R.id.tv_fromGallery);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_gz_personal = (TextView) findViewById(R.id.tv_gz_personal);
		tvFansPersonal = (TextView) findViewById(R.id.tv_fx_personal);
		attenLine = findViewById(R.id.attenLine);
		et_nameP = (EditText) findViewById(R.id.et_name_personal);
		et_nameP.setLongClickable(false);
		tvRidPersonal = (TextView) findViewById(R.id.tv_fh_personal);
		galleryTvTipsNoPhoto = (TextView) findViewById(R.id.galleryTvTipsNoPhoto);
		tvGallery = (LinearLayout) findViewById(R.id.tv_xc_personal);
		imageview_gallery_first = (ImageView) findViewById(R.id.imageview_gallery_first);
		imageview_gallery_second = (ImageView) findViewById(R.id.imageview_gallery_second);
		imageview_gallery_third = (ImageView) findViewById(R.id.imageview_gallery_third);
		rl_richPart = (RelativeLayout) findViewById(R.id.rl_richPart);
		current_richLevel = (ImageView) findViewById(R.id.current_richLevel);
		richProgressIn = (ImageView) findViewById(R.id.richProgressIn);
		next_richLevel = (ImageView) findViewById(R.id.next_richLevel);
		distanceRich = (TextView) findViewById(R.id.distanceRich);
		rl_starPart = (RelativeLayout) findViewById(R.id.rl_starPart);
		current_starLevel = (ImageView) findViewById(R.id.current_starLevel);
		starProgressIn = (ImageView) findViewById(R.id.starProgressIn);
		next_starLevel = (ImageView) findViewById(R.id.next_starLevel);
		distanceStar = (TextView) findViewById(R.id.distanceStar);
		ll_coin6 = (LinearLayout) findViewById(R.id.ll_coin6);
		current_coin6 = (TextView) findViewById(R.id.current_coin6);
		current_bean6 = (TextView) findViewById(R.id.current_bean6);
		tv_loadingHint = (TextView) findViewById(R.id.tv_loadingHint);
		// 绑定信息
		llBundleInfo = (LinearLayout) findViewById(R.id.ll_bundle_info);
		tvBundlePhoneNumber = (TextView) findViewById(R.id.tv_bundle_phone_number);
		// The binding row does not react to taps and only shows the number set by getBundleInfo.
		llBundleInfo.setClickable(false);

	}

	/**
	 * Views are looked up on demand because the first call comes from the delayed runnable, before
	 * initView has set tv_loadingHint.
	 */
	private void showLoadingDia(String loadingText) {
		if (tv_loadingHint == null) {
			tv_loadingHint = (TextView) findViewById(R.id.tv_loadingHint);
		}
		tv_loadingHint.setText(loadingText);
		if (rl_progressBar == null) {
			rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		}
		rl_progressBar.setVisibility(View.VISIBLE);
	}

	final void hideLoadingDia() {
		// Relies on rl_progressBar having been found in onCreate.
		rl_progressBar.setVisibility(View.GONE);
	}

	final void initListener() {
		// Every viewer gets the portrait-row listener, but onClick only opens the chooser for the
		// owner, and the chooser's buttons get listeners only for the owner.
		rl_tx_personal.setOnClickListener(this);
		if (isMyself()) {
			rl_bgClickToCancel.setOnClickListener(this);
			tv_fromCamera.setOnClickListener(this);
			tv_fromGallery.setOnClickListener(this);
			tv_cancel.setOnClickListener(this);
		}
		tvGallery.setOnClickListener(this);
		ll_coin6.setOnClickListener(this);

	}

	private void initAnim() {
		width = this.getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public void onClick(View v) {

		// A click within 800 ms of the last accepted one is dropped without updating the time:
		// taps at 1000, 1500 and 1900 ms give accept, drop, accept (900 ms after 1000).
		if (System.currentTimeMillis() - lastClickTime < 800) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		int id = v.getId();
		if (id == R.id.back) {
			/***************** x按钮 *******************/
			finish();
		} else if (id == R.id.rl_bgClickToCancel) {
			/****************** 点击背景取消 ************************/
			hideImageModule();
		} else if (id == R.id.tv_fromCamera) {
			/**************** 拍照 *******************/
			hasSD = hasSDcard();
			openCamera();
			hideImageModule();
		} else if (id == R.id.tv_fromGallery) {
			/****************** 相册 ******************/
			openGallery();
			hideImageModule();
		} else if (id == R.id.tv_cancel) {
			/****************** 取消 ************************/
			hideImageModule();
		} else if (id == R.id.tv_xc_personal) {
			/****************** 相册 ***********************/
			if (!noPhoto) {
				if (userBean != null) {
					Intent intent = new Intent(this, MBlogPicActivity.class);
					// The user's id is passed under the "rid" key, together with the total photo
					// count from the photo request.
					intent.putExtra("rid", userBean.getId());
					intent.putExtra("total", totalNum);
					startActivity(intent);
				} else {
					showToast(getResources().getString(R.string.cantFindUser));
				}
			}
		} else if (id == R.id.ll_coin6) {
			/***************** 马上充值 ******************/
			Intent intent = new Intent(this, RechargeActivity.class);
			startActivity(intent);
		} else if (id == R.id.rl_tx_personal) {
			/****************** 上传头像 ******************************/
			if (isMyself()) {
				showImageModule();
			}
		} else if (id == R.id.ll_manage) {
			startActivity(new Intent(this, MyPropActivity.class));
		} else if (id == R.id.ll_bean6) {
			Intent ll_bean6 = new Intent(this, ExchangeBean6ToCoin6Activity.class);
			startActivity(ll_bean6);
		}
	}

	/**
	 * 调出图库。
	 */
	private void openGallery() {
		// The result comes back under PHOTO_REQUEST_GALLERY with the chosen image's Uri in
		// data.getData().
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

	}

	/**
	 * 调出相机
	 */

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String path;
		// With external storage mounted, the camera writes the full-size picture straight to the
		// timestamped file through EXTRA_OUTPUT.
		if (hasSD) {//判断是否有SD卡
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/" + System.currentTimeMillis() + ".jpg";
			File file = new File(path);
			tempFile = file;
			//有SD卡的话，就直接保存到SD卡上
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		} else {
			// Without it, the file goes in the app's private "photo" directory and is only written
			// later from the thumbnail the camera returns.
			path = getDir("photo", Context.MODE_PRIVATE).getAbsolutePath();
			path = path + "/" + System.currentTimeMillis() + ".jpg";
			File file = new File(path);
			tempFile = file;
			//没有SD卡的话，就获取返回的data，自己保存文件
		}
		// The file is listed for deletion even when nothing has been written to it yet; onDestroy
		// checks exists() first.
		if (fileList == null) {
			fileList = new ArrayList<File>();
		}
		fileList.add(tempFile);
		// Asks the camera to return a bitmap in the "data" extra, which the no-SD path reads.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);

	}

	/**
	 * 判断是否有SD卡。
	 */
	public boolean hasSDcard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; any other state, read-only mounts included, gives false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO://拍照
			// No-SD path: the returned thumbnail is saved to tempFile and uploaded by path, with
			// no crop step; a cancelled capture gives null data and a toast.
			if (!hasSD) {
				if (data == null) {
					showToast(getResources().getString(R.string.thereIsNoPhoto));
					break;
				}
				Bundle extras = data.getExtras();
				if (extras != null) {
					bitmapFromIntent = (Bitmap) extras.getParcelable("data");
					if (bitmapFromIntent != null) {
						FileUtil.saveBitmap(bitmapFromIntent, tempFile);
						uploadImage(tempFile.getAbsolutePath());
					} else {
						showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
					}
				} else {
					showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
				}
			} else if (tempFile.length() > 0)
				startPhotoZoom(Uri.fromFile(tempFile), 150);
			break;
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				// resultCode is not read; a cancelled pick is recognised only by null data.
				startPhotoZoom(data.getData(), 150);
			}
			break;
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The cropped bitmap is uploaded straight from memory, without being written
					// to a file.
					bitmapFromClip = (Bitmap) extras.getParcelable("data");
					if (bitmapFromClip != null) {
						uploadImage(bitmapFromClip);
					} else
						showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
				} else {
					showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
				}
			}
			break;
		}
		// super runs after the switch for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * object is either the cropped Bitmap or a saved file path; the engine and its callback are
	 * built on the first upload and reused for later ones.
	 */
	private void uploadImage(Object object) {
		showLoadingDia("正在上传头像...");
		if (uploadEngine == null) {
			uploadEngine = new UploadHeadPortraitEngine(new EngineCallBack() {

				@Override
				public void dealWithResultData(String status, String message, Object object) {
					switch (status) {
					case UploadHeadPortraitEngine.OK:
						mHandler.sendEmptyMessage(2);
						// The new portrait URL is applied only when the result object is a String,
						// both to the global user bean and to the bean shown here.
						if (object instanceof String) {
							String picuser = (String) object;
							if (GlobleValue.mUserBeans != null) {
								GlobleValue.mUserBeans.setPicuser(picuser);
							}
							if (userBean != null) {
								userBean.setPicuser(picuser);
								updateUserHeadImage();
							}
						}
						break;
					// ERROR hides the overlay and shows the server message directly, while FAILED
					// goes through message 4 for a fixed toast.
					case UploadHeadPortraitEngine.ERROR:
						hideLoadingDia();
						showToast(message);
						break;
					case UploadHeadPortraitEngine.FAILED:
						mHandler.sendEmptyMessage(4);
						break;
					case UploadHeadPortraitEngine.DISMISS:
						hideAllWhenDismiss(UploadHeadPortraitEngine.DISMISS);
						break;
					}
				}
			});
		}
		// 裁剪后返回的Bitmap
		if (object instanceof Bitmap) {
			uploadEngine.sendPic((Bitmap) object, SaveUserInfoUtils.getEncpass(this));
		} // 已保存的图片文件路径
		else {
			uploadEngine.sendPic(object.toString(), SaveUserInfoUtils.getEncpass(this));
		}
	}

	/********************** 头像裁剪的方法 **************************************************/
	private void startPhotoZoom(Uri uri, int size) {
		// Crop request: aspectX and aspectY of 4 give a square frame, and with size 150 the crop
		// returns a 150×150 bitmap in the "data" extra because return-data is set.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 4);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);

	}

	/**
	 * Slides the panel down by its own height over 200 ms; fillAfter keeps it off screen, and the
	 * background goes away only when the animation ends.
	 */
	private void hideImageModule() {
		if (goDown == null) {
			goDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			goDown.setDuration(200);
			goDown.setFillAfter(true);
			goDown.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					rl_bgClickToCancel.setVisibility(View.GONE);
				}
			});
		}
		ll_animationPart.startAnimation(goDown);
	}

	/**
	 * 获取圆角的DisplayImageOption
	 */
	private DisplayImageOptions getMenuRoundBitmapOption() {
		// Built once and cached: rounded corners of radius 100, scaled to fill exactly, decoded as
		// RGB_565.
		if (menuOption == null) {
			menuOption = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(100))
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return menuOption;
	}

	/************************* 更新UI操作 ***********************************/
	final void updataUI() {

		// Precondition: userBean is non-null and initView has run, since every field used below
		// comes from them.
		attenLine.setVisibility(View.VISIBLE);

		LinearLayout ll_recharge = (LinearLayout) findViewById(R.id.rechargePart);
		// The owner sees the recharge part, the camera icon and a fixed title; other viewers see
		// the alias as title and no recharge part.
		if (isMyself()) {
			ll_recharge.setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.ivIconCamera)).setVisibility(View.VISIBLE);
			title.setText(getResources().getString(R.string.userInfo));
		} else {
			ll_recharge.setVisibility(View.GONE);
			title.setText(userBean.getAlias());
		}
		mImageLoader.displayImage(userBean.getPicuser(), ivHeadIcon, GlobleValue.mOptions, imageLoadingListener);
		// 关注
		((TextView) findViewById(R.id.tv_fx_attentionNum)).setText(userBean.getFollownum());
		// 粉丝
		String fensi = userBean.getFansnum();
		// A missing fan count is shown as "0".
		fensi = fensi != null ? fensi : "0";
		tvFansPersonal.setText(fensi);

		et_nameP.setText(userBean.getAlias().trim());
		tvRidPersonal.setText(userBean.getRid());
		display3Photos();
		// 用户级别
		int richLevel = Integer.parseInt(userBean.getCoin6rank());
		int richCurrentImageResource = DrawableResourceUtils.getFortuneLevelImageResource(richLevel);
		setBg(current_richLevel, richCurrentImageResource);
		int richNextImageResource = DrawableResourceUtils.getFortuneLevelImageResource(richLevel + 1);
		setBg(next_richLevel, richNextImageResource);
		String richItem = userBean.getCoin6late();

		// Groups thousands, so 1234567 is shown as "1,234,567".
		DecimalFormat df = new DecimalFormat("###,###");

		distanceRich.setText("还差" + df.format(Long.parseLong(richItem)) + "六币");
		// The bar is sized from the amount still missing (coin6late) against the size of the level
		// step (coinstep).
		int richWidth = computeWidth(richItem, userBean.getCoinstep());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) richProgressIn.getLayoutParams();
		lp.width = richWidth;
		richProgressIn.setLayoutParams(lp);
		rl_richPart.setVisibility(View.VISIBLE);

		// 主播级别
		int starLevel = Integer.parseInt(userBean.getWealthrank());
		int starCurrentImageResource = DrawableResourceUtils.getStarLevelImageResource(starLevel);
		setBg(current_starLevel, starCurrentImageResource);
		int starNextImageResource = DrawableResourceUtils.getStarLevelImageResource(starLevel + 1);
		setBg(next_starLevel, starNextImageResource);

		String starItem = userBean.getWealtlate();
		distanceStar.setText("还差" + df.format(Long.parseLong(starItem)) + "六豆");
		int starWidth = computeWidth(starItem, userBean.getWealthstep());
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) starProgressIn.getLayoutParams();
		lp1.width = starWidth;
		starProgressIn.setLayoutParams(lp1);
		rl_starPart.setVisibility(View.VISIBLE);

		String coin6No = userBean.getCoin6();
		System.out.println("devuser_coin6: " + coin6No);
		current_coin6.setText(coin6No != null ? coin6No : "0");
		String bean6No = userBean.getWealth();
		current_bean6.setText(bean6No != null ? bean6No + "个" : "0个");
		hideLoadingDia();
	}

	private void setBg(View view, int location) {
		// A location of -1 is treated as having no drawable, and the view gets a white background
		// instead.
		if (location == -1) {
			view.setBackgroundColor(getResources().getColor(R.color.white));
		} else {
			view.setBackgroundResource(location);
		}
	}

	// 按剩余比例计算进度条宽度，以十分之一为单位向上取整，最多九格
	private int computeWidth(String item, String step) {
		// The bar shows the share already earned: (step − remaining) / step of 105 dp.
		float now = Float.parseFloat(item);
		float max = Float.parseFloat(step);
		new DensityUtil(this);

		int totalWidth = DensityUtil.dip2px((float) 105);
		// Worked case with totalWidth 210 px (singleWidth 21): remaining 300 of 1000 gives 147,
		// which falls in the bucket (126, 147] and stays 147; remaining 50 gives 199.5, which
		// rounds up to 210 and is capped at 189; remaining 1000 gives 0, which takes the else
		// branch.
		float width = (max - now) / max * totalWidth;
		float singleWidth = (float) totalWidth / 10F;

		if (width != 0) {
			for (int i = 0; i < 10; i++) {
				if (width > i * singleWidth && width <= (i + 1) * singleWidth) {
					width = (i + 1) * singleWidth;
					if (width >= singleWidth * 9) {
						width = singleWidth * 9;
					}
					break;
				}
			}
		} else {
			width = 0;
		}

		return (int) width;
	}

	/**
	 * Both are set by the photo callback and read by onClick for the photo list entry.
	 */
	int totalNum;
	boolean noPhoto = true;

	private void display3Photos() {

		// Status OK with a non-null bean clears noPhoto and records the total even if the list is
		// empty; an empty or null list then falls through into the NODATA case.
		EngineCallBack listener = new EngineCallBack() {

			@Override
			public void dealWithResultData(String status, String message, Object object) {
				switch (status) {
				case MBlogPictureBean.OK:
					if (object != null) {
						MBlogPictureBean mbPictureBean = (MBlogPictureBean) object;
						List<MBlogPictureBeanData> pictureList = mbPictureBean.getDataList();
						noPhoto = false;
						totalNum = mbPictureBean.getTotal();
						if (pictureList != null && pictureList.size() >= 1) {
							for (int i = 0; i < pictureList.size(); i++) {
								MBlogPictureBeanData mbPictureBeanData = pictureList.get(i);
								String picUrl = mbPictureBeanData.getPicurl();
								// Index 0 and 1 get their own views; any higher index goes to the
								// third view.
								if (i == 0) {
									mImageLoader.displayImage(picUrl, imageview_gallery_first, getMenuRoundBitmapOption(), imageLoadingListener);
								} else if (i == 1) {
									mImageLoader.displayImage(picUrl, imageview_gallery_second, getMenuRoundBitmapOption(), imageLoadingListener);
								} else {
									mImageLoader.displayImage(picUrl, imageview_gallery_third, getMenuRoundBitmapOption(), imageLoadingListener);
								}
							}
							// Returning here keeps a filled list from falling through into the
							// NODATA case.
							return;
						}
					}
				case MBlogPictureBean.NODATA:
					break;
				case MBlogPictureBean.ERROR:
					break;
				case MBlogPictureBean.NORESULT:
					// NODATA and ERROR leave noPhoto as it was, while NORESULT sets it to true so
					// that the photo list entry stays inert.
					noPhoto = true;
					break;
				case MBlogPictureBean.DISMISS:
					hideAllWhenDismiss(MBlogPictureBean.DISMISS);
					return;
				}
			}

		};
		mbpEngine = new PictureEngine(listener);
		// 请求第一页的三张照片
		mbpEngine.getMBlogPic(userBean.getId(), "1", "3");
	}

	@Override
	public void onBackPressed() {
		// While the chooser background is showing, Back closes the chooser instead of the
		// activity; before initView the field is null and Back behaves normally.
		if (rl_bgClickToCancel != null && rl_bgClickToCancel.getVisibility() != View.GONE) {
			hideImageModule();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// Releases the bitmaps kept from camera and crop results, then deletes every temporary
		// camera file that exists.
		if (bitmapFromIntent != null) {
			bitmapFromIntent.recycle();
		}
		if (bitmapFromClip != null) {
			bitmapFromClip.recycle();
		}
		if (fileList != null && fileList.size() > 0) {
			for (File file : fileList) {
				if (file != null && file.exists()) {
					file.delete();
				}
			}
		}
		super.onDestroy();
	}

	private void showImageModule() {
		// The background is made visible before the slide starts; the panel moves up from one own
		// height below to its place over 200 ms, built once and reused.
		rl_bgClickToCancel.setVisibility(View.VISIBLE);
		if (goUp == null) {
			goUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			goUp.setDuration(200);
			goUp.setFillAfter(true);
			goUp.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					rl_bgClickToCancel.setVisibility(View.VISIBLE);
				}
			});
		}
		ll_animationPart.startAnimation(goUp);

	}

	/**
	 * No-op loading listener shared by the portrait and photo requests.
	 */
	ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener();

	public void updateUserHeadImage() {
		// UNKNOW_PORTRAIT is replaced by the bundled placeholder drawable; any other URL is loaded
		// with the loader's default options, not GlobleValue.mOptions.
		if (UrlStrs.UNKNOW_PORTRAIT.equals(userBean.getPicuser())) {
			ivHeadIcon.setImageResource(R.drawable.rooms_third_common_head_portrait);
		} else {
			mImageLoader.displayImage(userBean.getPicuser(), ivHeadIcon);
		}
	}

}
