package cn.v6.sixrooms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import cn.v6.sixrooms.bean.SmileyVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's smileys: each a code in the chat's text, shown as its image from the gift pack.
 */
public class PhoneSmileyParser {
	private static final String[] CODES = { "[em1]", "[em2]", "[em3]", "[em4]", "[em5]", "[em6]", "[em7]" };
	private static PhoneSmileyParser instance;
	private Context mContext;

	private PhoneSmileyParser(Context context) {
		mContext = context;
	}

	public static synchronized PhoneSmileyParser getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneSmileyParser(context);
		}
		return instance;
	}

	/** The image's file name in the gift pack: the code without its brackets, as a PNG. */
	private static String fileName(String code) {
		return code.substring(1, code.length() - 1) + ".png";
	}

	/** The smileys in the keyboard's order. */
	public List<SmileyVo> getSmileys() {
		List<SmileyVo> smileys = new ArrayList<SmileyVo>();
		for (String code : CODES) {
			SmileyVo smiley = new SmileyVo();
			smiley.setFileName(fileName(code));
			smileys.add(smiley);
		}
		return smileys;
	}

	/** The code of the smiley at position. */
	public String getCode(int position) {
		return CODES[position];
	}

	/**
	 * The text with each smiley's code shown as its image; a code whose image the gift pack has
	 * not got stays text. The sender's priv and prop choose nothing here: every smiley is
	 * everyone's.
	 */
	public Spannable addSmileySpans(String text, String priv, String prop) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		for (String code : CODES) {
			Bitmap image = null;
			for (int start = text.indexOf(code); start != -1; start = text.indexOf(code, start + code.length())) {
				if (image == null) {
					image = GiftEncUtils.getInstance().getGiftByFileName(fileName(code));
				}
				if (image != null) {
					builder.setSpan(new ImageSpan(mContext, image), start, start + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return builder;
	}
}
