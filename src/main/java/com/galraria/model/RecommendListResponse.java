package com.galraria.model;

import java.util.ArrayList;

/*
 * 推荐女神
 */
public final class RecommendListResponse implements Model{
    
    /**
     * For response status.
     */
    public ResponseStatus status;
    
    /**
     * For recommend info list.
     */
    public ArrayList<RecommendInfo> recommends;
    
    /**
     * For paging info.
     */
    public PageInfo page;
    
    @Override
    public final String toString() {
        // Throws NullPointerException while status, recommends or page is still null.
        return status.toString() + recommends.toString() + page.toString();
    }
}
