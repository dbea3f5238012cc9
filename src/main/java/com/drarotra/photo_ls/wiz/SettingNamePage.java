/*
 * Lets the user set a display name, its colour and whether the name is shown, storing each choice
 * in the default shared preferences under SET_NAME, SET_NAME_COLOR and CHK_ENABLE_NAME. onCreate
 * first sets up a banner and an interstitial ad. It then wires three rows: one opens a text dialog
 * that saves the name, one flips the enable flag together with its check image, and one launches
 * the colour picker. The picked colour comes back through onActivityResult, which matches it by
 * the request code that getColor passed to the picker.
 */
package com.drarotra.photo_ls.wiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.dmfs.android.colorpicker.ColorPickerActivity;

public class SettingNamePage extends Activity{
	
	RelativeLayout relSetName,relColor;
	RelativeLayout relEnable;
	SharedPreferences sharedPrefs;
	ImageView btnEna;
	private InterstitialAd interstitial;
	/**
	 * Request code handed to the colour picker. onActivityResult stores a colour only when the
	 * result carries this same value, 111.
	 */
	private int CODE_PICK_COLOR = 111;

    @Override 
    protected void onCreate(Bundle savedInstanceState){
            super.onCreate( savedInstanceState );
            setContentView(R.layout.settings_page_name);
            
            // Any exception while building or loading the ads is swallowed, so the preference rows
            // below are still wired up even if ad setup fails.
            try {
    	  
        		AdView adView = new AdView(this);
        		adView.setAdSize(AdSize.SMART_BANNER);
        		adView.setAdUnitId(adWizard.BANNER_AD_PUB_ID);
        		RelativeLayout rel =(RelativeLayout)findViewById(R.id.adView);
            	// When offline, the banner container is hidden rather than skipped: the ad view is
            	// still added and a load is still requested.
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
        		// The interstitial is shown as soon as it finishes loading, so it appears over
        		// this page without any user action. A failed load does nothing.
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
            
            // Must be assigned before the dialog, toggle and result handlers run, because they all
            // read or write through sharedPrefs.
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            
            relSetName=(RelativeLayout)findViewById(R.id.relSetName);
            relColor=(RelativeLayout)findViewById(R.id.relSetNameColor);
            
            relSetName.setOnClickListener(new View.OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				// A new dialog is built on every tap, and its field is never prefilled with
    				// the saved name.
    				final Dialog dialog=new Dialog(SettingNamePage.this, R.style.FullHeightDialog);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setContentView(R.layout.set_text_dialog);
					final EditText editName = (EditText) dialog.findViewById(R.id.setNameDialEditName);
					TextView btnOk=(TextView)dialog.findViewById(R.id.setNameBtnOk);
					btnOk.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							SharedPreferences.Editor editor = sharedPrefs.edit();
							// Whatever was typed is saved, including an empty string. There is no
							// length or content check on the name.
							editor.putString("SET_NAME", ""+editName.getText().toString());
							editor.commit();
							dialog.cancel();
						}
					});
					dialog.show();
    			}
    		});
            
            
            btnEna=(ImageView)findViewById(R.id.btnSetNameEnOnOff);
			relEnable=(RelativeLayout)findViewById(R.id.relSetNameEn);
			
			// The default of 1 means the name counts as enabled until the user first turns it off.
			if(sharedPrefs.getInt("CHK_ENABLE_NAME", 1)==1){
				btnEna.setImageResource(R.drawable.chek);
			}else{
				btnEna.setImageResource(R.drawable.unchek);
			}
			
			relEnable.setOnClickListener(new View.OnClickListener(){

        	@Override
        	public void onClick(View v) {
        		SharedPreferences.Editor editor = sharedPrefs.edit();
        		// The toggle decides from the stored value, not from the image, and always sets
        		// the image to match. For example, a stored 1 writes 0 and shows the unchecked
        		// image.
        		if(sharedPrefs.getInt("CHK_ENABLE_NAME", 1)==1) {
        			editor.putInt("CHK_ENABLE_NAME", 0);
        			btnEna.setImageResource(R.drawable.unchek);
        		}else{
        			editor.putInt("CHK_ENABLE_NAME", 1);
        			btnEna.setImageResource(R.drawable.chek);
        		}
        		
        		editor.commit();
        	}
			});
            
            relColor.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					getColor();
				}
			});
            
    }
    
    public void getColor() {
    ColorPickerActivity.start(this, CODE_PICK_COLOR);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled picker or any other request code leaves SET_NAME_COLOR unchanged.
    if (resultCode == RESULT_OK && requestCode == CODE_PICK_COLOR) {
    	
    int color = ColorPickerActivity.getColor(data);
    SharedPreferences.Editor editor = sharedPrefs.edit();
	editor.putInt("SET_NAME_COLOR",color);
	editor.commit();
    }
    }
    
	/**
	 * Returns true only when an active network exists and reports connected. With no active
	 * network the result is false.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
    
}
