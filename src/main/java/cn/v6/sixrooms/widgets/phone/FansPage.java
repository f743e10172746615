package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.FansListEngine;
import cn.v6.sixrooms.utils.DrawableResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's fans list of the room's more menu: the fans of this show, of this month, or of all
 * time, the most giving first. It loads again when the room hears that the list changed.
 */
public class FansPage extends RelativeLayout implements View.OnClickListener, FansListEngine.FansListCallBack {
	public LinearLayout ll_fans_page;
	private TextView tv_now_fans, tv_month_fans, tv_super_fans, fanspage_nodata;
	private final List<FansBean> fans = new ArrayList<FansBean>();
	private final FansAdapter adapter = new FansAdapter();
	private final FansListEngine engine = new FansListEngine(this);
	private final String anchorUid;
	private String type = "now";

	public FansPage(Context context, WrapRoomInfo wrapRoomInfo) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.phone_room_fans_page, this, true);
		anchorUid = wrapRoomInfo.getRoominfoBean().getId();
		ll_fans_page = (LinearLayout) findViewById(R.id.ll_fans_page);
		tv_now_fans = (TextView) findViewById(R.id.tv_now_fans);
		tv_month_fans = (TextView) findViewById(R.id.tv_month_fans);
		tv_super_fans = (TextView) findViewById(R.id.tv_super_fans);
		fanspage_nodata = (TextView) findViewById(R.id.fanspage_nodata);
		((ListView) findViewById(R.id.lv_follower)).setAdapter(adapter);
		tv_now_fans.setOnClickListener(this);
		tv_month_fans.setOnClickListener(this);
		tv_super_fans.setOnClickListener(this);
		findViewById(R.id.iv_title_close).setOnClickListener(this);
		select(tv_now_fans, "now");
	}

	/** The list changed at tm: the shown list loads again. */
	public void updateFansTime(String tm) {
		if (ll_fans_page.isShown()) {
			engine.getFansList(anchorUid, type);
		}
	}

	private void select(TextView tab, String type) {
		this.type = type;
		int normal = getResources().getColor(R.color.fans_list_black_name);
		tv_now_fans.setTextColor(normal);
		tv_month_fans.setTextColor(normal);
		tv_super_fans.setTextColor(normal);
		tab.setTextColor(getResources().getColor(R.color.fans_select_color));
		engine.getFansList(anchorUid, type);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_now_fans) {
			select(tv_now_fans, "now");
		} else if (id == R.id.tv_month_fans) {
			select(tv_month_fans, "month");
		} else if (id == R.id.tv_super_fans) {
			select(tv_super_fans, "super");
		} else {
			ll_fans_page.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleResult(List<FansBean> list) {
		fans.clear();
		fans.addAll(list);
		adapter.notifyDataSetChanged();
		fanspage_nodata.setVisibility(fans.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void error(String code, String msg) {
		handleResult(new ArrayList<FansBean>());
	}

	/** A row: the place, the wealth level, the name and the coins given. */
	class FansAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return fans.size();
		}

		@Override
		public Object getItem(int position) {
			return fans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView : View.inflate(getContext(), R.layout.phone_room_fans_list_item, null);
			FansBean fan = fans.get(position);
			((TextView) row.findViewById(R.id.tv_fans_level)).setText(String.valueOf(position + 1));
			((ImageView) row.findViewById(R.id.iv_fans_level)).setImageResource(
					DrawableResourceUtils.getFortuneLevelImageResource(fan.getCoin6rank()));
			((TextView) row.findViewById(R.id.userName)).setText(fan.getAlias());
			((TextView) row.findViewById(R.id.tv_contribution)).setText(fan.getContribution());
			return row;
		}
	}
}
