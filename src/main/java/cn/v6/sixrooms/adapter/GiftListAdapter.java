/*
 * Drives a sticky-header list in which each row is one gift category, shown as a GridView under a
 * header carrying the category name. Each category's GiftItemAdapter is cached by tag, so its
 * selection state outlives row recycling. A cell click clears the previous highlight (both the
 * cell published in GlobleValue and the one kept in viewClick), highlights the clicked cell, and
 * marks the selection in exactly one cached adapter through updateSelected. It then reports the
 * clicked bean to the listener.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GiftListAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
	protected static final String TAG = GiftListAdapter.class.getSimpleName();
	private Context mContext;
	private ArrayList<WrapGiftItem> wrapGiftItems;
	/**
	 * The map is keyed by category tag, so two rows with an equal tag share the adapter built from
	 * whichever row was bound first.
	 */
	private Map<String, GiftItemAdapter> itemAdapters;
	OnSelectedListener listener;
	/**
	 * Only the key "0" is used, and it holds the last clicked cell.
	 */
	Map<String, View> viewClick;
	
	public GiftListAdapter(Context context, ArrayList<WrapGiftItem> wrapGiftItems)
	{
		mContext = context;
		this.wrapGiftItems = wrapGiftItems;
		itemAdapters = new HashMap<String, GiftItemAdapter>();
		viewClick = new HashMap<String, View>();
	}
	
	@Override
	public int getCount()
	{
		return wrapGiftItems.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return wrapGiftItems.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final WrapGiftItem wrapGiftItem = wrapGiftItems.get(position);
		ViewHolder viewHolder = null;
		// Only LinearLayout roots are reused as rows.
		if (convertView != null && convertView instanceof LinearLayout)
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		else
		{
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.phone_room_gift_list_item, null);
			viewHolder.gv_gift_list = (GridView) convertView.findViewById(R.id.gv_gift_list);
			convertView.setTag(viewHolder);
		}
		GiftItemAdapter giftItemAapter = itemAdapters.get(wrapGiftItem.getTag());
		if (giftItemAapter == null)
		{
			giftItemAapter = new GiftItemAdapter(mContext, wrapGiftItem.getGiftItemBeans());
			itemAdapters.put(wrapGiftItem.getTag(), giftItemAapter);
		}
		
		viewHolder.gv_gift_list.setAdapter(giftItemAapter);
		// The listener is set again on every bind so that it captures this row's wrapGiftItem.
		// Inside it, position refers to the cell within the grid, not to the row.
		viewHolder.gv_gift_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				// This is the cell GiftItemAdapter highlighted while binding its selected
				// position, which may differ from the last clicked cell.
				View view2 = GlobleValue.getView();
				if (view2 != null)
				{
					view2.setBackgroundColor(0);
				}
				// An empty map means this is the first click, so there is no earlier clicked cell
				// to clear.
				if (viewClick.size() == 0)
				{
					viewClick.put("0", view);
					view.setBackgroundResource(R.drawable.rooms_third_album_picture_select);
				}
				else
				{
					viewClick.get("0").setBackgroundColor(0);
					view.setBackgroundResource(R.drawable.rooms_third_album_picture_select);
					viewClick.put("0", view);
				}
				GiftItemAdapter giftItemAapter = (GiftItemAdapter) parent.getAdapter();
				// After this, a later rebind of any grid draws the highlight only at this position
				// in this grid.
				updateSelected(giftItemAapter, position, view);
				GiftItemBean giftItemBean = wrapGiftItem.getGiftItemBeans().get(position);
				if (listener != null)
				{
					listener.onSelected(giftItemBean);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Walks every cached adapter and compares them with equals, which neither GiftItemAdapter nor
	 * BaseAdapter overrides here. For example, after clicking cell 3 in category B, B's adapter
	 * holds 3 and A's holds -1. No notifyDataSetChanged is called, so cells already on screen
	 * change only through the click handler's background calls.
	 */
	final void updateSelected(GiftItemAdapter giftItemAapter, int position, View view)
	{
		for (Object obj : itemAdapters.keySet())
		{
			GiftItemAdapter temp = itemAdapters.get(obj);
			if (giftItemAapter.equals(temp))
			{
				temp.setSeclection(position);
			}
			else
			{
				temp.setSeclection(-1);
			}
		}
	}
	
	public interface OnSelectedListener
	{
		void onSelected(GiftItemBean giftItemBean);
	}
	
	public void setOnSelectedListener(OnSelectedListener listener)
	{
		this.listener = listener;
	}

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        WrapGiftItem wrapGiftItem = wrapGiftItems.get(position);
        HeaderViewHolder headerViewHolder = null;
        if (convertView != null && convertView instanceof LinearLayout)
        {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        else
        {
            convertView = View.inflate(mContext, R.layout.phone_room_gift_list_header, null);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.tv_gift_tag = (TextView) convertView.findViewById(R.id.tv_gift_tag);
            // The original background is captured once on inflation so that recycled headers can
            // get it back.
            headerViewHolder.defaultBg = headerViewHolder.tv_gift_tag.getBackground();
            convertView.setTag(headerViewHolder);
        }
        headerViewHolder.tv_gift_tag.setText(wrapGiftItem.getTagName());
        // The "库存" header gets its own background. Every other header restores the captured
        // default, so a recycled view does not keep the inventory look.
        if ("库存".equals(wrapGiftItem.getTagName()))
        {
        	headerViewHolder.tv_gift_tag.setBackgroundResource(R.drawable.rooms_third_giftpage_inventory_item_bg);
        }
        else
        {
        	headerViewHolder.tv_gift_tag.setBackgroundDrawable(headerViewHolder.defaultBg);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position)
    {
        // Each position is its own header id, so every row gets a separate header.
        return position;
    }
    
    static class HeaderViewHolder
    {
        TextView tv_gift_tag;
        Drawable defaultBg;
    }
    
    static class ViewHolder
    {
        GridView gv_gift_list;
    }
}
