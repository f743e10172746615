/*
 * Lets the user pick a province from a list loaded from local data. On every resume the list is
 * reloaded and a new adapter and click listener are set. The adapter reads the activity's
 * provinces field directly, so it always shows the list assigned last. A result code of 22 from a
 * started activity closes this screen.
 */
package com.galraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galraria.database.LocalDataDao;
import com.circle.beauty.R;

import java.util.ArrayList;

public class ProvinceActivity extends TitleActivity {

	private ProvinceAdapter cityAdapter;
	private ListView cityListView;
	ArrayList<String> provinces = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province);
		
		 setTitleRes(R.string.select_province);
		 cityListView = (ListView) findViewById(R.id.province_city_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		provinces.clear();
		// The field is replaced by the DAO's list rather than filled, so the clear above only
		// empties the previous list object.
		provinces = LocalDataDao.getProvinces();
		cityAdapter = new ProvinceAdapter();
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}
	
	 
	private final class ProvinceAdapter extends BaseAdapter{
		private LayoutInflater inflater  = LayoutInflater.from(ProvinceActivity.this);
		@Override
		public final Object getItem(final int position) {
			return  provinces.get(position);
		}

		public ProvinceAdapter(){
			
		}
		
		@Override
		public final int getCount() {
			return provinces.size();
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView, final ViewGroup parent) {

			CityViewHolder holder;

			// Rows are recycled: a new row is inflated and its holder stored as the view tag, and
			// reused rows fetch that holder instead of searching the view again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.location, null);
				holder = new CityViewHolder();
				holder.cityName = (TextView) convertView.findViewById(R.id.province_city);
				convertView.setTag(holder);
			}
			else {
				holder = (CityViewHolder) convertView.getTag();
			}
			holder.cityName.setText(provinces.get(position));
			
			return convertView;
		}

	}
	
	private final class CityViewHolder{
		public TextView cityName;
	}
 
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the result code is checked; the request code and the returned data are ignored.
		switch (resultCode) {
		case 22:
			
			finish();
			break;

		default:
			break;
		}
	}
}
