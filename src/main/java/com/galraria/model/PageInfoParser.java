/*
 * Builds a PageInfo from JSON. The total-pages key is lowercase "pagecount", and absent keys give
 * 0, so hasMorePages is then false.
 */
package com.galraria.model;

import org.json.JSONObject;

final class PageInfoParser extends BaseJsonParser{
    
    @Override
    public final Model parseObject(JSONObject object) {
        PageInfo page = new PageInfo();
        page.count = object.optInt("count");
        page.pageCount = object.optInt("pagecount");
        page.page = object.optInt("page");
        
        return page;
    }
}
