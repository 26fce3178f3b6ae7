package com.elrevan.ib.common.jyweb;

import android.content.Context;

/**
 * Implemented by the object that hosts a page and supplies its context.
 */
public interface WebHost {
	
	/**
	 * @return The context of the host.
	 */
	public Context getContext();

	public void onLoadStateChanged(boolean loaded);

}
