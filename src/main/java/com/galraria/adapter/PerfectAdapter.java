/*
 * Shows recommended entries one per row, each with a date block, a name, a picture count and three
 * preview images. The constructor loads two color arrays, which getView indexes by the weekday of
 * the entry's time to tint the day, month and divider. Both the more tag and the preview area
 * carry the entry as their tag and share the click listener passed in, so either one opens the
 * same entry.
 */
package com.galraria.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galraria.device.DisplayUtils;
import com.galraria.device.ImageLoader2;
import com.galraria.model.PerfectInfo;
import com.galraria.service.SLAppication;
import com.galraria.view.CustomImageView;
import com.circle.beauty.R;

import java.util.Calendar;

public final class PerfectAdapter extends BaseListAdapter<PerfectInfo> {
	private int[] dateColors, dividerColors;
	/**
	 * One large preview takes two thirds of the width left after five 8 dp gaps; at 1080 px with
	 * 24 px gaps that is (1080 - 120) * 2 / 3 = 640 px wide and 640 * 374 / 213 = 1123 px tall.
	 */
	private static final int previewWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(8.0F) * 5) * 2 / 3;
	private static final int previewHeight = previewWidth * 374 / 213;
	private static final int smallPreviewWidth = previewWidth / 2;
	/**
	 * Two small previews stack beside the large one with one gap between them: each is 320 px wide
	 * and (1123 - 24) / 2 = 549 px tall, so the pair matches the large preview's height.
	 */
	private static final int smallPreviewHeight = (previewHeight - DisplayUtils.dipToPx(8.0F)) / 2;
	
	public PerfectAdapter(OnClickListener listener) {
		super(listener);
		
		Context context = SLAppication.getAppContext();
		Resources resources = context.getResources();
		dateColors = resources.getIntArray(R.array.dateColor);
		dividerColors = resources.getIntArray(R.array.dividerColor);
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		PerfectHolder holder = null;
		if(convertView != null) {
			Object tag = convertView.getTag();
			if(tag != null && tag instanceof PerfectHolder) {
				holder = (PerfectHolder) tag;
			}
		}
		
		if(holder == null) {
			convertView = LayoutInflater.from(SLAppication.getAppContext()).inflate(R.layout.perfect_item, null);
			holder = new PerfectHolder();
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.month = (TextView) convertView.findViewById(R.id.month);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.moreTag = (LinearLayout) convertView.findViewById(R.id.more_tag);
			holder.previewLayout = (LinearLayout) convertView.findViewById(R.id.preview_layout);
			holder.preview1 = (CustomImageView) convertView.findViewById(R.id.preview1);
			holder.preview1.setFixedSize(previewWidth, previewHeight);
			holder.preview2 = (CustomImageView) convertView.findViewById(R.id.preview2);
			holder.preview2.setFixedSize(smallPreviewWidth, smallPreviewHeight);
			holder.preview3 = (CustomImageView) convertView.findViewById(R.id.preview3);
			holder.preview3.setFixedSize(smallPreviewWidth, smallPreviewHeight);
			convertView.setTag(holder);
		}
		
		PerfectInfo info = getItemAt(pos);
		Calendar calendar = Calendar.getInstance();
        // recomTime holds seconds as decimal text and is scaled to milliseconds; text that is not
        // a number makes parseLong throw.
        calendar.setTimeInMillis(Long.parseLong(info.recomTime) * 1000l);
        int week_of_day = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so a Saturday uses index 6 and both color arrays
        // need at least seven entries; index 0 is the fallback.
        if(week_of_day > 0 && week_of_day < 8) {
        	holder.day.setTextColor(dateColors[week_of_day - 1]);
        	holder.month.setTextColor(dateColors[week_of_day - 1]);
        	holder.divider.setBackgroundColor(dividerColors[week_of_day - 1]);
        }else {
        	holder.day.setTextColor(dateColors[0]);
        	holder.month.setTextColor(dateColors[0]);
        	holder.divider.setBackgroundColor(dividerColors[0]);
        }
        
        holder.day.setText("" + info.recomDay);
        // Months below 10 get a leading zero, so 3 shows as 03 before the month suffix.
        if(info.recomMonth < 10) {
        	holder.month.setText("0" + info.recomMonth + "月");
        }else {
        	holder.month.setText(info.recomMonth + "月");
        }
        
        holder.name.setText(info.girlName);
        holder.num.setText(info.pCount + "P");
        
        holder.moreTag.setOnClickListener(getClickListener());
        holder.moreTag.setTag(info);
        holder.previewLayout.setOnClickListener(getClickListener());
        holder.previewLayout.setTag(info);
        
        ImageLoader2.displayImage(info.url1, holder.preview1, R.drawable.icon_default);
        ImageLoader2.displayImage(info.url2, holder.preview2, R.drawable.icon_default);
        ImageLoader2.displayImage(info.url3, holder.preview3, R.drawable.icon_default);
        
		return convertView;
	}
	
	final class PerfectHolder {
		TextView day, month, name, num;
		View divider;
		LinearLayout moreTag, previewLayout;
		CustomImageView preview1, preview2, preview3;
	}

}
