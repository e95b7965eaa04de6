/*
 * Draws a non-negative integer up to 100 as a vertical column of scaled images on a canvas,
 * followed by the image at index 10. The constructor loads and scales eleven drawables once and
 * fixes every glyph position from the screen width. narisi splits the value into ones, tens and
 * hundreds and draws only the positions the value needs.
 */
package com.lantaTo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Score 
{
	/**
	 * Indexes 0-9 are picked by a computed digit, and index 10 is drawn on every call.
	 */
	private Bitmap slike[]=new Bitmap[11];
	private int width;
	private int height;
	private int scoreX;
	private int scoreY;
	private Paint paint;
	Context context;
	/**
	 * These are the cached digits of lastValue; they start at 0 to match its initial value.
	 */
	private int enica=0;
	private int desetica=0;
	private int stotica=0;
	private int stoticaX;
	private int deseticaX;
	private int enicaX;
	private int procentX;
	private int lastValue=0;
	
	public Score(int sirinaEkrana, Context context){
		width=sirinaEkrana/16;
		height=(int)(width*1.5f);
		scoreX=sirinaEkrana/40;
		scoreY=sirinaEkrana/40;
		lastValue=0;
		// For sirinaEkrana 640: width is 40, height 60 and the margin 16, giving stoticaX 584,
		// deseticaX 544, enicaX 504 and procentX 464, each one image-width back from the far edge.
		stoticaX=sirinaEkrana - scoreX - width;
		deseticaX=stoticaX - width;
		enicaX=deseticaX - width;
		procentX=enicaX - width;
		
		paint=new Paint();
		this.context=context;
		
		// createScaledBitmap takes the width first, so every image is height pixels wide and width
		// pixels tall.
		slike[0]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st0), height, width, true);
		slike[1]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st1), height, width, true);
		slike[2]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st2), height, width, true);
		slike[3]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st3), height, width, true);
		slike[4]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st4), height, width, true);
		slike[5]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st5), height, width, true);
		slike[6]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st6), height, width, true);
		slike[7]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st7), height, width, true);
		slike[8]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st8), height, width, true);
		slike[9]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st9), height, width, true);
		slike[10]= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.st10), height, width, true);
	}
	
	public void narisi(Canvas canvas, int procentiUmazanih){
		
		// For example, 57 gives enica 7, desetica 5 and stotica 0, and 100 gives 0, 0 and 1.
		if(procentiUmazanih!=lastValue){
			enica=procentiUmazanih%10;
			desetica=(procentiUmazanih%100)/10;
			stotica= procentiUmazanih/100;
		}
		// Leading zeros are suppressed: the tens image appears from 10 upward and the hundreds
		// image only at exactly 100.
		if(procentiUmazanih>=10){
			if(procentiUmazanih==100){
	    		// The X fields are passed as the top coordinate and scoreY as the left one, so the
	    		// glyphs stack along the vertical axis.
	    		canvas.drawBitmap(slike[stotica], scoreY, stoticaX, paint);
	    	}
	    	canvas.drawBitmap(slike[desetica], scoreY, deseticaX, paint);
		}
    	canvas.drawBitmap(slike[enica], scoreY, enicaX, paint);
    	
    	
    	canvas.drawBitmap(slike[10], scoreY, procentX, paint);
    	
    	
    	lastValue=procentiUmazanih;
	}
	
}
