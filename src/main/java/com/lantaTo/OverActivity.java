/*
 * Shows the result after a cleaning run. It reads the run time in milliseconds, the selected
 * texture number and that texture's record from shared preferences, decides whether the run beat
 * the record, and builds the message text. It then stores the record and the time again under
 * separate keys and clears the run time, so that a later re-creation without a new run rebuilds
 * the same message. Submit passes the time and the texture number to the leaderboard screen
 * through preferences.
 */
package com.lantaTo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class OverActivity extends Activity
{
	long startTime;
	/**
	 * Static and reset on every onCreate; it lets submit store the leaderboard time only on the
	 * first tap per screen.
	 */
	static boolean prvic;
	
	private AdView adView;
 	
 	private float timeSeconds;
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);	 
	    
		 
		try
	    {
	    	
		    // Window features must be requested before setContentView below; any exception here is
		    // ignored so the screen still opens.
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
		catch (Exception e) {}
		

	    setContentView(R.layout.over);
	    
	    prvic = true;
	    
	    ImageButton menu = findViewById (R.id.imageButtonMenu);
	    ImageButton restart = findViewById (R.id.imageButtonRestart);
	   
	    
	    OnClickListener ocl = new OnClickListener()
	    {                     
	        @Override
	        public void onClick (View v)
	        {	
	        	// ignore clicks during the first second after the screen opens
	        	if (System.currentTimeMillis() - startTime > 1000)
	        	{
	        	
		        	v.startAnimation(AnimationUtils.loadAnimation (getApplicationContext(), R.anim.image_click));
		        	
					int id = v.getId();
		        	
				    if (id == R.id.imageButtonMenu)
				    {
		                
				    	// Both buttons set the shared restart flag before starting the next
				    	// screen.
				    	getSharedPreferences("pref_restart", MODE_PRIVATE).edit().putBoolean("restart", true).commit();
				    
		                
		                startActivity (new Intent(OverActivity.this, LantaToActivity.class));
				    }
				    
				    
				    else if (id == R.id.imageButtonRestart)
				    {
		                
				    	getSharedPreferences("pref_restart", MODE_PRIVATE).edit().putBoolean("restart", true).commit();
		                
		                startActivity (new Intent (OverActivity.this, CleanActivity.class));
				    }
	
	        	}

			}
			
		};
	    
	    menu.setOnClickListener(ocl);
	    restart.setOnClickListener(ocl);
	    
    
		
		int trajanje = 0, rekord = 0, oldrekord = 0, oldtime = 0;
		
		String besedilo = "";
		
		SharedPreferences pref = getSharedPreferences("pref_time", MODE_PRIVATE);
		// 1000000 marks that no new run time is stored, since pref_time is cleared at the end of
		// onCreate.
		trajanje = pref.getInt("time", 1000000);
		
		SharedPreferences prefTekstura = getSharedPreferences("pref_tekstura", MODE_PRIVATE);
		final int value = prefTekstura.getInt("tekstura", 100);	    
		
		SharedPreferences prefRec = getSharedPreferences("pref_record", MODE_PRIVATE);
		// Records are kept per texture number, under keys such as record3 for texture 3; 100000000
		// means there is no record yet.
		rekord = prefRec.getInt("record" + value, 100000000);
		
		SharedPreferences prefOld = getSharedPreferences("pref_old", MODE_PRIVATE);	
		oldrekord = prefOld.getInt("oldrecord" + value, 100000000);
		oldtime = prefOld.getInt("oldtime" + value, 100000000);
	
		// With no new run, the saved time and the record as it was before that run are shown
		// again, so the comparison below repeats its earlier outcome.
		if (trajanje == 1000000)
		{
			trajanje = oldtime;
			rekord = oldrekord;
		}
		
		// The time is in milliseconds: 12345 gives seconds 12 and hundredths 1234 % 100 = 34,
		// while 12050 gives 5, padded to 05 and shown as 12,05.
		String sekunde = "" + trajanje/1000;
		String stotinke = "" + (trajanje / 10) % 100;
		
		if (stotinke.length() == 0) stotinke = "00";
		else if (stotinke.length() == 1) stotinke = "0" + stotinke;
		
		
		
		// A tie counts as a new record.
		if (trajanje <= rekord)
		{
			besedilo += "NEW RECORD!! \n\n";
			prefRec.edit().putInt("record" + value, trajanje).commit();
		}
		else besedilo += "Cleaned!! \n\n";
		
	
		// The record is stored as it was before this run, so a re-display still shows the beaten
		// record as the old one.
		prefOld.edit().putInt("oldrecord" + value, rekord).commit();
		prefOld.edit().putInt("oldtime" + value, trajanje).commit();
		
	
		besedilo += "TIME : " + sekunde + "," + stotinke + " sec \n\n"; 
		
		
		
		String sekundeR = "" + rekord/1000;
		String stotinkeR = "" + (rekord / 10) % 100;
		
		if (stotinkeR.length() == 0) stotinkeR = "00";
		else if (stotinkeR.length() == 1) stotinkeR = "0" + stotinkeR;
		
		// The old record appears only for a real earlier record under 100 seconds, which hides the
		// 100000000 default.
		if (trajanje > rekord)
			besedilo += "Record: " + sekundeR + "," + stotinkeR + " sec ";
		else if (rekord < 100000)
			besedilo += "Old record: " + sekundeR + "," + stotinkeR + " sec ";

		
		
		TextView tekst = findViewById (R.id.textView1);
		tekst.getBackground().setDither(true);
		tekst.setTextColor (Color.YELLOW);
		tekst.setTextSize(25);
		tekst.setTypeface(Typeface.DEFAULT_BOLD);
		
		tekst.setText (besedilo);
		
		
		
		
		// The restart flag is set as soon as this screen opens, not only on a button tap.
		getSharedPreferences("pref_restart", MODE_PRIVATE).edit().putBoolean("restart", true).commit();
    	
    	try
        {
	    	// Adds a banner ad to linearLayoutPause; any failure is ignored so the results still
	    	// show.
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

        // Clearing the run time is what makes the next onCreate fall back to the old values above.
        pref.edit().clear().commit();
        
        // Set last, so the one-second click guard counts from the moment the screen is ready.
        startTime = System.currentTimeMillis();
        
		// Milliseconds to seconds: 12345 becomes 12.345.
		timeSeconds = trajanje / 10.0f / 100.0f;
       
        ImageButton submit = findViewById (R.id.imageButtonSubmit);
        
        submit.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
             
				try
		        {
			    	v.startAnimation(AnimationUtils.loadAnimation (getApplicationContext(), R.anim.image_click));
			    	
			    	
			    	// Only the first tap stores the time, while the texture number is stored on
			    	// every tap before the leaderboard screen opens.
			    	if (prvic)
			    	{
			    		prvic = false;
		                getSharedPreferences("leaderboardTime", MODE_PRIVATE).edit().putFloat("leaderboardTime", timeSeconds).commit();	
			    	}
			    	
		            getSharedPreferences("leaderboardVrsta", MODE_PRIVATE).edit().putInt("leaderboardVrsta", value).commit();	
			    	
					
			    	startActivity(new Intent(OverActivity.this, LeaderboardActivity.class));
		        }
		        catch (Exception e) { }	
					
			
			}
		});
        
	}
	
	
	@Override
	public void onDestroy()
	{
		try
		{
			// Releases the ad view together with the screen.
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
	    	
		    // Repeats the portrait, full-screen and keep-screen-on setup whenever the screen
		    // returns; exceptions are ignored.
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
		catch (Exception e) {}
    
    }

	
}
