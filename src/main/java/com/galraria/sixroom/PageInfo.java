/*
 * Paging metadata from a live-list response, filled by PageInfoParser from the top-level JSON
 * object.
 */
package com.galraria.sixroom;

import com.galraria.model.Model;
import com.galraria.model.Parsers;

public final class PageInfo implements Model
{

    public static final Parsers.Parser<PageInfo> PARSER = new PageInfoParser();

    public int allPage;

    public int count;
}
