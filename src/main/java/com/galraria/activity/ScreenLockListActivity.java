/*
 * Shows the lock styles as a two-column grid, with the saved style moved to the front and marked,
 * and sends a chosen style through pattern or number-code screens before it is stored. A static
 * list of LockInfo entries is shared by every instance of this screen. sortSelectedFirst reorders
 * that list against the static currentLockType, which starts from the "SCREEN_LOCK_ID" preference.
 * startLockSetting opens SetNineGridActivity or SetNumberPwdActivity when a code exists or must be
 * created, and otherwise stores the choice at once through selectLockType. Those screens answer
 * through preference flags, which onResume reads, acts on and resets each time this screen returns
 * to the front.
 */
package com.galraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galraria.adapter.BaseListAdapter;
import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;
import com.galraria.device.DisplayUtils;
import com.galraria.device.EventReporter;
import com.galraria.device.ToastUtils;
import com.galraria.model.LockInfo;
import com.galraria.model.LockType;
import com.galraria.service.SLAppication;
import com.galraria.view.CustomImageView;
import com.circle.beauty.R;

import java.util.ArrayList;

public class ScreenLockListActivity extends TitleActivity {

	/** 锁屏布局 */
	ListView listView;
	/** 私有式锁屏缓存记录 */
	static int currentLockType = WeatherPrefs.getInt2("SCREEN_LOCK_ID", 0);

	// 锁屏的Image展示大小规格
	private static final int gridSpacing = DisplayUtils.dipToPx(24.0F);
	/**
	 * Each cell image takes half of the screen width left after the spacing: if dipToPx(24) gives
	 * 72 on a 1080 px screen, the width is (1080 - 72) / 2 = 504 px.
	 */
	private static final int itemWidth = (DisplayUtils.getScreenWidth() - gridSpacing) / 2;
	private static final int itemHeight = DisplayUtils.dipToPx(160.0F);

	// 具体单项锁屏方式的集合
	private static ArrayList<LockInfo> lockTypes = new ArrayList<LockInfo>(4);

	// 以下静态代码块为本Activity的固定锁屏方式配置
	static {
		// Five entries go in despite the initial capacity of 4; the list simply grows. The block
		// runs once per class load, so the order it leaves persists across instances.
		lockTypes.add(new LockInfo(LockType.FourPoint));
		lockTypes.add(new LockInfo(LockType.LeftRight));
		lockTypes.add(new LockInfo(LockType.SlideUp));
		lockTypes.add(new LockInfo(LockType.NinePattern));
		lockTypes.add(new LockInfo(LockType.PasswordPattern));
		sortSelectedFirst();
	}

	/** 网格数据对应的列表显示适配器 */
	private ScreenLockAdapter adapter;

	/** 锁屏方式已变更，需重新排序刷新列表 */
	private boolean needRefresh = false;

	boolean firstLaunch = true;
	RelativeLayout tipLayout;
	RelativeLayout wallpaperLayout;
	ImageView lockScreenSwitch;
	ImageView wallpaperSwitch;
	Handler handler = new ScreenLockHandler(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.set_lockscreen_layout);
		setTitleRes(R.string.sl_lock_list_title);
		if (needRefresh && null != adapter) {
			sortSelectedFirst();
			needRefresh = false;
			adapter.notifyDataSetChanged();
		}
		// Sorted again on each creation because currentLockType may have changed since the class
		// was loaded.
		sortSelectedFirst();
		// 初始化列表
		adapter = new ScreenLockAdapter(new ScreenLockItemClickListener(this));
		adapter.setItems(lockTypes);
		listView = (ListView) findViewById(R.id.listView);
		tipLayout = (RelativeLayout) findViewById(R.id.tip_lockscreend_rl);
		wallpaperLayout = (RelativeLayout) findViewById(R.id.enable_wallpaper_rl);
		lockScreenSwitch =(ImageView) findViewById(R.id.enable_lockscreen);
		wallpaperSwitch =(ImageView) findViewById(R.id.enable_wallpaper);
		listView.setAdapter(adapter);
		DeviceUtils.bindCheckImage(this, "enable_lockscreen_value", lockScreenSwitch);
		DeviceUtils.bindCheckImage(this, "enable_wallpaper_change_value", wallpaperSwitch);
		
		// Only the value 1 counts as enabled and shows the grid and the wallpaper option. Any
		// other value, including the default 0, shows just the tip layout.
		int enable = WeatherPrefs.getInt2("enable_lockscreen_value", 0);
		if (enable == 1) {
			listView.setVisibility(View.VISIBLE);
			wallpaperLayout.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.GONE);
		}else {
			listView.setVisibility(View.GONE);
			wallpaperLayout.setVisibility(View.GONE);
			tipLayout.setVisibility(View.VISIBLE);
		}
		lockScreenSwitch.setOnClickListener(new ScreenLockMessageClickListener(this));
		wallpaperSwitch.setOnClickListener(new WallpaperChangeClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		WeatherPrefs.putBoolean("is_first_set_miui", false);
	}

	/**
	 * Type 3 is the pattern lock and type 4 is the number code. Any other type must first pass the
	 * stored pattern, which is checked before the number code, with isFromLockSure and the target
	 * id. It is saved directly only when neither code exists. Type 3 confirms an existing number
	 * code, else opens pattern setup if no pattern exists, else confirms the pattern. Type 4
	 * confirms the pattern, else the number code, else opens number setup. For example, choosing 4
	 * with only "lock_pwd" set opens SetNineGridActivity with hasBeCheckedId 4.
	 */
	public final void startLockSetting(final int lockType) {

		String lockPwd = WeatherPrefs.getString2("lock_pwd", "");
		String numberPwd = WeatherPrefs.getString2("lockscreen_number_pwd", "");
		Intent intent2 = new Intent(ScreenLockListActivity.this, SetNineGridActivity.class);
		Intent intent3 = new Intent(ScreenLockListActivity.this, SetNumberPwdActivity.class);
		// 3为图案锁，4为数字密码锁，其余方式需先验证已设置的密码
		if ((lockType != 3) && (lockType != 4)) {
			if (!TextUtils.isEmpty(lockPwd)) {
				intent2.putExtra("isFromLockSure", true);
				intent2.putExtra("hasBeCheckedId", lockType);
				startActivity(intent2);
			} else if (!TextUtils.isEmpty(numberPwd)) {
				intent3.putExtra("isFromLockSure", true);
				intent3.putExtra("hasBeCheckedId", lockType);
				startActivity(intent3);
			} else {
				selectLockType(lockType);
			}

		}
		if (lockType == 3) {
			if (!TextUtils.isEmpty(numberPwd)) {
				intent3.putExtra("isFromLockSure", true);
				intent3.putExtra("hasBeCheckedId", lockType);
				startActivity(intent3);
			} else if (TextUtils.isEmpty(lockPwd)) {
				intent2.putExtra("isFromLockSelect", true);
				startActivity(intent2);
			} else {
				intent2.putExtra("isFromLockSure", true);
				intent2.putExtra("hasBeCheckedId", lockType);
				startActivity(intent2);
			}
		}
		if (lockType == 4) {
			if (!TextUtils.isEmpty(lockPwd)) {
				intent2.putExtra("isFromLockSure", true);
				intent2.putExtra("hasBeCheckedId", lockType);
				startActivity(intent2);
			} else if (!TextUtils.isEmpty(numberPwd)) {
				intent3.putExtra("isFromLockSure", true);
				intent3.putExtra("hasBeCheckedId", lockType);
				startActivity(intent3);
			} else {
				intent3.putExtra("isFromLockSelect", true);
				startActivity(intent3);
			}
		}
	}

	/**
	 * 将已设置好的锁屏item设置到列表首位
	 */
	private static void sortSelectedFirst() {
		// Removing inside the for-each loop is followed at once by break, so iteration never
		// continues over the changed list. The match goes to index 0, and the rest keep their
		// relative order. With no match the list is unchanged.
		for (LockInfo vo : lockTypes) {
			if (vo.type == currentLockType) {
				lockTypes.remove(vo);
				lockTypes.add(0, vo);
				break;
			}
		}
	}
	
	/**
	 * 选中锁屏方式并保存
	 */
	private void selectLockType(final int lockType) {
		// The toast appears only for a real change to a type other than 1. Type 1 opens
		// SlideLeftRightSetActivity instead, and its toast comes from onResume's
		// slide_left_right_ensure branch.
		needRefresh = true;
		EventReporter.onEventWithValue(lockType + "", "wallpaper_locktype_changed");
		if (currentLockType != lockType && lockType != 1) {
			ToastUtils.showShort(R.string.sl_type_success);
		}
		currentLockType = lockType;
		WeatherPrefs.putInt("SCREEN_LOCK_ID", currentLockType);
		// Redraws the marks only; the list order is not re-sorted here.
		adapter.notifyDataSetChanged();
		if (currentLockType == 1) {
			startActivity(new Intent(this, SlideLeftRightSetActivity.class));
		}
	}

	@Override
	public void onResume() {
		// The target type for the confirmation branches below. Each operation uses a "started"
		// flag plus a result flag. The started flag is cleared once handled, so each outcome is
		// applied on one resume only.
		int locktype = WeatherPrefs.getInt2("SCREEN_LOCK_CURRENT_SELECTED", 0);
		boolean isSetPattern = WeatherPrefs.getBoolean2("SCREEN_LOCK_SET_PATTERN", false);

		boolean isSurePattern = WeatherPrefs.getBoolean2("SCREEN_LOCK_SURE_PATTERN", false);

		boolean isSetPatternResult = WeatherPrefs.getBoolean2("SCREEN_LOCK_SET_PATTERN_BEGIN_RESULT",
				false);

		boolean surePatternResult = WeatherPrefs.getBoolean2("SCREEN_LOCK_SURE_PATTERN_BEGIN_RESULT",
				false);

		boolean isSetPwd = WeatherPrefs.getBoolean2("SCREEN_LOCK_SET_PWD", false);
		boolean isSetPwdSure = WeatherPrefs.getBoolean2("SCREEN_LOCK_SET_PWD_SURE", false);
		boolean setPwdResult = WeatherPrefs.getBoolean2("SCREEN_LOCK_SET_PWD_RESLUT", false);

		boolean isFrom3_4 = WeatherPrefs.getBoolean2("lock_from_3_to_4", false);
		boolean isFrom4_3 = WeatherPrefs.getBoolean2("lock_from_4_to_3", false);
		boolean slide_left_right = WeatherPrefs.getBoolean2("slide_left_right_ensure", false);

		String lockPwd = WeatherPrefs.getString2("lock_pwd", "");
		String numberPwd = WeatherPrefs.getString2("lockscreen_number_pwd", "");
		Intent intent2 = new Intent(ScreenLockListActivity.this, SetNineGridActivity.class);
		Intent intent3 = new Intent(ScreenLockListActivity.this, SetNumberPwdActivity.class);

		// ----------左右滑动-------------//
		if (slide_left_right) {
			WeatherPrefs.putBoolean("slide_left_right_ensure", false);
			ToastUtils.showShort(R.string.sl_type_success);
		}
		// ------------------------首次图案锁设置成功-------------------------------
		if (isSetPattern) {
			if (isSetPatternResult) {
				selectLockType(3);
			}
			WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PATTERN", false);
		}
		// ---------保存图案密码------------
		String surePatternText = "isSurePattern:" + isSurePattern;
		// A confirmed pattern with target 4 and no number code yet marks a 3-to-4 switch and opens
		// number-code setup. Target 4 with an existing number code stores nothing here. Any other
		// target is saved directly.
		if (isSurePattern) {
			String surePatternResultText = "surePatternResult:" + isSurePattern;
			if (surePatternResult) {
				if (locktype == 4) {
					if (TextUtils.isEmpty(numberPwd)) {
						WeatherPrefs.putBoolean("lock_from_3_to_4", true);
						WeatherPrefs.putBoolean("lock_from_4_to_3", false);
						intent3.putExtra("isFromLockSelect", true);
						intent3.putExtra("isFrom3_4", true);
						startActivity(intent3);
					}
				} else {
					selectLockType(locktype);
				}
			}
			WeatherPrefs.putBoolean("SCREEN_LOCK_SURE_PATTERN", false);
		}
		// -----------------首次密码锁设置成功-----------------------------
		if (isSetPwd) {
			if (setPwdResult) {
				selectLockType(4);
			}
			WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD", false);
		}
		// ---------保存密码------------
		if (isSetPwdSure) {
			if (setPwdResult) {
				// Mirrors the pattern branch: a confirmed number code with target 3 and no pattern
				// yet marks a 4-to-3 switch and opens pattern setup.
				if (locktype == 3) {
					if (TextUtils.isEmpty(lockPwd)) {
						WeatherPrefs.putBoolean("lock_from_4_to_3", true);
						WeatherPrefs.putBoolean("lock_from_3_to_4", false);

						intent2.putExtra("isFromLockSelect", true);
						intent2.putExtra("isFrom4_3", true);
						startActivity(intent2);
					}
				} else {
					selectLockType(locktype);
				}
			}
			WeatherPrefs.putBoolean("SCREEN_LOCK_SET_PWD_SURE", false);
		}
		// A 3-to-4 switch whose number-code setup did not report success falls back to type 0 and
		// clears both switch flags.
		if (isFrom3_4 && !setPwdResult) {
			WeatherPrefs.putBoolean("lock_from_4_to_3", false);
			WeatherPrefs.putBoolean("lock_from_3_to_4", false);
			selectLockType(0);
		}
		// The same fallback for a 4-to-3 switch whose pattern setup failed.
		if (isFrom4_3 && !isSetPatternResult) {
			WeatherPrefs.putBoolean("lock_from_4_to_3", false);
			WeatherPrefs.putBoolean("lock_from_3_to_4", false);
			selectLockType(0);
		}

		super.onResume();
	}

	/**
	 * 私有式锁屏列表适配器，适用于2列网格结构的Item显示
	 */
	private final class ScreenLockAdapter extends BaseListAdapter<LockInfo> {

		public ScreenLockAdapter(View.OnClickListener l) {
			super(l);
		}

		@Override
		public final int getColumnCount() {
			return 2;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only when its tag is an ItemHolder; otherwise a fresh row
			// is inflated.
			ItemHolder holderView = null;
			if (convertView != null) {
				Object obj = convertView.getTag();
				if (obj != null && obj instanceof ItemHolder) {
					holderView = (ItemHolder) obj;
				}
			}
			if (holderView == null) {
				convertView = LayoutInflater.from(SLAppication.getAppContext()).inflate(R.layout.scrlock_list_item,
						null);
				holderView = new ItemHolder((ViewGroup) convertView);
			}

			for (int i = 0; i < getColumnCount(); i++) {
				LockInfo item = (LockInfo) getCell(position, i);
				// An empty cell, such as the right side of the last row when the count is odd, is
				// hidden with INVISIBLE so the row keeps its two-column spacing. Its tag is
				// cleared so a click carries no LockInfo.
				if (item == null) {
					holderView.layouts[i].setTag(null);
					holderView.layouts[i].setVisibility(View.INVISIBLE);
				} else {
					holderView.layouts[i].setVisibility(View.VISIBLE);
					holderView.layouts[i].setTag(item);
					// An OutOfMemoryError while loading the icon is swallowed, so the cell still
					// shows its title and mark.
					try {
						holderView.images[i].setImageResource(item.iconRes);
					} catch (OutOfMemoryError e) {
						// 内存不足时忽略
					}
					holderView.titles[i].setText(item.titleRes);
					// The mark is compared with the static currentLockType, so
					// notifyDataSetChanged after selectLockType moves it.
					if (item.type == currentLockType) {
						holderView.marks[i].setImageResource(R.drawable.item_current_selected);
					} else {
						holderView.marks[i].setImageResource(R.drawable.my_choice_nor);
					}
				}
			}
			return convertView;
		}

		/**
		 * Binds the left and right cells, attaches the adapter's listener to each, and fixes their
		 * image size to itemWidth by itemHeight. The arrays below are initialised before the
		 * constructor body runs.
		 */
		private final class ItemHolder {
			public ItemHolder(ViewGroup parent) {
				layouts[0] = parent.findViewById(R.id.left_layout);
				layouts[0].setOnClickListener(getClickListener());
				images[0] = (CustomImageView) layouts[0].findViewById(R.id.image);
				images[0].setImageSize(itemWidth, itemHeight);
				marks[0] = (ImageView) layouts[0].findViewById(R.id.mark);
				titles[0] = (TextView) layouts[0].findViewById(R.id.text);

				layouts[1] = parent.findViewById(R.id.right_layout);
				layouts[1].setOnClickListener(getClickListener());
				images[1] = (CustomImageView) layouts[1].findViewById(R.id.image);
				images[1].setImageSize(itemWidth, itemHeight);
				marks[1] = (ImageView) layouts[1].findViewById(R.id.mark);
				titles[1] = (TextView) layouts[1].findViewById(R.id.text);
			}

			CustomImageView[] images = new CustomImageView[2];
			ImageView[] marks = new ImageView[2];
			TextView[] titles = new TextView[2];
			View[] layouts = new View[2];
		}
	}
}
