package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.R;

/**
 * The images of levels and of the bean exchange; -1 where there is none.
 */
public class DrawableResourceUtils {
	private static final int[] STAR_LEVELS = { R.drawable.rooms_third_anchor_level_0, R.drawable.rooms_third_anchor_level_1,
			R.drawable.rooms_third_anchor_level_2, R.drawable.rooms_third_anchor_level_3, R.drawable.rooms_third_anchor_level_4,
			R.drawable.rooms_third_anchor_level_5, R.drawable.rooms_third_anchor_level_6, R.drawable.rooms_third_anchor_level_7,
			R.drawable.rooms_third_anchor_level_8, R.drawable.rooms_third_anchor_level_9, R.drawable.rooms_third_anchor_level_10,
			R.drawable.rooms_third_anchor_level_11, R.drawable.rooms_third_anchor_level_12, R.drawable.rooms_third_anchor_level_13,
			R.drawable.rooms_third_anchor_level_14, R.drawable.rooms_third_anchor_level_15, R.drawable.rooms_third_anchor_level_16,
			R.drawable.rooms_third_anchor_level_17, R.drawable.rooms_third_anchor_level_18, R.drawable.rooms_third_anchor_level_19,
			R.drawable.rooms_third_anchor_level_20, R.drawable.rooms_third_anchor_level_21, R.drawable.rooms_third_anchor_level_22,
			R.drawable.rooms_third_anchor_level_23, R.drawable.rooms_third_anchor_level_24, R.drawable.rooms_third_anchor_level_25,
			R.drawable.rooms_third_anchor_level_26, R.drawable.rooms_third_anchor_level_27, R.drawable.rooms_third_anchor_level_28,
			R.drawable.rooms_third_anchor_level_29, R.drawable.rooms_third_anchor_level_30, R.drawable.rooms_third_anchor_level_31,
			R.drawable.rooms_third_anchor_level_32, R.drawable.rooms_third_anchor_level_33, R.drawable.rooms_third_anchor_level_34,
			R.drawable.rooms_third_anchor_level_35, R.drawable.rooms_third_anchor_level_36 };
	private static final int[] FORTUNE_LEVELS = { R.drawable.rooms_third_consumer_level_0,
			R.drawable.rooms_third_consumer_level_1, R.drawable.rooms_third_consumer_level_2,
			R.drawable.rooms_third_consumer_level_3, R.drawable.rooms_third_consumer_level_4,
			R.drawable.rooms_third_consumer_level_5, R.drawable.rooms_third_consumer_level_6,
			R.drawable.rooms_third_consumer_level_7, R.drawable.rooms_third_consumer_level_8,
			R.drawable.rooms_third_consumer_level_9, R.drawable.rooms_third_consumer_level_10,
			R.drawable.rooms_third_consumer_level_11, R.drawable.rooms_third_consumer_level_12,
			R.drawable.rooms_third_consumer_level_13, R.drawable.rooms_third_consumer_level_14,
			R.drawable.rooms_third_consumer_level_15, R.drawable.rooms_third_consumer_level_16,
			R.drawable.rooms_third_consumer_level_17, R.drawable.rooms_third_consumer_level_18,
			R.drawable.rooms_third_consumer_level_19, R.drawable.rooms_third_consumer_level_20,
			R.drawable.rooms_third_consumer_level_21, R.drawable.rooms_third_consumer_level_22,
			R.drawable.rooms_third_consumer_level_23, R.drawable.rooms_third_consumer_level_24,
			R.drawable.rooms_third_consumer_level_25, R.drawable.rooms_third_consumer_level_26,
			R.drawable.rooms_third_consumer_level_27 };
	private static final int[] BEAN6 = { R.drawable.rooms_third_bean6_50, R.drawable.rooms_third_bean6_100,
			R.drawable.rooms_third_bean6_200, R.drawable.rooms_third_bean6_500, R.drawable.rooms_third_bean6_1000,
			R.drawable.rooms_third_bean6_5000, R.drawable.rooms_third_bean6_more };

	/** The anchor level's image. */
	public static int getStarLevelImageResource(int level) {
		return get(STAR_LEVELS, level);
	}

	/** The wealth level's image. */
	public static int getFortuneLevelImageResource(int level) {
		return get(FORTUNE_LEVELS, level);
	}

	/** The image of the exchange list's row. */
	public static int getBean6ImageResourceByPosition(int position) {
		return get(BEAN6, position);
	}

	private static int get(int[] images, int index) {
		return index >= 0 && index < images.length ? images[index] : -1;
	}
}
