/*
 * Copies type, iconRes and titleRes from a LockType into mutable fields; bgRes is not carried
 * over.
 */
package com.galraria.model;

public final class LockInfo implements Model{
    public int type;
    
    public int iconRes;

    public int titleRes;

    public LockInfo(LockType type){
        this.type = type.type;
        this.iconRes = type.iconRes;
        this.titleRes = type.titleRes;
    }
}
