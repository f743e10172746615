/*
 * Holds the string keys for Umeng analytics events, with one public static final String per
 * tracked point, grouped by the screen or control named in the section comments. The class has no
 * methods and no state. The string value, not the field name, is what identifies an event, so two
 * fields that are easy to confuse by name can still report different keys. Every field is a
 * compile-time constant, so Java copies its value into each class that reads it. A changed value
 * therefore reaches those classes only after they are recompiled.
 */
package com.selbebex.utils;

/**
 * 友盟统计事件的关键词，每个关键词标识一个统计点
 */
@SuppressWarnings("unused")
public class MyUmengEvent {

    // 导航栏统计点
    // 前进
    public static final String navbar_forward = "navbar_forward";
    // 后退
    public static final String navbar_back = "navbar_back";
    // 主页
    public static final String navbar_home = "navbar_home";
    // 窗口按钮
    public static final String navbar_changewindow = "navbar_changewindow";
    // 主菜单
    public static final String navbar_menu = "navbar_menu";

    // 主菜单统计点
    // 登录
    public static final String menupopwindow_login = "menupopwindow_login";

    // 地址栏统计点
    // 清除标题栏上的url
    public static final String toptitlebar_clear = "toptitlebar_clear";
    // 点击访问标题栏的url
    public static final String toptitlebar_search_fangwen = "toptitlebar_search_fangwen";
    // 点击搜索标题栏的url
    public static final String toptitlebar_search = "toptitlebar_search";
    // 复制
    public static final String toptitlebar_copy = "toptitlebar_copy";
    // 分享
    public static final String toptitlebar_share = "toptitlebar_share";
    // 扫描
    public static final String toptitlebar_qrcode = "toptitlebar_qrcode";

    //地址栏
    // 列表item点击
    public static final String urlenterlistfragment_item = "urlenterlistfragment_item";
    // 删除item
    public static final String urlenterlistfragment_clear = "urlenterlistfragment_clear";

    //地址栏书签
    // 书签item点击
    public static final String urlenterbookmarkfragment_item = "urlenterbookmarkfragment_item";

    // 地址栏历史
    // 清空历史
    public static final String urlenterhistoryfragment_clear = "urlenterhistoryfragment_clear";
    // 历史item
    public static final String urlenterhistoryfragment_item = "urlenterhistoryfragment_item";
    // 历史one
    public static final String urlenterhistoryfragment_item_one = "urlenterhistoryfragment_item_one";
    // 历史网址建议
    public static final String urlenterhistoryfragment_suggestion = "urlenterhistoryfragment_suggestion";

    //地址栏收藏夹
    //添加收藏
    public static final String favpopwindow_add_fav = "favpopwindow_add_fav";
    //添加到首页宫格
    public static final String favpopwindow_add_home_grid = "favpopwindow_add_home_grid";
    //取消
    public static final String favpopwindow_cancel = "favpopwindow_cancel";

    // 网址栏五宫格网站导航统计点
    //点击item
    public static final String gridItemClick = "gridItemClick";
    //排序导航
    public static final String gridItemSort = "gridItemSort";
    //删除item
    public static final String gridItemDelete = "gridItemDelete";
    //发送到桌面
    public static final String gridItemSendToDesktop = "gridItemSendToDesktop";

    //输入快捷
    public static final String inputurlTtB = "inputurlTtB";
    //前进
    public static final String forwardTtB = "forwardTtB";
    //刷新
    public static final String refreshTtB = "refreshTtB";
    public static final String clearTtB = "clearTtB";
    public static final String disableTtB = "disableTtB";

    //收藏
    public static final String addfavoNgB = "addfavoNgB";
    /**
     * Separate from addfavoNgB above: the two favorite keys differ only in suffix, so each is
     * reported and counted as its own event.
     */
    public static final String addfavoTtB = "addfavoTtB";
    //查看收藏
    public static final String openfavoNgB = "openfavoNgB";
    /**
     * A different string from favpopwindow_cancel in the address-bar favorites group, so cancels
     * recorded under each key are counted apart.
     */
    public static final String cancelTtB = "cancelTtB";

    public static final String kbsaveTtB = "kbsaveTtB";

    //书签
    public static final String favoudFav = "favoudFav";
    public static final String favoeditFav = "favoeditFav";
    public static final String favodeleFav = "favodeleFav";
    public static final String favomanFav = "favomanFav";

    //主页
    public static final String homeNgB = "homeNgB";
    //菜单
    public static final String menuNgB = "menuNgB";
    //分享
    public static final String shareNgB = "shareNgB";
    //退出
    public static final String exitNgB = "exitNgB";

    //主页五宫格操作
    public static final String favInD = "favInD";
    /**
     * The keys from favInD to daohangInD share the InD suffix under the home-grid heading, and
     * each value equals its field name.
     */
    public static final String ycsInD = "ycsInD";
    public static final String qrInD = "qrInD";
    public static final String picInD = "picInD";
    public static final String newsInD = "newsInD";
    public static final String marketInD = "marketInD";
    public static final String daohangInD = "daohangInD";

    //主菜单
    //更新
    public static final String updateNgB = "updateNgB";
    //设置
    public static final String settingNgB = "settingNgB";
    //夜间
    public static final String nightNgB = "nightNgB";
    //换肤
    public static final String skinchangeNgB = "skinchangeNgB";
    //下载管理
    public static final String downNgB = "downNgB";
    //切换窗口
    public static final String selectwinNgB = "selectwinNgB";
    //窗口管理
    public static final String winmanNgB = "winmanNgB";
    //全屏模式
    public static final String fullscrNgB = "fullscrNgB";
    //截屏
    public static final String scrshotNgB = "scrshotNgB";
    //个人中心
    public static final String pcenterNgB = "pcenterNgB";
    //字体大小
    public static final String wordsizeNgB = "wordsizeNgB";

    //退出
    public static final String quitPct = "quitPct";
    //确认退出
    public static final String quitokPct = "quitokPct";
    //注销登录
    public static final String signPct = "signPct";
    //登录
    public static final String loginPct = "loginPct";
    //qq登录
    public static final String qqloginPct = "qqloginPct";
    public static final String selloPct = "selloPct";

    /**
     * These four are different strings from navbar_back and navbar_forward near the top, so the
     * same kind of button press lands under whichever key the calling code passes.
     */
    public static final String backNgB = "backNgB";
    public static final String forwardNgB = "forwardNgB";
    public static final String refreshNgB = "refreshNgB";
    public static final String stopNgB = "stopNgB";

    public static final String biaoq = "biaoq";

    //前后台：
    public static final String enbackYun = "enbackYun";
    /**
     * Distinct from beginSH further down; the two begin keys differ only in suffix and are counted
     * separately.
     */
    public static final String beginYun = "beginYun";
    //其它：
    public static final String psaveYun = "psaveYun";      //保存
    public static final String tshareYun = "tshareYun";      //分享word
    public static final String pshareYun = "pshareYun";      //分享
    public static final String sendtYun = "sendtYun";      //发送文字
    public static final String sendpYun = "sendpYun";      //发送图片
    public static final String senddYun = "senddYun";      //发送文件
    public static final String pdeleYun = "pdeleYun";      //删除图片视频
    public static final String ddeleYun = "ddeleYun";      //删除应用文件
    public static final String tdeleYun = "tdeleYun";      //删除文字
    public static final String pullreYun = "pullreYun";      //拉取评论
    public static final String sendlistYun = "sendlistYun";      //发送列表
    public static final String clearlistYun = "clearlistYun";      //清空列表
    public static final String menuYun = "menuYun";      //收起菜单
    public static final String dsaveYun = "dsaveYun";      //保存设备
    public static final String tcopyYun = "tcopyYun";      //复制文字

    /**
     * Different strings from nightNgB and fullscrNgB in the main menu group, so night-mode and
     * full-screen actions are split across two keys each.
     */
    public static final String nightTtB = "nightTtB";                 //夜间
    public static final String fullscrTtB = "fullscrTtB";                 //全屏模式

    //音频：
    public static final String voiceTtB = "voiceTtB";                //音频
    public static final String voice_click = "voice_click";                //点击

    // 其它
    public static final String inputPlus = "Tifo";
    public static final String WebpageseTtB = "WebpageseTtB";
    /**
     * The field name uses an underscore but the reported key is "topnews-huan" with a hyphen, and
     * jokenews_huan likewise reports "jokenews-huan", so search reported events by the value.
     */
    public static final String topnews_huan = "topnews-huan";
    public static final String novelseTtB = "novelseTtB";
    public static final String shopseTtB = "shopseTtB";
    public static final String newsseTtB = "newsseTtB";
    public static final String jokenews_huan = "jokenews-huan";
    public static final String picseTtB = "picseTtB";
    /**
     * topnews is a separate key from "topnews-huan" and from TOP_NEWS_EVENT's
     * "click_index_top_news", and each of the three is counted on its own.
     */
    public static final String topnews = "topnews";
    public static final String jokenews = "jokenews";
    public static final String xinwenall = "xinwenall";
    public static final String xinwenshangla = "xinwenshangla";
    public static final String xinwenxiala = "xinwenxiala";
    /**
     * The newschild_ keys record refresh, load-more and item-click as three separate events and
     * keep underscores, unlike the hyphenated news keys above.
     */
    public static final String newschild_refresh = "newschild_refresh";
    public static final String newschild_loadmore = "newschild_loadmore";
    public static final String newschild_itemclick = "newschild_itemclick";
    public static final String websitenav_baidu = "websitenav_baidu";

    // 首页
    public static final String searchTtB = "searchTtB";                //搜索
    /**
     * srhSH and quitSH end in upper-case SH while novelSh, taobaoSh, baiduSh and picSh end in Sh;
     * Java string comparison is case-sensitive, so these are not one family of equal-suffix keys.
     */
    public static final String srhSH = "srhSH";
    public static final String novelSh = "novelSh";
    public static final String taobaoSh = "taobaoSh";
    public static final String baiduSh = "baiduSh";
    public static final String picSh = "picSh";
    public static final String quitSH = "quitSH";

    public static final String addFromH5 = "addFromH5";

    /**
     * A separate event from MAIN_PAGE_BANNER_CLOSE further down, whose key is "top_banner_close".
     */
    public static final String top_banner = "top_banner";

    public static final String modeselTtB = "modeselTtB";
    public static final String quickinputTtB = "quickinputTtB";
    public static final String appdownTtB = "appdownTtB";

    /**
     * Five separate window keys, none sharing a value with selectwinNgB or winmanNgB in the main
     * menu group.
     */
    public static final String createwinNgB = "createwinNgB";
    public static final String closewinNgB = "closewinNgB";
    public static final String closewinokNgB = "closewinokNgB";
    public static final String closewincelNgB = "closewincelNgB";
    public static final String closeallwinNgB = "closeallwinNgB";

    public static final String clearNgB = "clearNgB";

    /**
     * Reported as "push_news", not as the field name, and distinct from OPEN_NEWS_PUSH's
     * "open_news_push" below.
     */
    public static final String pushNews = "push_news";      //新闻push

    public static final String okDown = "okDown";
    public static final String qikDown = "qikDown";

    public static final String iniSki = "iniSki";
    public static final String citySki = "citySki";
    public static final String weatherLoca = "weatherLoca";
    public static final String mounSki = "mounSki";
    public static final String autuSki = "autuSki";
    public static final String whiteSki = "whiteSki";
    public static final String blueSki = "blueSki";
    public static final String pinkSki = "pinkSki";
    public static final String colorSki = "colorSki";
    public static final String greenSki = "greenSki";

    /**
     * Distinct from beginYun above even though both are begin keys.
     */
    public static final String beginSH = "beginSH";

    //友盟统计key：
    public static final String FREE_CALL_ENTRANCE_DOWN = "free_dial_entrance_down";//宫格下方
    /**
     * From here the field names are upper-case and the values are lower-case strings that differ
     * from them, for example FREE_CALL_ENTRANCE_GRID reports "free_dial_entrance_grid", not
     * "free_call".
     */
    public static final String FREE_CALL_ENTRANCE_GRID = "free_dial_entrance_grid";//首页宫格
    public static final String FREE_CALL_ENTRANCE_MENU = "free_dial_entrance_menu";//主菜单页
    public static final String EVENT_LAUNCH_BYOTHERAPP = "launch_by_otherapp";      //从外部程序进入应用
    /**
     * The reported key is exactly "shorcut_search", so any filter or lookup on this event must use
     * that spelling rather than the field name.
     */
    public static final String SHORTCUT_SEARCH = "shorcut_search";      //搜索栏上的搜索
    /**
     * The click_index_ keys from TOP_NEWS_EVENT to GAME_EVENT each cover one home-page section and
     * are separate from the short home-grid keys such as newsInD.
     */
    public static final String TOP_NEWS_EVENT = "click_index_top_news";   //资讯热点
    public static final String HOT_SITES_EVENT = "click_index_hot_sites"; //热门网站
    public static final String CATE_WEBSITE_EVENT = "click_index_cate_websites"; //分类网站
    public static final String NOVEL_JOKE_EVENT = "click_index_novel_joke"; //小说笑话
    public static final String LIFE_SHOPPING_EVENT = "click_index_life_shopping"; //生活购物
    /**
     * Reports "click_index_video_pic", so search collected events by that value, not by the field
     * name.
     */
    public static final String VEDIE_PIC_EVENT = "click_index_video_pic"; //视频图片
    public static final String NAV_BEAUTY_EVENT = "click_index_beauty";   // 首页美化之美化
    /**
     * Reports "click_index_freq_visit", which shares no word with the field name.
     */
    public static final String MOST_VISITE_SITES_EVENT = "click_index_freq_visit"; //最常访问网站
    public static final String GAME_EVENT = "click_index_game";             // 游戏

    /**
     * Pairs by value with CLOSE_NEWS_PUSH on the next line, whose key "close_news_push_back" also
     * ends in _back. OPEN_NEWS_PUSH below reports plain "open_news_push", so keep the three values
     * apart when wiring open and close events.
     */
    public static final String OPEN_NEWS_PUSH_BACK = "open_news_push_back";  // 打开来自push的新闻事件
    public static final String CLOSE_NEWS_PUSH = "close_news_push_back";     // 关闭来自push的新闻事件
    /**
     * Reports "top_banner_close", a different key from top_banner above.
     */
    public static final String MAIN_PAGE_BANNER_CLOSE = "top_banner_close";  // 关闭首页打开的banner的事件

    public static final String OPEN_NEWS_PUSH = "open_news_push"; //打开来自push的新闻
    /**
     * Together with SIP_SPLASH_AD below ("sip_splash_ad"), these form the splash-page set of show,
     * click and close keys.
     */
    public static final String SIP_AD_CLICK = "sip_ad_click";   //开机页广告点击
    public static final String SIP_AD_CLOSE = "sip_ad_close";   //开机页关闭

    /**
     * Reports "sip_share_close" without "call", matching SIP_CALL_SHARE's value "sip_share".
     */
    public static final String SIP_CALL_SHARE_CLOSE = "sip_share_close";   //拨号页关闭
    public static final String SIP_CALL_SHARE = "sip_share";        //拨号页分享

    public static final String SIP_SPLASH_AD = "sip_splash_ad";   //开机页展示
    /**
     * The two ADBLOCK_NOTIFY keys and the two ADBLOCK_STATE keys below form two open/close pairs.
     * The state pair drops "state" from its values, reporting "adblock_open" and "adblock_close".
     */
    public static final String ADBLOCK_NOTIFY_OPEN = "adblock_notify_open";   //禁止弹窗开启
    public static final String ADBLOCK_NOTIFY_CLOSE = "adblock_notify_close";   //禁止弹窗关闭

    public static final String ADBLOCK_STATE_OPEN = "adblock_open";   //阻止广告开启
    public static final String ADBLOCK_STATE_CLOSE = "adblock_close";   //阻止广告关闭
    public static final String ADBLOCK_CALCULATE_CLEAR = "adblock_calculate_clear";   //清空拦截统计

    //菜单栏
    public static final String adbopen = "adbopen";  //广告拦截显示
    /**
     * adbopen through adbquit are different strings from the ADBLOCK_ keys above, so each set is
     * counted on its own.
     */
    public static final String adbclose = "adbclose";//广告拦截隐藏
    public static final String adbtipopen = "adbtipopen";//广告拦截弹窗拦截显示
    public static final String adbtipclose = "adbtipclose";//广告拦截弹窗拦截隐藏
    public static final String adbset = "adbset";//广告拦截设置
    public static final String adbquit = "adbquit";//广告拦截退出

    /**
     * Differs from openfavoNgB in the favorites group only by suffix, so the two are separate
     * events.
     */
    public static final String openfavoTtB = "openfavoTtB";

    // 搜索框导航按钮
    public static final String baisrhdh = "baisrhdh";
    // 搜索框首页
    public static final String manyvisdh = "manyvisdh";

    /**
     * Each setting_ key covers one settings item. setting_fontsize is a separate key from
     * wordsizeNgB in the main menu group, and setting_switch_skin is separate from skinchangeNgB.
     */
    public static final String setting_quickexit = "setting_quickexit";
    public static final String setting_feedback = "setting_feedback";
    public static final String setting_restoration = "setting_restoration";
    public static final String setting_wipecache = "setting_wipecache";
    public static final String setting_blockads = "setting_blockads";
    public static final String setting_browserdef = "setting_browserdef";
    public static final String setting_rotatescreen = "setting_rotatescreen";
    public static final String setting_browserua = "setting_browserua";
    public static final String setting_fontsize = "setting_fontsize";
    public static final String setting_about = "setting_about";
    public static final String setting_switch_skin = "setting_switch_skin";
    public static final String setting_volumekeys = "setting_volumekeys";


}
