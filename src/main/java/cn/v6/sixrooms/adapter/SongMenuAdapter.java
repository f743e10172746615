/*
 * Lists songs from SubLiveListBean entries, each row showing a name, an optional singer and an
 * action button. Clicking the button sends that song's name, singer and uid through the shared
 * ChatMsgSocket via setSong. A null data list is treated as empty by the count, item and id
 * methods.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.socket.ChatMsgSocket;

import java.util.List;

public class SongMenuAdapter extends BaseAdapter
{
	
	private Context context;
	List<SubLiveListBean> data;
	ChatMsgSocket chatMsgSocket;
	
	public SongMenuAdapter(Context context,List<SubLiveListBean> data,ChatMsgSocket chatMsgSocket)
	{
		super();
		this.context=context;
		this.data=data;
		this.chatMsgSocket=chatMsgSocket;
	}

	@Override
	public int getCount()
	{
		// Returning 0 for null data means getView is not asked for rows, which matters because
		// getView reads data without a null check.
		if(data==null)
		{
			return 0;
		}else{
			return data.size();
		}
	}

	@Override
	public Object getItem(int arg0)
	{
		if(data==null){
			return null;
		}else{
			return data.get(arg0);
		}
	}

	@Override
	public long getItemId(int arg0)
	{
		if(data==null)
		{
			return 0;
		}else{
			return arg0;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater=LayoutInflater.from(context);
		// A new row is inflated on every call, so convertView is discarded.
		convertView=inflater.inflate(R.layout.song_menu_listview_item, null);
	    TextView tv_song_menu_name=(TextView)convertView.findViewById(R.id.tv_song_menu_name);
	    TextView tv_song_menu_singer=(TextView)convertView.findViewById(R.id.tv_song_menu_singer);
	    TextView tv_song_menu_ok=(TextView)convertView.findViewById(R.id.tv_song_menu_ok);
	    
	    // With a null name the text view keeps whatever the layout sets.
	    if(data.get(position).getMscName() != null){
	    	tv_song_menu_name.setText(data.get(position).getMscName());
	    }
	    // The singer view is made visible only for a non-null, non-empty singer; otherwise its
	    // layout visibility is left as is.
	    if(data.get(position). getMscFirst()!=null&&!data.get(position).getMscFirst().equals("")){
	    	tv_song_menu_singer.setVisibility(View.VISIBLE);
	    	tv_song_menu_singer.setText(data.get(position). getMscFirst());
	    }
	    tv_song_menu_ok.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
    			 // The entry is read again at click time through the captured position, so a
    			 // change to data after binding changes what is sent.
    			 String uid=data.get(position).getUid();
    			 // Null name or singer becomes an empty string before setSong, which also gets an
    			 // empty string as its third argument.
    			 String mscName =data.get(position).getMscName()!=null?	data.get(position).getMscName():"";
    		     String mscFirst=data.get(position).getMscFirst()!=null?	data.get(position).getMscFirst():"";
				     chatMsgSocket.setSong(mscName, mscFirst, "", uid);
			}
		});
	    return convertView;
	}
	
}
