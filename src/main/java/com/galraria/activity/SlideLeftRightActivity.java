/*
 * Shows a lock screen that unlocks by sliding a view left or right, with an icon on each side for
 * the action picked in the settings screen. onCreate reads eight one-hot flags from WeatherPrefs
 * into static fields and then posts message -3, so that BitmapLoadHandler loads four bitmaps and
 * puts the picked one on each side. OriginalSlideView reports events through the FlingListener
 * callbacks. A drag enlarges one icon and dims the other, settling shrinks it back, and a
 * slide-out opens the picked app or finishes. enlargeView and shrinkView share the scale and flag
 * fields, so they must alternate.
 */
package com.galraria.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DisplayUtils;
import com.galraria.device.DeviceUtils;
import com.galraria.view.OriginalSlideView;
import com.circle.beauty.R;

/**
 * 左右滑动解锁的锁屏，滑出后打开所选的应用或直接解锁
 * */
public class SlideLeftRightActivity extends LockScreenBaseActivity implements
		OriginalSlideView.FlingListener {
	
	/**
	 * Source of every callback in this class; it is wired up by setFlingListener in onCreate.
	 */
	OriginalSlideView slideView; 
	private ImageView leftArrow; //左箭头
	private ImageView rightArrow; //右箭头
	/**
	 * Despite its name, this shows whichever bitmap the left_* flags pick, so it is not always the
	 * camera.
	 */
	private ImageView cameraIcon; //左边图标
	/**
	 * Shows whichever bitmap the right_* flags pick; homeBitmap is the fallback.
	 */
	private ImageView homeIcon;  //右边图标
	/**
	 * These stay null until message -3 is handled, and they also stay null if loading runs out of
	 * memory, so every use checks for null first.
	 */
	private Bitmap homeBitmap = null;
	private Bitmap cameraBitmap = null;
	private Bitmap mmsBitmap = null;
	private Bitmap phoneBitmap = null;
	/**
	 * Value 1 marks the chosen row. Row one maps to finish and the home bitmap, two to SMS and the
	 * mms bitmap, three to camera, four to dialer and the phone bitmap. The fields are static, so
	 * all instances share them, and they are reloaded on each onCreate.
	 */
	private static int leftOneSelected = 0;
	private static int leftTwoSelected = 0;
	private static int leftThreeSelected = 0;
	private static int leftFourSelected = 0;

	private static int rightOneSelected = 0;
	private static int rightTwoSelected = 0;
	private static int rightThreeSelected = 0;
	private static int rightFourSelected = 0;


  	ImageView clingView;
	private BitmapLoadHandler handler;
	AnimationDrawable leftArrowAnim = null;
	AnimationDrawable rightArrowAnim = null;
	/**
	 * Total scale applied to the unscaled source bitmap, not a step. It goes from 1.0 to 1.25 on
	 * enlarge and back to 1.0 on shrink.
	 */
	private float scaleX = 1.0f, scaleY = 1.0f;  // 位图在此处缩放 
	/**
	 * Exactly one of enlarged and shrunk is true. Together they stop repeated drag callbacks from
	 * compounding the scale.
	 */
	private boolean enlarged = false;
	private boolean shrunk = true;
	/**
	 * Records which icon was enlarged last, so onSettle shrinks that same one.
	 */
	private boolean cameraFocused = false;  //分别表示焦点为摄像头、右侧控制图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slide_left_right);
		// Created on the main thread, so its messages run on the UI thread, where ImageViews may
		// be changed.
		handler = new BitmapLoadHandler();
		clingView = (ImageView)findViewById(R.id.cling_img);
		cameraIcon = (ImageView) findViewById(R.id.slide_lockscreen_camera);
		homeIcon = (ImageView) findViewById(R.id.slide_lockscreen_home);
		slideView = (OriginalSlideView) findViewById(R.id.slide_left_right_view);
		// Defaults to true, so the guide image shows until a false value is stored under this key.
		boolean isFirstShow = WeatherPrefs.getBoolean2("is_first_show_cling", true);
		//处理显示箭头
		leftArrow = (ImageView) findViewById(R.id.slide_left_arrow);
		leftArrow.setImageResource(R.anim.arrow_left_anim);
		leftArrowAnim = (AnimationDrawable) leftArrow.getDrawable();
		rightArrow = (ImageView) findViewById(R.id.slide_right_arrow);
		rightArrow.setImageResource(R.anim.arrow_right_anim);
		rightArrowAnim = (AnimationDrawable) rightArrow.getDrawable();
		// While the guide image is visible, both arrow animations stay stopped.
		if(isFirstShow){
			clingView.setImageResource(R.drawable.user_guide_cling);
			clingView.setVisibility(View.VISIBLE);
			leftArrowAnim.stop();
			rightArrowAnim.stop();
		} else{
			clingView.setVisibility(View.GONE);
			leftArrowAnim.start();
			rightArrowAnim.start();
		}
	
		slideView.setFlingListener(this);
		// The flags are read before message -3 is sent, because the handler picks bitmaps by these
		// values.
		leftOneSelected = WeatherPrefs.getInt2("left_one_selected", 0);
		leftTwoSelected = WeatherPrefs.getInt2("left_two_selected", 0);
		leftThreeSelected = WeatherPrefs.getInt2("left_three_selected", 0);
		leftFourSelected = WeatherPrefs.getInt2("left_four_selected", 0);

		rightOneSelected = WeatherPrefs.getInt2("right_one_selected", 0);
		rightTwoSelected = WeatherPrefs.getInt2("right_two_selected", 0);
		rightThreeSelected = WeatherPrefs.getInt2("right_three_selected", 0);
		rightFourSelected = WeatherPrefs.getInt2("right_four_selected", 0);

		// Queued rather than run inline, so the bitmaps load after onCreate returns.
		handler.sendEmptyMessage(-3);

		clingView.setOnClickListener(new ClingDismissClickListener(this));
	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Uses the right_* flags. The first flag equal to 1, checked in order one to four, wins. Row
	 * one, and the case where no flag is set, both finish. Example: rightThreeSelected = 1 opens
	 * the camera and does not finish here.
	 */
	@Override
	public final void onSlideOutLeft() {
		if(rightOneSelected == 1){
			finish();
		} 
		else if(rightTwoSelected == 1){
			DeviceUtils.openSmsApp(SlideLeftRightActivity.this);
		} 
		else if(rightThreeSelected == 1){
			DeviceUtils.openCamera(SlideLeftRightActivity.this);
		}
		else if(rightFourSelected == 1){
			DeviceUtils.openDialer(SlideLeftRightActivity.this);
		} else {
			finish();
		}
	}

	@Override
	public final void onSlideOutRight() {
		// Mirror of onSlideOutLeft, using the left_* flags instead.
		if(leftOneSelected == 1){
			finish();
		} 
		else if(leftTwoSelected == 1){
			DeviceUtils.openSmsApp(SlideLeftRightActivity.this);
		} 
		else if(leftThreeSelected == 1){
			DeviceUtils.openCamera(SlideLeftRightActivity.this);
		} 
		else if(leftFourSelected == 1){
			DeviceUtils.openDialer(SlideLeftRightActivity.this);
		}
		else {
			finish();
		}
	}

	/**
	 * Enlarges the right icon, fades the left icon to alpha 50 and hides the left arrow.
	 */
	@Override
	public final void onDragBackward() {
		//放大 home
		enlargeView(homeIcon);
		cameraIcon.setAlpha(50);
		leftArrow.setAlpha(0);
		homeIcon.setAlpha(255);
		rightArrow.setAlpha(255);
	}

	/**
	 * Mirror of onDragBackward: enlarges the left icon and fades the right side.
	 */
	@Override
	public final void onDragForward() {
		//放大 摄像头
		enlargeView(cameraIcon);
		cameraIcon.setAlpha(255);
		leftArrow.setAlpha(255);
		homeIcon.setAlpha(50);
		rightArrow.setAlpha(0);
	}


	@Override
	public final void onSettle() {
		// Shrinks the icon that cameraFocused names. If nothing is enlarged, shrunk is already
		// true and shrinkView returns at once.
		if(cameraFocused){
			shrinkView(cameraIcon);
		}else {
			shrinkView(homeIcon);
		}
		// Full opacity returns on every settle, whichever side was dimmed.
		cameraIcon.setAlpha(255);
		leftArrow.setAlpha(255);
		homeIcon.setAlpha(255);
		rightArrow.setAlpha(255);
	}
	
	  /**
     * 放大显示隐藏图标
     * @param cameraIcon 要放大的图标
     * */
    private void enlargeView(ImageView cameraIcon){
    	// The source bitmap is picked by the same flag order the handler uses, with homeBitmap as
    	// the fallback. If no bitmap has loaded, both sizes stay 0 and no bitmap is created, but
    	// the scale and flags still change.
    	int srcWidth = 0;
		int srcHeight = 0;
		
		// An early return here means a stream of drag callbacks scales the icon only once.
		if(enlarged){
			return;
		}
		if(cameraIcon == this.cameraIcon){ //放大左侧图标
			if(homeBitmap != null && leftOneSelected == 1){
				srcWidth = homeBitmap.getWidth();
				srcHeight = homeBitmap.getHeight();
			} else if(mmsBitmap != null && leftTwoSelected == 1){
				srcWidth = mmsBitmap.getWidth();
				srcHeight = mmsBitmap.getHeight();
			} else if(cameraBitmap != null && leftThreeSelected == 1){
				srcWidth = cameraBitmap.getWidth();
				srcHeight = cameraBitmap.getHeight();
			} else if(phoneBitmap != null && leftFourSelected == 1){
				srcWidth = phoneBitmap.getWidth();
				srcHeight = phoneBitmap.getHeight();
			} else if(homeBitmap != null){
				srcWidth = homeBitmap.getWidth();
				srcHeight = homeBitmap.getHeight();
			}
			
		} else{
			if(homeBitmap != null && rightOneSelected == 1){
				srcWidth = homeBitmap.getWidth();
				srcHeight = homeBitmap.getHeight();
			} else if(mmsBitmap != null && rightTwoSelected == 1){
				srcWidth = mmsBitmap.getWidth();
				srcHeight = mmsBitmap.getHeight();
			} else if(cameraBitmap != null && rightThreeSelected == 1){
				srcWidth = cameraBitmap.getWidth();
				srcHeight = cameraBitmap.getHeight();
			} else if(phoneBitmap != null && rightFourSelected == 1){
				srcWidth = phoneBitmap.getWidth();
				srcHeight = phoneBitmap.getHeight();
			} else if(homeBitmap != null){
				srcWidth = homeBitmap.getWidth();
				srcHeight = homeBitmap.getHeight();
			}
		}
    
		// Example: 1.0 becomes 1.25, so a 96x96 source yields a 120x120 bitmap. Each resize starts
		// from the unscaled source, so scaleX is the total scale.
		scaleX *= 1.25;
		scaleY *= 1.25;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);// 长和宽放大缩小的比例
		Bitmap resizedBitmap = null;
			
		// This must pick the same source as the first chain, because srcWidth and srcHeight
		// describe that bitmap's region.
		if(cameraIcon == this.cameraIcon){
			if(homeBitmap != null && leftOneSelected == 1){
				resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(mmsBitmap != null && leftTwoSelected == 1){
				resizedBitmap = Bitmap.createBitmap(mmsBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(cameraBitmap != null && leftThreeSelected == 1){
				resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(phoneBitmap != null && leftFourSelected == 1){
				resizedBitmap = Bitmap.createBitmap(phoneBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(homeBitmap != null ){
				resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			}
			
			if(resizedBitmap != null){
				cameraIcon.setImageBitmap(resizedBitmap);
			}
			// true marks the left icon as the focused one for onSettle.
			cameraFocused = true;
		} else{
			if(homeBitmap != null && rightOneSelected == 1){
				resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(mmsBitmap != null && rightTwoSelected == 1){
				resizedBitmap = Bitmap.createBitmap(mmsBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(cameraBitmap != null && rightThreeSelected == 1){
				resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(phoneBitmap != null && rightFourSelected == 1){
				resizedBitmap = Bitmap.createBitmap(phoneBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(homeBitmap != null ){
				resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			}
			
			if(resizedBitmap != null){
				// This is the parameter, not the field, so on this branch it is the right icon
				// that was passed in.
				cameraIcon.setImageBitmap(resizedBitmap);
			}
			// false tells onSettle to shrink the right icon.
			cameraFocused = false;
		}
		
		enlarged = true;
		shrunk = false;

    }
    
    private void shrinkView(ImageView cameraIcon){
    	// Reverse of enlargeView, with the same source choice. It returns early when already
    	// shrunk.
    	int srcWidth = 0;
		int srcHeight = 0;
		
		if(shrunk){
			return;
		}
		if(cameraIcon == this.cameraIcon){
			if(homeBitmap != null && leftOneSelected == 1){
				srcWidth = homeBitmap.getWidth();
				srcHeight = homeBitmap.getHeight();
			} else if(mmsBitmap != null && leftTwoSelected == 1){
				srcWidth = mmsBitmap.getWidth();
				srcHeight = mmsBitmap.getHeight();
			} else if(cameraBitmap != null && leftThreeSelected == 1){
				srcWidth = cameraBitmap.getWidth();
				srcHeight = cameraBitmap.getHeight();
			} else if(phoneBitmap != null && leftFourSelected == 1){
				srcWidth = phoneBitmap.getWidth();
				srcHeight = phoneBitmap.getHeight();
			} else if(homeBitmap != null ){
				srcWidth = homeBitmap.getWidth();
				srcHeight = homeBitmap.getHeight();
			}
		} else{
			if(homeBitmap != null && rightOneSelected == 1){
				srcWidth = homeBitmap.getWidth();
				srcHeight = homeBitmap.getHeight();
			} else if(mmsBitmap != null && rightTwoSelected == 1){
				srcWidth = mmsBitmap.getWidth();
				srcHeight = mmsBitmap.getHeight();
			} else if(cameraBitmap != null && rightThreeSelected == 1){
				srcWidth = cameraBitmap.getWidth();
				srcHeight = cameraBitmap.getHeight();
			} else if(phoneBitmap != null && rightFourSelected == 1){
				srcWidth = phoneBitmap.getWidth();
				srcHeight = phoneBitmap.getHeight();
			} else if(homeBitmap != null ){
				srcWidth = homeBitmap.getWidth();
				srcHeight = homeBitmap.getHeight();
			}
		}
    

		// 1.25 × 0.8 = 1.0, so a 96x96 source is drawn at 96x96 again after shrinking.
		scaleX *= 0.8;
		scaleY *= 0.8;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);// 长和宽放大缩小的比例
		Bitmap resizedBitmap = null;
			// As in enlargeView, this chain must match the one that set srcWidth and srcHeight.
			if(cameraIcon == this.cameraIcon){
			if(homeBitmap != null && leftOneSelected == 1){
				resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(mmsBitmap != null && leftTwoSelected == 1){
				resizedBitmap = Bitmap.createBitmap(mmsBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(cameraBitmap != null && leftThreeSelected == 1){
				resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(phoneBitmap != null && leftFourSelected == 1){
				resizedBitmap = Bitmap.createBitmap(phoneBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(homeBitmap != null ){
				resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			}
			if(resizedBitmap != null){
				cameraIcon.setImageBitmap(resizedBitmap);
			}
		} else{
			if(homeBitmap != null && rightOneSelected == 1){
				resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(mmsBitmap != null && rightTwoSelected == 1){
				resizedBitmap = Bitmap.createBitmap(mmsBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(cameraBitmap != null && rightThreeSelected == 1){
				resizedBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(phoneBitmap != null && rightFourSelected == 1){
				resizedBitmap = Bitmap.createBitmap(phoneBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			} else if(homeBitmap != null ){
				resizedBitmap = Bitmap.createBitmap(homeBitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			}
			
			if(resizedBitmap != null){
				cameraIcon.setImageBitmap(resizedBitmap);
			}
		}
		
		// Resets the flags so the next drag can enlarge again.
		enlarged = false;
		shrunk = true;
    }


	
	/**
	 * Handles only message -3; every other code is ignored.
	 */
	private final class BitmapLoadHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case -3:

				// An OutOfMemoryError here is caught and ignored. The icons keep their previous
				// image, and any bitmap not yet loaded stays null.
				try {
					// All four bitmaps load before either icon is set, so the homeBitmap fallback
					// is available to both sides.
					cameraBitmap = DisplayUtils.loadBitmap(R.drawable.ic_camera);
					homeBitmap = DisplayUtils.loadBitmap(R.drawable.ic_lockscreen_home);
					mmsBitmap = DisplayUtils.loadBitmap(R.drawable.ic_mms);
					phoneBitmap = DisplayUtils.loadBitmap(R.drawable.ic_phone);
					// Same order as onSlideOutRight, so the left icon shows the action a right
					// slide-out performs.
					if(leftOneSelected == 1 && homeBitmap != null){
						cameraIcon.setImageBitmap(homeBitmap);
					}else if(leftTwoSelected == 1 && mmsBitmap != null){
						cameraIcon.setImageBitmap(mmsBitmap);
					}else if(leftThreeSelected == 1 && cameraBitmap != null){
						cameraIcon.setImageBitmap(cameraBitmap);
					}else if(leftFourSelected == 1 && phoneBitmap != null){
						cameraIcon.setImageBitmap(phoneBitmap);
					} else{
						if(homeBitmap != null){
							cameraIcon.setImageBitmap(homeBitmap);
						}
					}
					// Same order as onSlideOutLeft, using the right_* flags.
					if(rightOneSelected == 1 && homeBitmap != null){
						homeIcon.setImageBitmap(homeBitmap);
					}else if(rightTwoSelected == 1 && mmsBitmap != null){
						homeIcon.setImageBitmap(mmsBitmap);
					}else if(rightThreeSelected == 1 && cameraBitmap != null){
						homeIcon.setImageBitmap(cameraBitmap);
					}else if(rightFourSelected == 1 && phoneBitmap != null){
						homeIcon.setImageBitmap(phoneBitmap);
					} else {
						if(homeBitmap != null){
							homeIcon.setImageBitmap(homeBitmap);
						}
					}
				} catch (OutOfMemoryError e) {
				}			
				break;
			default:
				break;
			}
		}
	}

	
}
