/*
 * Holds a response's numeric code and message, parsed from JSON through PARSER.
 */
package com.galraria.model;

public final class ResponseStatus implements Model {

    /**
     * 错误描述码
     */
    public int code;

    /** 错误描述信息 */
    public String message;

    public static final Parsers.Parser<ResponseStatus> PARSER = new ResponseStatusParser();
}
