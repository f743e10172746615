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
		// Back: the pending album response will no longer open the detail screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.adapter.canOpenDetail = false;
			dialogInterface.dismiss();
		}
		return false;
	}
}
