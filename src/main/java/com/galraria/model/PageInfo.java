package com.galraria.model;

/**
 * 与分页相关信息。
 */
public final class PageInfo implements Model{
    public int count;//数据总条数
    public int pageCount;//总页数
    public int page;//当前页数
    
    @Override
    public final String toString() {
        return "PageInfo [count=" + count + ", pagecount=" + pageCount + ", page=" + page + "]";
    }

    /**
     * For parser.
     */
    public static Parsers.Parser<PageInfo> PARSER = new PageInfoParser();
    
    /**
     * See if has more page to load.
     */
    public final boolean hasMorePages() {
        // Page 2 of pageCount 3 gives true. When both are 0, as with missing keys, it gives false.
        return page < pageCount;
    }
}
