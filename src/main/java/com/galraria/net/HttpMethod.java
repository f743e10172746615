/*
 * Selects how RequestTask.createRequest sends parameters: appended to the query string, or as a
 * form body.
 */
package com.galraria.net;

public enum HttpMethod {
	
	GET,
	POST
	
}
