/*
 * Feeds a list widget one image row per NetPic, loading each picture from its source path through
 * the app-wide image loader. The list is held by reference, not copied, so the count and items
 * follow its current contents. Rows are recycled, with a ViewHolder kept in each view's tag.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.NetPic;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MBlogPicAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<NetPic> netPic;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private String uid;

	public MBlogPicAdapter(Activity context, List<NetPic> netPic, String uid) {
		super();
		this.netPic = netPic;
		this.mActivity = context;
		this.uid = uid;
		// Loader and display options come from shared globals, so they must be set before the
		// first row is drawn.
		mImageLoader = GlobleValue.mImageLoader;
		mOptions = GlobleValue.mOptions;

	}

	@Override
	public int getCount() {
		return netPic.size();
	}

	@Override
	public Object getItem(int position) {
		return netPic.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		final NetPic inf = netPic.get(position);
		// A new row is inflated and its ImageView cached in the tag only when no recycled view is
		// offered; otherwise the cached holder is reused.
		if (convertView == null) {
			h = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.phone_lv_mblogpic, null);
			h.posPic = (ImageView) convertView.findViewById(R.id.pospic);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		String path = inf.getSourcepath();
		if (!TextUtils.isEmpty(path)) {
			mImageLoader.displayImage(path, h.posPic, mOptions);
		} else {
			mImageLoader.cancelDisplayTask(h.posPic);
			h.posPic.setImageDrawable(null);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView posPic;
	}

}
