/*
 * Callback that receives the new position whenever an index changes.
 */
package com.galraria.view;

public interface IndexListener {
	public void onIndexChanged(int position);
}
