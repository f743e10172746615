/*
 * Builds a PageInfo from the "all_page" and "count" JSON fields; optInt turns a missing or
 * non-numeric field into 0.
 */
package com.galraria.sixroom;

import org.json.JSONObject;

import com.galraria.model.BaseJsonParser;
import com.galraria.model.Model;

final class PageInfoParser extends BaseJsonParser
{

    @Override
    public final Model parseObject(JSONObject json)
    {
        final PageInfo pageInfo = new PageInfo();
        pageInfo.allPage = json.optInt("all_page");
        pageInfo.count = json.optInt("count");
        return pageInfo;
    }

}
