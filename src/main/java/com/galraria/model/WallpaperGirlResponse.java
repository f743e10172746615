package com.galraria.model;

import java.util.ArrayList;

/**
 * There is no toString override, so printing an instance never dereferences its possibly null
 * fields.
 */
public final class WallpaperGirlResponse implements Model{
    
    /**
     * For response status.
     */
    public ResponseStatus status;
    
    /**
     * For beauty people(girl) info.
     */
    public BeautyPeopleInfo girl;
    
    /**
     * For wallpaper info list.
     */
    public ArrayList<WallpaperInfo> wallpapers;
    
    /**
     * For paging info.
     */
    public PageInfo page;
}
