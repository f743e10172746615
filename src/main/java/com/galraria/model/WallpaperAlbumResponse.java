package com.galraria.model;

import java.util.ArrayList;

/*
 * 图集
 */
public final class WallpaperAlbumResponse implements Model{
    
    /**
     * For response status.
     */
    public ResponseStatus status;//状态;
    
    /**
     * For album info list.
     */
    public ArrayList<WallpaperAlbumInfo> albums;//图集信息;
    
    /**
     * For paging info.
     */
    public PageInfo page;
    
    @Override
    public final String toString() {
        // Throws NullPointerException while status, albums or page is still null.
        return status.toString()+ albums.toString() + page.toString();
    }
}
