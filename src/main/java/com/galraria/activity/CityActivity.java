/*
 * Lists the cities of the province named in the "province" extra. On each onResume the list is
 * reloaded from LocalDataDao and the activity installs a new adapter and item click listener. Rows
 * show each entry's value2 and are reused through a ViewHolder stored as the row's tag.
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
import com.galraria.model.TextBundle;
import com.circle.beauty.R;

import java.util.ArrayList;

public class CityActivity extends TitleActivity
{
    private ListView listView;
    private CityAdapter cityAdapter;
    ArrayList<TextBundle> cities = new ArrayList<TextBundle>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        
        setTitleRes(R.string.select_city);
        listView = (ListView) this.findViewById(R.id.province_city_list);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // The data is reloaded in onResume rather than onCreate, so each return to this screen
        // reads the cities again.
        Intent intent = getIntent();
        cities.clear();
        String province = intent.getStringExtra("province");
        cities = LocalDataDao.getCitiesByProvince(province);
        
        cityAdapter = new CityAdapter();
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
        
    }
    
    /**
     * The adapter reads the outer cities field on every call, so it shows whatever list onResume
     * last assigned.
     */
    private final class CityAdapter extends BaseAdapter
    {
        
        private LayoutInflater inflater;
        
        public CityAdapter()
        {
            inflater = LayoutInflater.from(CityActivity.this);
        }
        
        @Override
        public final int getCount()
        {
            return cities.size();
        }
        
        @Override
        public final Object getItem(int position)
        {
            return cities.get(position);
        }
        
        @Override
        public final long getItemId(int position)
        {
            // The row position serves as the id, since the entries carry no id of their own.
            return position;
        }
        
        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            
            ViewHolder viewHolder;
            // A null convertView means no row is available for reuse. A new row is inflated and
            // its holder is stored as the tag, and later rows skip the findViewById lookup.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.location, null);
                viewHolder = new ViewHolder();
                
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.province_city);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            // Each row shows only the entry's value2 field.
            viewHolder.nameView.setText(cities.get(position).value2);
            
            return convertView;
        }
    }
    
    private final class ViewHolder
    {
        public TextView nameView;
    }
    
}
