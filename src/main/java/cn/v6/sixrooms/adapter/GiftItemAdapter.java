/*
 * Shows one category of gifts as grid cells, each with a picture, a name and a price line. The
 * cell at the selected position gets a highlight background, and its view is published through
 * GlobleValue so the outer list's click handler can clear it later. Gifts tagged "12" show a count
 * from the RoomActivity's repertory data instead of a price, so for those gifts the context must
 * be a RoomActivity whenever GlobleValue.mUserBeans is non-null.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.utils.GiftEncUtils;

import java.util.ArrayList;

public class GiftItemAdapter extends BaseAdapter
{
	private static final String TAG = GiftItemAdapter.class.getSimpleName();
	private Context mContext;
	private ArrayList<GiftItemBean> giftItemBeans;
	/**
	 * -1 means no cell is selected. GiftListAdapter.updateSelected sets this to one position in
	 * the clicked grid's adapter and to -1 in every other cached adapter.
	 */
	private int selPosition = -1;
	
	public GiftItemAdapter(Context context, ArrayList<GiftItemBean> giftItemBeans)
	{
		mContext = context;
		this.giftItemBeans = giftItemBeans;
	}
	
	@Override
	public int getCount()
	{
		return giftItemBeans.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return giftItemBeans.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	public void setSeclection(int position)
	{
		selPosition = position;
	}
	
	@SuppressWarnings("deprecation")
    @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GiftItemBean giftItemBean = giftItemBeans.get(position);
		ViewHolder viewHolder = null;
		// Only RelativeLayout roots are reused. Any other convertView is discarded and a fresh
		// cell is inflated.
		if (convertView != null && convertView instanceof RelativeLayout)
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = View.inflate(mContext, R.layout.phone_room_gift_tag_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_gift_pic = (ImageView) convertView.findViewById(R.id.iv_gift_pic);
			viewHolder.tv_gift_price = (TextView) convertView.findViewById(R.id.tv_gift_price);
			viewHolder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
			viewHolder.rl_item_bg = (RelativeLayout) convertView.findViewById(R.id.rl_item_bg);
			// The layout's text size is read in pixels once, right after inflation and before any
			// resizing, so it can be restored later with COMPLEX_UNIT_PX.
			viewHolder.defaultPriceSize = viewHolder.tv_gift_price.getTextSize();
			convertView.setTag(viewHolder);
		}
		if (position == selPosition)
		{
			// Publishing the selected cell lets the list's click handler reset its background when
			// another cell is chosen.
			GlobleValue.setView(convertView);
			viewHolder.rl_item_bg.setBackgroundResource(R.drawable.rooms_third_album_picture_select);
		}
		else
		{
			// Color 0 is fully transparent, which clears a highlight left on a recycled cell.
			viewHolder.rl_item_bg.setBackgroundColor(0);
		}
		
		String gift_price = giftItemBean.getPrice();
		// Long prices get smaller text, e.g. "10000" (5 chars) uses 11 and "100000" uses 10.
		// Shorter prices use the size from the layout.
		if (gift_price.length() == 5)
		{
			viewHolder.tv_gift_price.setTextSize(11);
		}
		else if (gift_price.length() >= 6)
		{
			viewHolder.tv_gift_price.setTextSize(10);
		}
		else
		{
			// Restoring the size is needed because a recycled cell may still have 10 or 11 from a
			// longer price. The one-argument setTextSize calls above are in sp.
			viewHolder.tv_gift_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultPriceSize);
		}
		// Tag "12" gifts display an owned count, written as a number followed by "个", instead of a
		// price.
		if (giftItemBean.getTag().equals("12"))
		{
			ArrayList<RepertoryBean> aRepertoryData = new ArrayList<RepertoryBean>();
			// The repertory list is fetched only when user data exists. Otherwise the empty list
			// stays, size is 0 and the text ends up as "0个".
			if (GlobleValue.mUserBeans != null)
			{
				aRepertoryData = ((RoomActivity)mContext).getRepertoryData();
			}
			// When the activity returns null, "0个" is set here and again in the size-0 branch
			// below.
			if (aRepertoryData == null)
			{
				viewHolder.tv_gift_price.setText("0个");
			}
			int size = aRepertoryData == null ? 0 : aRepertoryData.size();
			if(size != 0)
			{
				// The text starts at "0个" so a count from a recycled view is not kept.
				viewHolder.tv_gift_price.setText("0个");
				// A matching gift ID writes its total. A non-matching entry writes "0个" only while
				// the text does not already contain "个", so a count set earlier in this loop is kept.
				for (int j = 0; j < size; j++)
					if (giftItemBean.getId().equals(aRepertoryData.get(j).getGiftID()))
					{
						viewHolder.tv_gift_price.setText(aRepertoryData.get(j).getGifTotal() + "个");
					}
					else if (!viewHolder.tv_gift_price.getText().toString().contains("个"))
					{
						viewHolder.tv_gift_price.setText("0个");
					}
			} else {
				viewHolder.tv_gift_price.setText("0个");
			}
		}
		else
		{
			// Other gifts show the price followed by "个" and "六币", so "500" becomes "500个六币".
			viewHolder.tv_gift_price.setText(gift_price + "个"+ "六币");
		}
		viewHolder.tv_gift_name.setText(giftItemBean.getName());
		// The bitmap is returned directly by GiftEncUtils, looked up by the gift's large file
		// name, on every bind.
		viewHolder.iv_gift_pic.setImageBitmap(GiftEncUtils.getInstance().getGiftByFileName(giftItemBean.getLargeName()));
		return convertView;
	}

    static class ViewHolder
	{
		RelativeLayout rl_item_bg;
		ImageView iv_gift_pic;
		TextView tv_gift_name;
		TextView tv_gift_price;
		/**
		 * Holds a value in pixels, as returned by getTextSize.
		 */
		float defaultPriceSize;
	}

	private GiftEncUtils.ImageLoadingListener mImageLoadingListener = new GiftEncUtils.ImageLoadingListener()
	{
		@Override
		public void onLoadingComplete(String path, Bitmap loadedImage, ImageView imageView)
		{
			if (imageView != null && loadedImage != null)
			{
				imageView.setImageBitmap(loadedImage);
			}
		}
	};
}
