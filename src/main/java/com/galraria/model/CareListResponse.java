/*
 * Pairs a response status with the followed list. toString calls toString on both fields, so both
 * must be non-null.
 */
package com.galraria.model;

import java.util.ArrayList;

/*
 * 我的关注
 */
public final class CareListResponse implements Model{
    
    public ResponseStatus status;
    public ArrayList<CareInfo> cares;
    
    @Override
    public final String toString() {
        return "response:" + status.toString() + ", list:" +cares.toString();
    }
}
