/*
 * Lets the user turn a four-character password on or off and set its value, storing CHK_ENABLE_PWD
 * and SET_PASSWORD in the default shared preferences. onCreate sets up a banner and an
 * interstitial ad, then shows the stored enable state and wires the row that flips it. A second
 * row opens a dialog with the password field and a confirmation field. The value is saved only
 * after the checks in the OK handler pass; Cancel closes the dialog without writing anything.
 */
package com.drarotra.photo_ls.wiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingPwdPage extends Activity{
	
	RelativeLayout relPwd;
	RelativeLayout relEnable;
	SharedPreferences sharedPrefs;
	ImageView btnEna;
	private InterstitialAd interstitial;

    @Override 
    protected void onCreate(Bundle savedInstanceState){
            super.onCreate( savedInstanceState );
            setContentView(R.layout.settings_page_password);
            
            // Exceptions from ad setup are ignored, so the toggle and password rows below are
            // wired regardless.
            try {
    	  
        		AdView adView = new AdView(this);
        		adView.setAdSize(AdSize.SMART_BANNER);
        		adView.setAdUnitId(adWizard.BANNER_AD_PUB_ID);
        		RelativeLayout rel =(RelativeLayout)findViewById(R.id.adView);
            	// Offline, the banner area is hidden, but the ad view is still attached and asked
            	// to load.
            	if(!isNetworkAvailable() )
        		{
        			rel.setVisibility(View.GONE);
        		}
        		rel.addView(adView);
        	
        			
        		
        		AdRequest adRequest = new AdRequest.Builder().build();
        		adView.loadAd(adRequest);
        		interstitial = new InterstitialAd(this);
        		interstitial.setAdUnitId(adWizard.INTRESTITIAL_AD_PUB_ID);
        		interstitial.loadAd(adRequest);
        		// Shows the interstitial the moment it loads; load failures are silently ignored.
        		interstitial.setAdListener(new AdListener() {
        		  @Override
        		  public void onAdLoaded() {
        		    if (interstitial.isLoaded()) {
        		    	interstitial.show();
        		    }
        		  }
        		  @Override
        		  public void onAdFailedToLoad(int errorCode) {
        		  }
        		});
        		
    	  
    	  } catch (Exception e) {}
            
            // Has to be set before the enable state below is read and before any click handler
            // runs.
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            
            btnEna=(ImageView)findViewById(R.id.btnSetPwdEnOnOff);
			relEnable=(RelativeLayout)findViewById(R.id.relSetPwdEn);
			
			// Unlike the name flag, the password flag defaults to 0, so it is off until the user
			// turns it on.
			if(sharedPrefs.getInt("CHK_ENABLE_PWD", 0)==1){
				btnEna.setImageResource(R.drawable.chek);
			}else{
				btnEna.setImageResource(R.drawable.unchek);
			}
			
			relEnable.setOnClickListener(new View.OnClickListener(){

        	@Override
        	public void onClick(View v) {
        		SharedPreferences.Editor editor = sharedPrefs.edit();
        		// Flips based on the stored value and updates the image to match. A stored 0,
        		// including the default when the key is unset, becomes 1 and shows the checked
        		// image.
        		if(sharedPrefs.getInt("CHK_ENABLE_PWD", 0)==1) {
        			editor.putInt("CHK_ENABLE_PWD", 0);
        			btnEna.setImageResource(R.drawable.unchek);
        		}else{
        			editor.putInt("CHK_ENABLE_PWD", 1);
        			btnEna.setImageResource(R.drawable.chek);
        		}
        		
        		editor.commit();
        	}
			});
            
            relPwd=(RelativeLayout)findViewById(R.id.relSetPwd);
            
            relPwd.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				// Each tap builds a fresh dialog, so both fields start without the saved
    				// password.
    				final Dialog dialog=new Dialog(SettingPwdPage.this, R.style.FullHeightDialog);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setContentView(R.layout.set_pwd_dialog);
					final EditText editPwd = (EditText) dialog.findViewById(R.id.PwdDialEdit);
					final EditText editPwdCon = (EditText) dialog.findViewById(R.id.PwdConDialEdit);
					TextView btnOk=(TextView)dialog.findViewById(R.id.setPwdBtnOk);
					
					btnOk.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The first field must be exactly four characters; for example, "123"
							// or "12345" is rejected with a toast and the dialog stays open.
							if(editPwd.getText().toString().equals("") || editPwd.getText().toString().length()!=4)
							{
								Toast.makeText(SettingPwdPage.this, "Please enter valid password", Toast.LENGTH_SHORT).show();
							}else{
								// An empty confirmation gets its own message before any comparison
								// is made.
								if(editPwdCon.getText().toString().equals(""))
								{
									Toast.makeText(SettingPwdPage.this, "Please enter Confirm password", Toast.LENGTH_SHORT).show();
								}else{
									// Only an exact string match is saved and closes the dialog.
									// For example, "1234" against "1243" shows "Password Not
									// Match" and nothing is written.
									if(editPwd.getText().toString().equals(""+editPwdCon.getText().toString()))
									{
										SharedPreferences.Editor editor = sharedPrefs.edit();
										editor.putString("SET_PASSWORD", ""+editPwd.getText().toString());
										editor.commit();
										Toast.makeText(SettingPwdPage.this, "Password Set Successfully", Toast.LENGTH_SHORT).show();
										dialog.cancel();
									}else{
										Toast.makeText(SettingPwdPage.this, "Password Not Match", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					});
					
					// Cancel closes the dialog without touching SET_PASSWORD or CHK_ENABLE_PWD.
					TextView btnCancel=(TextView)dialog.findViewById(R.id.setPwdBtnCancel);
					btnCancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							
							dialog.cancel();
						}

					});
                    

					dialog.show();
    			}
    		});
            
    }
    
	/**
	 * True only when an active network exists and is connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
    
}
