/*
 * Bundles a response status, a category list and paging info.
 */
package com.galraria.model;

import java.util.ArrayList;

public final class WallpaperCategoryResponse implements Model{
    
    /**
     * For response status.
     */
    public ResponseStatus status;
    
    /**
     * For wallpaper categories.
     */
    public ArrayList<WallpaperCategoryInfo> categories;
    
    /**
     * For paging info.
     */
    public PageInfo page;
    
    /**
     * toString calls toString on all three fields, so each must be non-null first.
     */
    @Override
    public final String toString() {
        return status.toString() + categories.toString() + page.toString();
    }
}
