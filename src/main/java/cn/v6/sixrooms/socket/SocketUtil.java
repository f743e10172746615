package cn.v6.sixrooms.socket;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the chat socket's commands and reads its frames' content. A command is a frame as
 * TcpCommand reads it, whose content is a JSON object of the command's fields, encoded: the
 * Base64 of its UTF-8 text, which keeps tabs and line ends out of the line.
 */
public class SocketUtil {

	/** The frame of command name with the fields given as pairs of name and value. */
	public static String command(String name, String... fields) {
		JSONObject content = new JSONObject();
		try {
			for (int i = 0; i < fields.length; i += 2) {
				content.put(fields[i], fields[i + 1]);
			}
			return name + "\t1\t" + Base64.encodeToString(content.toString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String loginCommand(String uid, String encpass, String roomId) {
		return command("login", "uid", uid, "encpass", encpass, "rid", roomId);
	}

	public static String sendPublicChat(String content, String uid, String authKey) {
		return command("chat", "type", "public", "uid", uid, "authKey", authKey, "content", content);
	}

	public static String disconnectCommand() {
		return command("disconnect");
	}

	/** The content's text: decoded where enc is set, as it is otherwise. */
	public static String decryptContent(String content, boolean enc) {
		if (!enc) {
			return content;
		}
		try {
			return new String(Base64.decode(content, Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
