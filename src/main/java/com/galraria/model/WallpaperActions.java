/*
 * Builds two name strings by prefixing the app package name. They are computed at class load, so
 * SLAppication's context must exist first.
 */
package com.galraria.model;

import com.galraria.service.SLAppication;

public final class WallpaperActions {

    public static final String PACKAGE_NAME = SLAppication.getAppContext().getPackageName();
    
    public static final String UPDATE_WALLPAPER_CHANGED = PACKAGE_NAME + ".update_wallpaper_changed";
    public static final String UPDATE_MY_WALL = PACKAGE_NAME + ".update_my_wall";
}
