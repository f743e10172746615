package com.galraria.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AlbumKeyListener implements DialogInterface.OnKeyListener {
	final AlbumAdapter adapter;

	AlbumKeyListener(AlbumAdapter albumAdapter) {
		this.adapter = albumAdapter;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		// Back key (KEYCODE_BACK): the pending album response will no longer open the detail
		// screen.
		if (keyCode == 4) {
			this.adapter.canOpenDetail = false;
			dialogInterface.dismiss();
		}
		return false;
	}
}
