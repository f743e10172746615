package com.galraria.model;

/**
 * Marker interface for models.
 */
public interface Model{
    
}
