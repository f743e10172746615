/*
 * Configures the Umeng social SDK to share one piece of content to Sina Weibo, WeChat, WeChat
 * Moments and QQ, then opens the share board. The constructor registers four content objects with
 * a single service once. Each share call fills those same objects, using resource strings and the
 * launcher icon where input is empty, and registers the platform handlers. It calls openShare
 * last, so all content must be set before that call.
 */
package com.d.share.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.d.share.ShareResources;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public final class ShareHelper {
    /**
     * The content objects below are registered with this service once, so values set by one share
     * call remain until the next call overwrites them.
     */
    private final UMSocialService socialService;
    private final SinaShareContent sinaContent;
    private final QQShareContent qqContent;
    private final WeiXinShareContent weixinContent;
    private final CircleShareContent circleContent;

    public ShareHelper() {
        this.socialService = UMServiceFactory.getUMSocialService("com.circle.beauty");
        this.socialService.getConfig().setPlatforms(new SHARE_MEDIA[]{SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ});
        this.sinaContent = new SinaShareContent();
        this.socialService.setShareMedia(this.sinaContent);
        this.qqContent = new QQShareContent();
        this.socialService.setShareMedia(this.qqContent);
        this.weixinContent = new WeiXinShareContent();
        this.socialService.setShareMedia(this.weixinContent);
        this.circleContent = new CircleShareContent();
        this.socialService.setShareMedia(this.circleContent);
    }

    public final void share(Activity activity, String content, String sinaText, String url, String imageUrl) {
        UMImage image ;
        // TextUtils.isEmpty is true for null and for an empty string, so either falls back to the
        // launcher drawable; the URL, content and Sina text below follow the same rule.
        if(!TextUtils.isEmpty(imageUrl)) {
            image = new UMImage(activity, imageUrl);
        } else {
            image = new UMImage(activity, ShareResources.DrawableRes.ic_launcher);
        }

        Resources res = activity.getResources();
        // The title always comes from the resources
        String shareTitle = res.getString(ShareResources.StringRes.share_title);

        String targetUrl = url;
        if(TextUtils.isEmpty(url)) {
            targetUrl = res.getString(ShareResources.StringRes.share_website);
        }

        String shareContent = content;
        if(TextUtils.isEmpty(content)) {
            shareContent = res.getString(ShareResources.StringRes.share_content);
        }
        Log.i("info", "~~~~~~~~~~~" + targetUrl);
        // Sina text falls back twice: when sinaText and content are both empty, it becomes the
        // share_content resource string.
        String sinaCon = sinaText;
        if(TextUtils.isEmpty(sinaText)) {
            sinaCon = shareContent;
        }
        // 新浪微博分享内容
        sinaContent.setTitle(shareTitle);
        // The URL is appended straight after the text with no separator, plus one trailing space;
        // for example, text A and URL B give "AB ".
        sinaContent.setShareContent(sinaCon+targetUrl+" ");
        sinaContent.setShareImage(image);

        // Handlers are built with this activity and added to the SDK again on every call.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        // QQ分享内容
        qqContent.setTitle(shareTitle);
        qqContent.setShareContent(shareContent);
        qqContent.setTargetUrl(targetUrl);
        qqContent.setShareMedia(image);

        // 微信AppId
        String WeChatAppId = "YOUR_WECHAT_APP_ID";
        UMWXHandler wxHandler = new UMWXHandler(activity, WeChatAppId);
        wxHandler.addToSocialSDK();

        // A second WeChat handler with the same app id, switched to the Moments target.
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, WeChatAppId);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // 微信分享内容
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(targetUrl);
        weixinContent.setShareImage(image);
        weixinContent.setShareContent(shareContent);
        // 朋友圈分享内容

        circleContent.setTitle(shareContent);
        circleContent.setTargetUrl(targetUrl);
        circleContent.setShareImage(image);
        circleContent.setShareContent(shareContent);
        // Called last, after every content object and handler is in place.
        socialService.openShare(activity, false);
    }
}
