/*
 * Preferences screen built from the vital_preferences XML resource.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

public class VitalSettings extends PreferenceActivity {
static Boolean mediafile = false;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.vital_preferences);
	}
	@Override
	public boolean onKeyDown(int keyCode , KeyEvent event){
		// Back sets the static mediafile flag to true before the default handling runs; nothing in
		// this class sets it back to false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			mediafile=true;
			
		}
		return(super.onKeyDown(keyCode,event));
	}
}
