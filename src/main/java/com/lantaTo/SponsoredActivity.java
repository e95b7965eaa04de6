/*
 * Shows the leaderboard layout with advertising: an ad controller is created and loaded from a
 * posted task, a web view loads a small page whose only content is an ad script, and the back
 * button plays a click animation and closes the activity. onDestroy releases the controller if it
 * was made.
 */
package com.lantaTo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.Leadbolt.AdController;

public class SponsoredActivity extends Activity{
	private AdController myController;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.leaderboard);

	LinearLayout layout = findViewById(R.id.linearLayoutLeader);
	// The posted task runs on the UI thread after onCreate returns, so myController stays null
	// until then.
	layout.post(new Runnable(){public void run(){
	myController = new AdController(SponsoredActivity.this, "YOUR_LEADBOLT_SECTION_ID");
	myController.loadAd();
	}});
	
	ImageButton imageButtonBack = findViewById(R.id.imageButtonBack);
	View.OnClickListener ocl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			v.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.image_click));
			
			finish();
		}
	} ;
	imageButtonBack.setOnClickListener(ocl);

	try {

		WebView webViewReklama = findViewById(R.id.webViewReklama);
		// JavaScript is needed because the page consists only of a script tag.
		webViewReklama.getSettings().setJavaScriptEnabled(true);
		webViewReklama.setBackgroundColor(Color.TRANSPARENT);
		String reklama = "<html><body style='margin:0;padding:0;'>";
		reklama = reklama
				+ "<script type='text/javascript' src='http://ad.leadboltads.net/show_app_ad.js?section_id=YOUR_LEADBOLT_AD_SECTION_ID'></script>";

		reklama += "</body></html>";
		webViewReklama.loadData(reklama, "text/html", "utf-8");

	} catch (Exception e) {
	}
}
@Override
public void onDestroy(){

	// Destroy your AdController	
	if (myController != null) myController.destroyAd();

	super.onDestroy();
}
}
