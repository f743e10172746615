package cn.v6.sixrooms.engine;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Uploads the user's new head picture, a JPEG sent in Base64; the answer is the picture's new
 * address. A login the server no longer takes ("203") is DISMISS, another error ERROR with the
 * server's text, no answer FAILED.
 */
public class UploadHeadPortraitEngine {
	public static final String OK = "ok";
	public static final String ERROR = "error";
	public static final String FAILED = "failed";
	public static final String DISMISS = "dismiss";
	EngineCallBack callBack;

	public UploadHeadPortraitEngine(EngineCallBack callBack) {
		this.callBack = callBack;
	}

	public void sendPic(Bitmap bitmap, String encpass) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		send(out.toByteArray(), encpass);
	}

	/** The picture in the file at path. */
	public void sendPic(String path, String encpass) {
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				in.read(data);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			callBack.dealWithResultData(FAILED, ApiHandler.NET_ERROR, null);
			return;
		}
		send(data, encpass);
	}

	private void send(byte[] jpeg, String encpass) {
		new ApiHandler() {
			@Override
			void success(JSONObject root) {
				callBack.dealWithResultData(OK, "", root.optString("content"));
			}

			@Override
			void failed(String flag, String content) {
				callBack.dealWithResultData("203".equals(flag) ? DISMISS : ERROR, content, null);
			}

			@Override
			void error(int code) {
				callBack.dealWithResultData(FAILED, NET_ERROR, null);
			}
		}.send("coop-android-uploadHeadPic.php", "encpass", encpass, "pic", Base64.encodeToString(jpeg, Base64.NO_WRAP));
	}
}
