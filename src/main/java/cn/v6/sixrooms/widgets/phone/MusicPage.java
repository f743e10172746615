package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;

/**
 * The anchor's song list of the room's more menu, each song with a button to ask for it, and the
 * songs asked for so far. The room fills both lists from what the chat socket answers.
 */
public class MusicPage extends RelativeLayout implements View.OnClickListener {
	public LinearLayout ll_music_page;
	public TextView titleName;
	public ListView lv_song_menu;
	public ListView lv_song_queue;

	public MusicPage(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.phone_room_music_page, this, true);
		ll_music_page = (LinearLayout) findViewById(R.id.ll_music_page);
		titleName = (TextView) findViewById(R.id.tv_music_title);
		lv_song_menu = (ListView) findViewById(R.id.lv_song_menu);
		lv_song_queue = (ListView) findViewById(R.id.lv_song_queue);
		findViewById(R.id.iv_title_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ll_music_page.setVisibility(View.GONE);
	}
}
