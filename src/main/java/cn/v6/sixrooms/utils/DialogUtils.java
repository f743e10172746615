package cn.v6.sixrooms.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

/**
 * The live room's dialogs: a message, and confirmations that report their buttons.
 */
public class DialogUtils {
	private Context mContext;

	public DialogUtils(Context context) {
		mContext = context;
	}

	public Dialog createDiaglog(String msg) {
		return createDiaglog(msg, null);
	}

	public Dialog createDiaglog(String msg, String title) {
		return new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg).setPositiveButton("确定", null).create();
	}

	/** cancel reports negative(tag), confirm positive(tag). */
	public Dialog createConfirmDialog(final int tag, String title, String msg, String cancel, String confirm,
			final DialogListener listener) {
		return new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg)
				.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.negative(tag);
					}
				}).setPositiveButton(confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.positive(tag);
					}
				}).create();
	}

	/** One button, which reports positive(tag). */
	public Dialog createConfirmDialogs(final int tag, String title, String msg, String button,
			final DialogListener listener) {
		return new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.positive(tag);
					}
				}).create();
	}

	/**
	 * confirm reports onConfirm(), cancel (shown when not empty) onCancle(), the back key onBack().
	 * Only the buttons close it.
	 */
	public Dialog createConfirmDialog(int tag, String title, String msg, String confirm, String cancel,
			final ConfirmBtnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onConfirm();
					}
				});
		if (!TextUtils.isEmpty(cancel)) {
			builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onCancle();
				}
			});
		}
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					dialog.dismiss();
					listener.onBack();
					return true;
				}
				return false;
			}
		});
		return builder.create();
	}

	public interface DialogListener {
		void positive(int viewId);

		void negative(int viewId);
	}

	public interface ConfirmBtnClickListener {
		void onConfirm();

		void onCancle();

		void onBack();
	}
}
