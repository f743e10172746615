package com.galraria.model;

import org.json.JSONObject;

final class ResponseStatusParser extends BaseJsonParser{
    
    /**
     * parse JsonObject to model. If code is missing or not a number, code is -1.
     */
    @Override
    public final Model parseObject(JSONObject object) {
        ResponseStatus r = new ResponseStatus();
        r.code = object.optInt("code", -1);
        // An absent message becomes an empty string.
        r.message = object.optString("message", "");
        return r;
    }
}
