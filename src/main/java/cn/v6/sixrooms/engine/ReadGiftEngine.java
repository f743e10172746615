/*
 * Reads the gift catalogue from the bundled asset giftConfig.xml with an XML pull parser. It
 * builds a list of groups, each labelled with a numeric string tag chosen by its category element
 * and holding the gifts that follow that element. getAllGift does this work synchronously.
 * getAsyncAllGift runs it on a background AsyncTask and passes the result to the CallBack.
 * getGiftItemBeanById parses the whole file again and scans every group, since no parsed result is
 * kept between calls.
 */
package cn.v6.sixrooms.engine;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import com.common.util.StreamUtils;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ReadGiftEngine {

	private Context mContext;
	/**
	 * Set only by the two-argument constructor; when it is null, results from getAsyncAllGift are
	 * built and then discarded.
	 */
	CallBack mCallBack;

	public ReadGiftEngine(Context pContext) {
		this.mContext = pContext;
	}

	public ReadGiftEngine(Context pContext, CallBack pCallBack) {
		this.mContext = pContext;
		this.mCallBack = pCallBack;
	}

	/**
	 * Returns the first gift in document order whose id equals the argument, or null when none
	 * matches; a null id throws NullPointerException as soon as one gift is compared.
	 */
	public GiftItemBean getGiftItemBeanById(String id) {
		GiftItemBean giftItemBean = null;
		ArrayList<WrapGiftItem> allGift = getAllGift();

		for (int i = 0; i < allGift.size(); i++) {
			WrapGiftItem wrapGiftItem = allGift.get(i);
			ArrayList<GiftItemBean> giftItemBeans = wrapGiftItem
					.getGiftItemBeans();
			for (int j = 0; j < giftItemBeans.size(); j++) {
				GiftItemBean giftItemBean2 = giftItemBeans.get(j);
				if (id.equals(giftItemBean2.getId())) {
					return giftItemBean2;
				}
			}
		}
		return giftItemBean;
	}

	public void getAsyncAllGift() {

		// doInBackground runs the parse off the main thread, and onPostExecute runs on the main
		// thread, so handleData is called there with the finished list.
		new AsyncTask<Void, Void, ArrayList<WrapGiftItem>>() {
			@Override
			protected ArrayList<WrapGiftItem> doInBackground(Void... params) {
				return getAllGift();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(ArrayList<WrapGiftItem> result) {
				super.onPostExecute(result);
				// Without a callback the result is simply dropped.
				if (mCallBack != null) {
					mCallBack.handleData(result);
				}
			}
		}.execute();
	}

	// 获取所有礼物
	public ArrayList<WrapGiftItem> getAllGift() {

		// Points at the gift list of the most recently opened category element, so each gift
		// element joins the group opened before it; a gift before any category would hit a null
		// list, and the catch would end parsing.
		ArrayList<GiftItemBean> giftBeans = null;
		ArrayList<WrapGiftItem> wrapGiftBeans = new ArrayList<WrapGiftItem>();

		// The gift currently being filled; field elements such as id or price write into whichever
		// gift element was seen last.
		GiftItemBean item = null;
		InputStream is = null;
		try {
			is = mContext.getAssets().open("giftConfig.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Each category element starts a new group, even if the same category appears
					// twice. The tags are fixed per element name and do not follow document order;
					// for example giftTypeNobility gets "5" while giftTypeSpecial, earlier in the
					// chain, gets "6".
					if ("giftTypeJunior".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("1");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);
					} else if ("giftTypeIntermediate".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("2");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);
					} else if ("giftTypeAdvanced".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("3");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);
					} else if ("giftTypeLuxury".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("4");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);
					} else if ("giftTypeSpecial".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("6");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);
					} else if ("giftTypeInteresting".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("8");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);
					} else if ("giftTypeNobility".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("5");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);
					} else if ("giftTypeSuite".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("9");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);

					} else if ("giftTypeGuard".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("10");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);

					} else if ("giftTypeDance".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("11");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);
					} else if ("giftTypeStock".equals(parser.getName())) {
						WrapGiftItem wrapGiftItem = new WrapGiftItem();
						wrapGiftItem.setTag("12");
						giftBeans = new ArrayList<GiftItemBean>();
						wrapGiftItem.setGiftItemBeans(giftBeans);
						wrapGiftBeans.add(wrapGiftItem);
					} else if ("gift".equals(parser.getName())) {
						item = new GiftItemBean();
						giftBeans.add(item);
					} else if ("id".equals(parser.getName())) {
						// Steps onto the element's text event so getText returns its content;
						// eventType is updated so that the next() at the loop end moves on past
						// this point.
						eventType = parser.next();
						item.setId(parser.getText());
					} else if ("tag".equals(parser.getName())) {
						eventType = parser.next();
						item.setTag(parser.getText());
					} else if ("price".equals(parser.getName())) {
						eventType = parser.next();
						item.setPrice(parser.getText());
					} else if ("name".equals(parser.getName())) {
						eventType = parser.next();
						item.setName(parser.getText());
					} else if ("animType".equals(parser.getName())) {
						eventType = parser.next();
						item.setAnimType(parser.getText());
					} else if ("smallName".equals(parser.getName())) {
						eventType = parser.next();
						item.setSmallName(parser.getText());
					} else if ("largeName".equals(parser.getName())) {
						eventType = parser.next();
						item.setLargeName(parser.getText());
					} else if ("originalName".equals(parser.getName())) {
						eventType = parser.next();
						item.setOriginalName(parser.getText());
					} else if ("specialName".equals(parser.getName())) {
						eventType = parser.next();
						item.setSpecialName(parser.getText());
					}
					break;
				case XmlPullParser.END_TAG:

					break;
				}
				// Advances to the next event for every case, including after a field element has
				// already consumed its text event.
				eventType = parser.next();
			}

		} catch (Exception e) {
			// Any failure while opening or parsing is only printed, and the method returns the
			// groups and gifts built before the failure, so callers may receive an empty or
			// partial list.
			e.printStackTrace();
		} finally {
			// Runs whether or not parsing succeeded; is is still null when opening the asset
			// failed.
			StreamUtils.closeQuietly(is);
		}
		return wrapGiftBeans;
	}

	/**
	 * Receives the parsed groups from getAsyncAllGift on the main thread.
	 */
	public interface CallBack {
		void handleData(ArrayList<WrapGiftItem> wrapGiftBeans);
	}
}
