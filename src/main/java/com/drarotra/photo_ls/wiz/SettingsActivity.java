/*
 * Acts as the settings hub. It shows ads, keeps MyService running or stopped to match the stored
 * CHK_ENABLE flag, and lets that flag be toggled. clickOnMain routes taps to the name, password,
 * passcode and background screens, or to store, share and more-apps links. When a network is
 * available, a background LoadAllApps task fetches a JSON app list into apps and preloads each
 * icon through the shared ImageLoader. Pressing back opens a custom dialog instead of closing;
 * that dialog lists the fetched apps only if the fetch has already finished successfully.
 */
package com.drarotra.photo_ls.wiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends Activity {

	/**
	 * Key of the array in the server response that holds the app entries, each of which carries an
	 * icon_url.
	 */
	private static final String TAG_ALL = "app_list";
	RelativeLayout relEnabled;
	ImageView btnEna;
	
	SharedPreferences sharedPrefs;
	
	JSONParser jParser = new JSONParser();
	/**
	 * Stays null until LoadAllApps gets a response with success equal to 1; showCustomDialog uses
	 * null to decide whether to show the app list.
	 */
	JSONArray apps = null;
    
    String SColor;
    
    private InterstitialAd interstitial;
    ArrayList<AppData> lst = new ArrayList<AppData>();
    ListView listApp;
    
    int chk=0;
    private Dialog m_dialog;
    private static final String TAG_SUCCESS = "success";
    /**
     * Endpoint queried with GET and no parameters by LoadAllApps.
     */
    private static String url_all_apps = "http://apps.example/get_oninon_app.php";
    
    @Override 
    protected void onCreate(Bundle savedInstanceState){
            super.onCreate( savedInstanceState );
            setContentView(R.layout.settings_main);
            // imageLoader is a field initialised at its declaration further down, so it exists
            // before onCreate runs. init must come before LoadAllApps calls loadImage.
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
     

      
  	try {
  	  
 		AdView adView = new AdView(this);
 		adView.setAdSize(AdSize.SMART_BANNER);
 		adView.setAdUnitId(adWizard.BANNER_AD_PUB_ID);
 		RelativeLayout rel =(RelativeLayout)findViewById(R.id.adView);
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
 
        // The app list is fetched only when online; otherwise apps stays null and the exit dialog
        // shows no list.
        if(isNetworkAvailable())
		{
        	new LoadAllApps().execute();
		}

	    
	    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        relEnabled=(RelativeLayout)findViewById(R.id.relEnabled);
        btnEna=(ImageView)findViewById(R.id.btnEnaOnOff);
        // On every creation the service is started or stopped to match the stored flag, which
        // defaults to 0 (off). The same key is read by the screen-event receiver.
        if(sharedPrefs.getInt("CHK_ENABLE", 0)==1){
			btnEna.setImageResource(R.drawable.chek);
			startService(new Intent(this, MyService.class));
		}else{
			btnEna.setImageResource(R.drawable.unchek);
			stopService(new Intent(this, MyService.class));
		}
        
        relEnabled.setOnClickListener(new View.OnClickListener(){

        	@Override
        	public void onClick(View v) {
        		SharedPreferences.Editor editor = sharedPrefs.edit();
        		// Decides from the stored flag, then stops or starts the service and writes the
        		// opposite value. A stored 1 stops MyService and writes 0.
        		if(sharedPrefs.getInt("CHK_ENABLE", 0)==1) {
        		stopService(new Intent(SettingsActivity.this, MyService.class));
        		editor.putInt("CHK_ENABLE", 0);
        		btnEna.setImageResource(R.drawable.unchek);
        		}else{
        			startService(new Intent(SettingsActivity.this, MyService.class));
        			editor.putInt("CHK_ENABLE", 1);
        			btnEna.setImageResource(R.drawable.chek);
        		}
        		editor.commit();
        	}
			});
		
   }
    /**
     * Dispatches on the id of the tapped view. An id not listed in the switch does nothing.
     */
    public void clickOnMain(View view)
    {
    	switch(view.getId())
    	{
    	case R.id.txtGoName:
    		Intent inte=new Intent(SettingsActivity.this,SettingNamePage.class);
    		startActivity(inte);
    		break;
    		
    	case R.id.txtGoPassword:
    		Intent intePa=new Intent(SettingsActivity.this,SettingPwdPage.class);
    		startActivity(intePa);
    		break;
    		
    	case R.id.txtGoPasscode:
    		Intent inteP=new Intent(SettingsActivity.this,SetPasscodePhotoActivity.class);
    		startActivity(inteP);
    		break;
    		
    	case R.id.txtGoBackground:
    		Intent inteB=new Intent(SettingsActivity.this,Backgrounds.class);
    		startActivity(inteB);
    		break;
    		
    	case R.id.txtGoRate:
	     	 // Builds the store listing address from this app's own package name, so it follows
	     	 // whatever package the app is installed under.
	     	 String urlr = "https://play.google.com/store/apps/details?id=" + getPackageName();
	     	 Intent i = new Intent(Intent.ACTION_VIEW);
	     	 i.setData(Uri.parse(urlr));
	     	 startActivity(i);
    		break;
    		
    	case R.id.txtGoShare:
   		   
    		
    		String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
    	    String til=getResources().getString(R.string.app_name);
    	    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    	    sharingIntent.setType("text/plain");
    	    sharingIntent.putExtra(Intent.EXTRA_TEXT,url);
    	    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,til);
    	    // Wrapping in a chooser lets the user pick the target app each time instead of using a
    	    // default.
    	    startActivity(Intent.createChooser(sharingIntent, "Share Via"));
    		break;
    		
    	case R.id.txtGoMore:
    		Intent i2 = new Intent(Intent.ACTION_VIEW);
    		i2.setData(Uri.parse(adWizard.MORE_APPS_LINK));
    		startActivity(i2);
    		break;
    		
    	

    	}
    }


    /**
     * Masks the size bits out of screenLayout and compares them. For example, a large or xlarge
     * screen gives true, while a normal or small one gives false.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    
	@Override
    protected void onResume() {
        super.onResume();

}
	 /**
	  * Back never closes the screen directly; only the dialog's Yes button calls finish.
	  */
	 @Override
	 public void onBackPressed() 
	 {
		 showCustomDialog();
	 }
    
	 public void showCustomDialog()
	 {
		 // Stored in a field so the shared click listener below can dismiss it.
		 m_dialog   = new Dialog(this, R.style.Dialog_No_Border);
	   	 m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 		 View m_view = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);

 		 View v=m_view.findViewById(R.id.viewExtra);
 		 
 		 listApp=(ListView)m_view.findViewById(R.id.listAdApp);
 		 
 		 // The list and its extra view are filled and shown only once a fetch has succeeded.
 		 // Otherwise they keep their layout defaults.
 		 if(apps!=null)
 			 
 		 {
 		 listApp.setAdapter(new ListAdapterApp(this, apps));
 		 v.setVisibility(View.VISIBLE);
 		 }
 		 Button m_btnOk = (Button) m_view.findViewById(R.id.cadbtnYes);
 		 Button m_btnCancel = (Button) m_view.findViewById(R.id.cadbtnNo);
 		 Button m_btnMore = (Button) m_view.findViewById(R.id.cadbtnMore);
 		 
 		// One listener serves all three buttons and tells them apart by view id.
 		OnClickListener m_clickListener = new OnClickListener() {			
			
			@Override
			public void onClick(View p_v) {				
				switch (p_v.getId()) {
				case R.id.cadbtnYes:
					m_dialog.dismiss();
					finish();
					break;
				case R.id.cadbtnMore:
					m_dialog.dismiss();
					Intent i = new Intent(Intent.ACTION_VIEW);
		     		i.setData(Uri.parse(adWizard.MORE_APPS_LINK));
		     		startActivity(i);
					break;
				case R.id.cadbtnNo:					
					m_dialog.dismiss();
					break;
				
				default:
					break;
				}
			}
		};
		
		m_btnOk.setOnClickListener(m_clickListener);
		m_btnCancel.setOnClickListener(m_clickListener);
		m_btnMore.setOnClickListener(m_clickListener);
		m_dialog.setContentView(m_view);
 		 m_dialog.show();
	 }
	 
		private boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
		
		/**
		 * Initialised with the field declarations, before onCreate, which lets onCreate call init
		 * on it.
		 */
		ImageLoader imageLoader = ImageLoader.getInstance();
   
		/**
		 * Runs the network request off the main thread and stores the parsed array in the
		 * activity's apps field.
		 */
		class LoadAllApps extends AsyncTask<String, String, String> {

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }

	        /**
	         * Fetches the app list and preloads the app icons.
	         * */
	        protected String doInBackground(String... args) {
	            List<NameValuePair> params = new ArrayList<NameValuePair>();

	            // Sends a GET with an empty parameter list to url_all_apps through JSONParser.
	            JSONObject json = jParser.makeHttpRequest(url_all_apps, "GET", params);

	            Log.d("All Albums: ", json.toString());

	            try {
	                int success = json.getInt(TAG_SUCCESS);

	                // Any success value other than 1 leaves apps unchanged. A JSON error is
	                // printed, and the task still returns null.
	                if (success == 1) {
	                	apps=json.getJSONArray(TAG_ALL);
	                    
	                    for (int i = 0; i < apps.length(); i++) {
	                    	  
	                        JSONObject c = apps.getJSONObject(i);
	                        String url = c.getString("icon_url");
	                        
	                    // Asks ImageLoader to fetch each icon so that it is already loaded when
	                    // the exit dialog's list shows it. The completion callback does nothing
	                    // with the bitmap.
	                    imageLoader.loadImage(url, new SimpleImageLoadingListener() {
			                   
			                    @Override
			                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			                    }
			                });
	                    }
	                }
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	            
	            return null;
	        }
	        
	        /**
	         * Runs after the fetch; the runnable it posts has an empty body, so the UI is not
	         * refreshed here.
	         */
	        protected void onPostExecute(String file_url) {
	            runOnUiThread(new Runnable() {
	                public void run() {
	                }
	            });

	        }

	    }
}
