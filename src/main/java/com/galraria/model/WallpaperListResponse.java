package com.galraria.model;

import java.util.ArrayList;

/**
 * No toString override, so fields may stay null without failing when printed.
 */
public final class WallpaperListResponse implements Model{
    
    /**
     * For response status.
     */
    public ResponseStatus status;
    
    /**
     * For wallpaper info list.
     */
    public ArrayList<WallpaperInfo> wallpapers;
    
    /**
     * For paging info.
     */
    public PageInfo page;
}
