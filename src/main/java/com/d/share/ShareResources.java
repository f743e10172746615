/*
 * Holds hard-coded Android resource identifiers, grouped into drawables and strings, so share code
 * can refer to images and text by constant. ShareHelper reads ic_launcher as a fallback image and
 * share_title, share_website and share_content through Resources.getString. Each field is a static
 * final int constant, so Java inlines its value into the classes that use it, and a changed value
 * only reaches them when they are recompiled. Every value must agree with the identifier the built
 * app's resource table gives that name, or lookups return the wrong item or fail.
 */
package com.d.share;

/**
 * Carries no instance state; every member is a static constant inside a nested class.
 */
public final class ShareResources {
	/**
	 * Identifiers used where a drawable is expected, such as the UMImage constructor taking a
	 * context and an int in ShareHelper.
	 */
	public static final class DrawableRes {
		public static final int button_shape = 2130837613;
		/**
		 * The umeng_socialize entries run in consecutive values, one per line, from 2130838331
		 * here to 2130838408 at umeng_socialize_x_button, in the same order as their names.
		 */
		public static final int umeng_socialize_action_back = 2130838331;
		public static final int umeng_socialize_action_back_normal = 2130838332;
		public static final int umeng_socialize_action_back_selected = 2130838333;
		public static final int umeng_socialize_at_button = 2130838334;
		public static final int umeng_socialize_at_normal = 2130838335;
		public static final int umeng_socialize_at_selected = 2130838336;
		public static final int umeng_socialize_bind_bg = 2130838337;
		public static final int umeng_socialize_button_blue = 2130838338;
		public static final int umeng_socialize_button_grey = 2130838339;
		public static final int umeng_socialize_button_grey_blue = 2130838340;
		public static final int umeng_socialize_button_login = 2130838341;
		public static final int umeng_socialize_button_login_normal = 2130838342;
		public static final int umeng_socialize_button_login_pressed = 2130838343;
		public static final int umeng_socialize_button_red = 2130838344;
		public static final int umeng_socialize_button_red_blue = 2130838345;
		public static final int umeng_socialize_button_white = 2130838346;
		public static final int umeng_socialize_button_white_blue = 2130838347;
		public static final int umeng_socialize_default_avatar = 2130838348;
		public static final int umeng_socialize_douban_off = 2130838349;
		public static final int umeng_socialize_douban_on = 2130838350;
		public static final int umeng_socialize_facebook = 2130838351;
		public static final int umeng_socialize_fetch_image = 2130838352;
		public static final int umeng_socialize_follow_check = 2130838353;
		public static final int umeng_socialize_follow_off = 2130838354;
		public static final int umeng_socialize_follow_on = 2130838355;
		public static final int umeng_socialize_google = 2130838356;
		public static final int umeng_socialize_light_bar_bg = 2130838357;
		public static final int umeng_socialize_light_bar_bg_pad = 2130838358;
		public static final int umeng_socialize_location_ic = 2130838359;
		public static final int umeng_socialize_location_off = 2130838360;
		public static final int umeng_socialize_location_on = 2130838361;
		public static final int umeng_socialize_nav_bar_bg = 2130838362;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130838363;
		public static final int umeng_socialize_oauth_check = 2130838364;
		public static final int umeng_socialize_oauth_check_off = 2130838365;
		public static final int umeng_socialize_oauth_check_on = 2130838366;
		public static final int umeng_socialize_qq_off = 2130838367;
		public static final int umeng_socialize_qq_on = 2130838368;
		public static final int umeng_socialize_qzone_off = 2130838369;
		public static final int umeng_socialize_qzone_on = 2130838370;
		public static final int umeng_socialize_refersh = 2130838371;
		public static final int umeng_socialize_renren_off = 2130838372;
		public static final int umeng_socialize_renren_on = 2130838373;
		public static final int umeng_socialize_search_icon = 2130838374;
		public static final int umeng_socialize_shape_solid_black = 2130838375;
		public static final int umeng_socialize_shape_solid_grey = 2130838376;
		public static final int umeng_socialize_share_music = 2130838377;
		public static final int umeng_socialize_share_pic = 2130838378;
		public static final int umeng_socialize_share_to_button = 2130838379;
		public static final int umeng_socialize_share_transparent_corner = 2130838380;
		public static final int umeng_socialize_share_video = 2130838381;
		public static final int umeng_socialize_shareboard_item_background = 2130838382;
		public static final int umeng_socialize_sidebar_normal = 2130838383;
		public static final int umeng_socialize_sidebar_selected = 2130838384;
		public static final int umeng_socialize_sidebar_selector = 2130838385;
		public static final int umeng_socialize_sina_off = 2130838386;
		public static final int umeng_socialize_sina_on = 2130838387;
		public static final int umeng_socialize_title_back_bt = 2130838388;
		public static final int umeng_socialize_title_back_bt_normal = 2130838389;
		public static final int umeng_socialize_title_back_bt_selected = 2130838390;
		public static final int umeng_socialize_title_right_bt = 2130838391;
		public static final int umeng_socialize_title_right_bt_normal = 2130838392;
		public static final int umeng_socialize_title_right_bt_selected = 2130838393;
		public static final int umeng_socialize_title_tab_button_left = 2130838394;
		public static final int umeng_socialize_title_tab_button_right = 2130838395;
		public static final int umeng_socialize_title_tab_left_normal = 2130838396;
		public static final int umeng_socialize_title_tab_left_pressed = 2130838397;
		public static final int umeng_socialize_title_tab_right_normal = 2130838398;
		public static final int umeng_socialize_title_tab_right_pressed = 2130838399;
		public static final int umeng_socialize_twitter = 2130838400;
		public static final int umeng_socialize_tx_off = 2130838401;
		public static final int umeng_socialize_tx_on = 2130838402;
		public static final int umeng_socialize_wechat = 2130838403;
		public static final int umeng_socialize_wechat_gray = 2130838404;
		public static final int umeng_socialize_window_shadow_pad = 2130838405;
		public static final int umeng_socialize_wxcircle = 2130838406;
		public static final int umeng_socialize_wxcircle_gray = 2130838407;
		public static final int umeng_socialize_x_button = 2130838408;
		/**
		 * ShareHelper uses this as the image when no image URL is given. It is listed last yet is
		 * smaller than every umeng_socialize value, so lookups rely on the field name, not its
		 * position.
		 */
		public static final int ic_launcher = 2130837713;
	}

	/**
	 * Identifiers passed to Resources.getString; a value that matches no string resource makes
	 * that call throw Resources.NotFoundException.
	 */
	public static final class StringRes {
	    /**
	     * share_content, share_title and share_website are the fallbacks ShareHelper reads:
	     * share_title on every share, the other two only when the caller's text or URL is empty.
	     * share_title is declared after the other four but has the lowest value of the five
	     * (2131296684), one below share_content (2131296685).
	     */
	    public static final int share_content = 2131296685;
	    public static final int share_girl_content = 2131296686;
	    public static final int share_girl_content_sina = 2131296687;
	    public static final int share_title = 2131296684;
	    public static final int share_website = 2131296688;
		/**
		 * From here the entries are sorted by name rather than by value; for example,
		 * pull_to_refresh_tap_label is 2131296339 while its neighbours lie between 2131296463 and
		 * 2131296465.
		 */
		public static final int com_facebook_loading = 2131296744;
		public static final int pull_to_refresh_pull_label = 2131296463;
		public static final int pull_to_refresh_refreshing_label = 2131296465;
		public static final int pull_to_refresh_release_label = 2131296464;
		public static final int pull_to_refresh_tap_label = 2131296339;
		public static final int umeng_example_home_btn_plus = 2131296737;
		public static final int umeng_socialize_back = 2131296692;
		public static final int umeng_socialize_cancel_btn_str = 2131296740;
		public static final int umeng_socialize_comment = 2131296690;
		public static final int umeng_socialize_comment_detail = 2131296691;
		public static final int umeng_socialize_content_hint = 2131296739;
		public static final int umeng_socialize_friends = 2131296694;
		public static final int umeng_socialize_img_des = 2131296742;
		public static final int umeng_socialize_login = 2131296705;
		public static final int umeng_socialize_login_qq = 2131296704;
		public static final int umeng_socialize_msg_hor = 2131296700;
		public static final int umeng_socialize_msg_min = 2131296699;
		public static final int umeng_socialize_msg_sec = 2131296698;
		public static final int umeng_socialize_near_At = 2131296693;
		public static final int umeng_socialize_network_break_alert = 2131296689;
		public static final int umeng_socialize_send = 2131296695;
		public static final int umeng_socialize_send_btn_str = 2131296741;
		public static final int umeng_socialize_share = 2131296743;
		public static final int umeng_socialize_share_content = 2131296703;
		public static final int umeng_socialize_text_add_custom_platform = 2131296736;
		public static final int umeng_socialize_text_authorize = 2131296707;
		public static final int umeng_socialize_text_choose_account = 2131296706;
		public static final int umeng_socialize_text_comment_hint = 2131296711;
		public static final int umeng_socialize_text_douban_key = 2131296733;
		public static final int umeng_socialize_text_friend_list = 2131296712;
		public static final int umeng_socialize_text_loading_message = 2131296727;
		public static final int umeng_socialize_text_login_fail = 2131296710;
		public static final int umeng_socialize_text_qq_key = 2131296730;
		public static final int umeng_socialize_text_qq_zone_key = 2131296731;
		public static final int umeng_socialize_text_renren_key = 2131296732;
		public static final int umeng_socialize_text_sina_key = 2131296729;
		public static final int umeng_socialize_text_tencent_key = 2131296728;
		public static final int umeng_socialize_text_tencent_no_connection = 2131296714;
		public static final int umeng_socialize_text_tencent_no_install = 2131296717;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131296715;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131296716;
		public static final int umeng_socialize_text_ucenter = 2131296709;
		public static final int umeng_socialize_text_unauthorize = 2131296708;
		public static final int umeng_socialize_text_visitor = 2131296713;
		public static final int umeng_socialize_text_waitting = 2131296718;
		public static final int umeng_socialize_text_waitting_message = 2131296726;
		public static final int umeng_socialize_text_waitting_qq = 2131296723;
		public static final int umeng_socialize_text_waitting_qzone = 2131296724;
		public static final int umeng_socialize_text_waitting_redirect = 2131296725;
		public static final int umeng_socialize_text_waitting_share = 2131296738;
		public static final int umeng_socialize_text_waitting_weixin = 2131296719;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131296720;
		public static final int umeng_socialize_text_waitting_yixin = 2131296721;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131296722;
		public static final int umeng_socialize_text_weixin_circle_key = 2131296735;
		public static final int umeng_socialize_text_weixin_key = 2131296734;
		public static final int umeng_socialize_tip_blacklist = 2131296696;
		public static final int umeng_socialize_tip_loginfailed = 2131296697;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131296701;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131296702;
	}
}
