package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ExpressionPagerAdapter;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.PhoneSmileyParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The smiley keyboard, put into the given layout: pages of smileys, each page ending with the
 * delete key. A smiley appends its code to the text, the delete key deletes.
 */
public class ExpressionKeyboard {
	/** The smileys of a page: its cells but the delete key. */
	private static final int PAGE_SIZE = 7;
	private OnOperateListener listener;
	private PhoneSmileyParser parser;

	public ExpressionKeyboard(Context context, RelativeLayout parent) {
		View keyboard = LayoutInflater.from(context).inflate(R.layout.phone_expression_page, parent, true);
		parser = PhoneSmileyParser.getInstance(context);
		List<SmileyVo> smileys = parser.getSmileys();
		ArrayList<PageSmily> pages = new ArrayList<PageSmily>();
		for (int first = 0; first < smileys.size(); first += PAGE_SIZE) {
			pages.add(new PageSmily(context, smileys.subList(first, Math.min(first + PAGE_SIZE, smileys.size())), first));
		}
		((ViewPager) keyboard.findViewById(R.id.viewPager)).setAdapter(new ExpressionPagerAdapter(pages));
	}

	public void setOnOperateListener(OnOperateListener listener) {
		this.listener = listener;
	}

	/** One page: its view, an ExpressionGroup, and the smileys of its cells. */
	public class PageSmily {
		private ExpressionGroup view;
		private List<SmileyVo> smilys;

		PageSmily(Context context, List<SmileyVo> pageSmileys, final int first) {
			view = (ExpressionGroup) LayoutInflater.from(context).inflate(R.layout.phone_activity_first_expression_group, null);
			smilys = new ArrayList<SmileyVo>(pageSmileys);
			SmileyVo delete = new SmileyVo();
			delete.setResID(R.drawable.rooms_third_phone_expression_delete);
			smilys.add(delete);
			view.setOnItemClickListener(new ExpressionGroup.OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					if (listener != null) {
						listener.appendText(parser.getCode(first + position));
					}
				}
			});
			view.setDeleteSmileyListener(new ExpressionGroup.DeleteSmileyListener() {
				@Override
				public void onTouchAction(int action) {
					if (action == MotionEvent.ACTION_DOWN && listener != null) {
						listener.deleteText();
					}
				}
			});
		}

		public View getView() {
			return view;
		}

		public List<SmileyVo> getSmilys() {
			return smilys;
		}
	}

	public interface OnOperateListener {
		void sendText();

		void deleteText();

		void appendText(String text);
	}
}
