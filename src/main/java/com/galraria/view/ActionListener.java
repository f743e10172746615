/*
 * Callback with no arguments, invoked when some action happens.
 */
package com.galraria.view;

public interface ActionListener {
	public abstract void onAction();
}
