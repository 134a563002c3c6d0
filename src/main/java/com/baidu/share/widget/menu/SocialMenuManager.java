/*
 * Returns a new DefaultSocialMenu for the given context on every call.
 */
package com.baidu.share.widget.menu;

import android.content.Context;

import com.baidu.share.widget.ISocialMenu;

/**
 * menu manager
 *
 */
public class SocialMenuManager {

	public ISocialMenu getDefaultMenu(Context context) {
		return new DefaultSocialMenu(context);
	}
}
