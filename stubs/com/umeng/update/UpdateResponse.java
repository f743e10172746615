package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK (not served): an update found by a check. The stand-in never
 * finds one.
 */
public class UpdateResponse {
}
