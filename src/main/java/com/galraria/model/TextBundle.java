/*
 * Groups five independent string slots, each null until assigned.
 */
package com.galraria.model;

public final class TextBundle {
    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
}
