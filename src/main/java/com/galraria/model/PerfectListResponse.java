package com.galraria.model;

import java.util.ArrayList;

/*
 * 推荐-完美图集
 */
public final class PerfectListResponse implements Model{
    
    /**
     * For response status.
     */
    public ResponseStatus status;
    
    /**
     * For perfect info list.
     */
    public ArrayList<PerfectInfo> perfects;
    
    /**
     * For paging info.
     */
    public PageInfo page;
    
    @Override
    public final String toString() {
        // Throws NullPointerException while status, perfects or page is still null.
        return status.toString() + perfects.toString() + page.toString();
    }
}
