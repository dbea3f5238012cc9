/*
 * Reacts to screen-off, screen-on and boot broadcasts, but only while the shared CHK_ENABLE
 * preference is 1. Screen-off and boot start MainActivity, and screen-on only records the state in
 * wasScreenOn.
 */
package com.drarotra.photo_ls.wiz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class lockScreenReeiver extends BroadcastReceiver {
        /**
         * Static so any code in the process can read the last screen state this receiver saw. It
         * is updated only while the feature is enabled.
         */
        public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    	
    	
    	if(sharedPrefs.getInt("CHK_ENABLE", 0)==1) {
    		
    		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
    			wasScreenOn = false;
    			Intent lockIntent = new Intent(context, MainActivity.class);  
    			// NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
    			// reuses an existing MainActivity instance already in the task instead of stacking
    			// another.
    			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			context.startActivity(lockIntent);
    			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
    			wasScreenOn = true;
    			Intent lockIntent = new Intent(context, MainActivity.class);  
    		    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
         			Intent lockIntent = new Intent(context, MainActivity.class);  
        		    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		    context.startActivity(lockIntent);
        		  }
    		   
    			
    		}
    	}
}
