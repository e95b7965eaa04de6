/*
 * Pause screen: shows the frame bitmap that NarediSlikoHelper last built, lets the player resume
 * by closing this screen or go to the menu, and can save that bitmap as a PNG in the CameraCleaner
 * folder. Two flags gate the taps. zeKliknjeno lets only the first navigation tap act, and
 * zeSlikano blocks a second save until a failed save resets it. A banner ad is added to the same
 * layout that holds the save button.
 */
package com.lantaTo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class PauseActivity extends Activity
{
	/**
	 * Both start false in onCreate; zeKliknjeno is never cleared, so after one navigation tap the
	 * resume and menu buttons do nothing more on this screen.
	 */
	private boolean zeSlikano, zeKliknjeno;
	
	private AdView adView;
	
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		
		
		try
	    {
	    	
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
		catch (Exception e) {}

		
		
		setContentView (R.layout.pause);
		
		ImageButton back = findViewById (R.id.imageButtonResume);
		ImageButton menu = findViewById (R.id.imageButtonMenu);
		
		zeSlikano = false;
		zeKliknjeno = false;
		
		OnClickListener ocl = new OnClickListener()
	    {                     
	        @Override
	        public void onClick (View v)
	        {	
	        
	        	
	        	// The click animation plays on every tap, even after the first tap has been
	        	// handled.
	        	v.startAnimation(AnimationUtils.loadAnimation (getApplicationContext(), R.anim.image_click));
	        	
	        	if (!zeKliknjeno)
	        	{
	        		zeKliknjeno = true;
					int id = v.getId();
	        	
			        if (id == R.id.imageButtonResume)
			        {
						// Closing this screen lets the screen beneath it come back.
						PauseActivity.this.finish();
			        }
			        
			        else if (id == R.id.imageButtonMenu)
			        {
	                    
			        	// The restart flag is set before the menu opens, as the results screen
			        	// does.
			        	getSharedPreferences("pref_restart", MODE_PRIVATE).edit().putBoolean("restart", true).commit();
			        
	                   
	                    startActivity (new Intent(PauseActivity.this, LantaToActivity.class));
			        }
			        
			        
			        else if (id == R.id.imageButtonRestart)
			        {
	                    
			        	getSharedPreferences("pref_restart", MODE_PRIVATE).edit().putBoolean("restart", true).commit();
	                    
	                    startActivity (new Intent (PauseActivity.this, CleanActivity.class));
			        }
		
	        	}
			}
			
		};
		
		
		back.setOnClickListener(ocl);
		menu.setOnClickListener(ocl);
		
		
		ImageView imageFoto = findViewById (R.id.imageFoto);
		
		// Shows whatever bitmap the helper last built; with null the view shows no image.
		imageFoto.setImageBitmap(NarediSlikoHelper.bitmap);
		
		
		ImageButton buttonSave = findViewById (R.id.buttonSave);
		
		OnClickListener oclSave = new OnClickListener()
	    {                     
	        @Override
	        public void onClick (View v)
	        {	
	        	
	        	// Together with clearing the listener below, this makes saving run at most once
	        	// per screen, unless it fails.
	        	if (!zeSlikano)
	        	{
	        		zeSlikano = true;
	        		
	        		
	        		ImageButton buttonSave = findViewById (R.id.buttonSave);
	        		buttonSave.setOnClickListener (null);
	        		
	        		
		        	v.startAnimation(AnimationUtils.loadAnimation (getApplicationContext(), R.anim.image_click));	
	        	
		        	try
		            {
			        	LinearLayout layout = findViewById(R.id.linearLayoutPause);
			             
		        		String folderName = "CameraCleaner";
		        		// saveBitmap picks the next free name, such as pic4.png when pic3.png
		        		// exists, and returns null on any failure.
		        		File slika = NarediSlikoHelper.saveBitmap (folderName, "pic");
		        		// A null result is turned into an exception, so both ways of failing share
		        		// the catch block below.
		        		if (slika == null) throw new IOException("Not saved in " + folderName);
			          	
			          	// ask the media scanner to pick up the new image
			          	sendBroadcast(new Intent(
			     			Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(slika)));
			          	
	                   
	                   // On success the button leaves the layout, so no second save can be asked
	                   // for.
	                   layout.removeView(buttonSave);
		        	
	                   
	                   
	                   TextView textSaved = findViewById (R.id.savedText);
	                   textSaved.setText("Saved on SD card in folder " + folderName);
	                   textSaved.setVisibility(View.VISIBLE);
	                   textSaved.setTextColor(Color.YELLOW);
		            } catch (Exception e) {
		            	// The save did not go through, so the button takes another tap.
		            	zeSlikano = false;
		            	// Here this is oclSave itself, so the same handler takes the retry.
		            	buttonSave.setOnClickListener (this);
		            	TextView textSaved = findViewById (R.id.savedText);
		            	textSaved.setText("Not saved on SD card");
		            	textSaved.setVisibility(View.VISIBLE);
		            }
	
	        	}

			}
			
		};
		
		
		buttonSave.setOnClickListener (oclSave);
		
		
		try
        {
	    	// Adds a banner ad to linearLayoutPause, the layout the save button is removed from;
	    	// errors are ignored so the screen works without the ad.
	    	adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	    	
	    	adView.setPadding(0, 5, 0, 0);
	    	
	    	// Add the ad to the view.
	    	LinearLayout layout = findViewById(R.id.linearLayoutPause);
	    	layout.addView(adView);
	    	
	    	// Initiate a generic request to load it with an ad.
	    	AdRequest adRequest = new AdRequest();
	    	
	    	adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
	    	adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
	    	
	    	adView.loadAd (adRequest);
        } catch (Exception e) { }

	}
	
	
	
	@Override
	public void onDestroy()
	{
		try
		{
			// Releases the ad view when the screen goes away.
			if (adView != null) adView.destroy();		
		}
		catch (Exception e) { }
		
		super.onDestroy();
	}
	

    @Override
    public void onResume() 
    {
    	super.onResume();
    	

	    try
	    {
	    	
		    // Reapplies portrait, full-screen and keep-screen-on whenever the screen comes back;
		    // exceptions are ignored.
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
		catch (Exception e) {}
    
    }

}
