package com.galraria.model;

/**
 * 女神信息, as GirlInfoParser fills it from the "info" object of getGirlInfoByGirlIdArd.
 */
public final class BeautyPeopleInfo implements Model {
    public int id;
    public String name;
    public String weibo;
    public String weiboUrl;
    public String introduction;
    public String avatarUrl;
    public String zan; //关注数
    public String paperZan; //图片赞数
    public String sanwei;
    public String height;
    public int totalCount; //图片总数

    public static final Parsers.Parser<BeautyPeopleInfo> PARSER = new GirlInfoParser();
}
