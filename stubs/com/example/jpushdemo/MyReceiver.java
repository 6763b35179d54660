// Stand-in for the push SDK's receiver class (com.example.jpushdemo.MyReceiver): only the push sound mode the personal centre sets.
package com.example.jpushdemo;

import android.content.Context;

/**
 * Keeps the sound the push notifications are shown with: the long tone or the short one. The
 * choice is kept in the "jpush" preferences, where the notifications read it.
 */
public class MyReceiver {
	public static final String PREFS = "jpush";
	public static final String LONG_SOUND = "pushlongsound";

	public static void setPushSoundModeFun(Context context, boolean longSound) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(LONG_SOUND, longSound).commit();
	}
}
