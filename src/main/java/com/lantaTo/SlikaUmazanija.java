/*
 * Runs a scratch-off game on a SurfaceView: dragging a finger erases a full-screen copy of the
 * chosen image, and a sampled pixel count turns what is left into a cleaned percentage that is
 * drawn with the score. Each stroke is built in one Path and drawn into the bitmap through a
 * CLEAR-mode paint, then the whole frame is repainted onto the surface. surfaceCreated must run
 * before touches are handled, since it sizes the image, the buttons and the pixel buffer and
 * attaches the touch listener; the bitmap is kept when the surface is recreated. Holding the
 * top-left button for more than a second opens menu 0, and reaching 99% stores the elapsed time
 * and opens menu 1.
 */
package com.lantaTo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class SlikaUmazanija extends SurfaceView implements SurfaceHolder.Callback,
View.OnTouchListener {

	private CleanActivity activity;
	private int viewHeight, viewWidth, size;
	private Bitmap gumbPause;
	public Bitmap bitmap;
	private Paint gumbPaint, tekstPaint;
	
	/**
	 * Time when a press began inside the pause button, and total milliseconds played over all
	 * surface sessions.
	 */
	private long possiblePauseStarted, allTime;
	private boolean possiblePause = false;
	private int pauseWidth ;
	private float buttonSize =0.2f;
	public boolean pavza;


	private Context context;

	private int previewWidth, previewHeight;
	private long lastTime;
	private Score score;


	private int stSlike;

	private int stVsehUmazanih; //skupno število umazanih prostorov
	private int stPreostalihUmazanih; //trenutno število umazanih prostorov
	private int procentiUmazanih; //trenutno v % umazanih prostorov

	private SurfaceHolder surfaceHolder;
	
	public int alpha;

	private int[] piksli;
	private int strokeWidth;

	private Canvas c;

	private Paint paint;

	private Paint eraserPaint;

	private int stPikslovNaSliki;

	private Canvas bitmapCanvas;

	private Path path;

	private boolean over;

	public SlikaUmazanija(Context context, CleanActivity activity, int stSlike) {
		super(context);
		this.surfaceHolder = getHolder();
		this.surfaceHolder.addCallback(this);
		this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT); //alpha
		this.surfaceHolder.setKeepScreenOn(true);
		this.activity = activity;
		this.context= context;
		this.stSlike = stSlike;

		paint = new Paint();
		// Replaced in surfaceCreated by 255 for images 1 to 3, or by the saved "alpha" preference
		// for image 9.
		paint.setAlpha(140);
		eraserPaint = new Paint();
		eraserPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeCap(Paint.Cap.BUTT);
		bitmapCanvas = new Canvas();
		path = new Path();
		allTime = 0;
		tekstPaint = new Paint();
		tekstPaint.setColor(Color.YELLOW);
		over = false;
		gumbPaint = new Paint();
		gumbPaint.setAlpha(180);
		gumbPaint.setAntiAlias(true);
	}

	//get surface dimensions and load the image
	public void surfaceCreated(SurfaceHolder holder) {	
		viewHeight = holder.getSurfaceFrame().height();
		viewWidth = holder.getSurfaceFrame().width();
		size = viewHeight / 20;
		// With a surface 800 px high, the pause button square is 160 px, as is the eraser stroke
		// width set below.
		pauseWidth = (int) (viewHeight * buttonSize);
		score = new Score(viewHeight, context);


		//nalozi sliko
		if(bitmap == null){
			alpha= 255;

			if (stSlike == 1) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.kakav);
				paint.setAlpha(alpha);

			} else if (stSlike == 2) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.mesano);
				paint.setAlpha(alpha);
			}else if (stSlike == 3){
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.kri);
				paint.setAlpha(alpha);
			}
			else if (stSlike == 9){
				
				bitmap = CustomImageActivity.slika;
				// The custom image is drawn with a user-chosen transparency, 255 (opaque) if none
				// was saved.
				alpha = this.getContext().getSharedPreferences("pref_alpha", Context.MODE_PRIVATE).getInt("alpha", 255);
				paint.setAlpha(alpha);
			}
			
			bitmap = Bitmap.createScaledBitmap(bitmap, viewWidth, viewHeight, true);
			// A mutable ARGB_8888 copy lets bitmapCanvas draw into it and lets erased pixels
			// become fully transparent.
			this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

			this.gumbPause = BitmapFactory.decodeResource(context.getResources(),R.drawable.bbb);
			this.gumbPause = Bitmap.createScaledBitmap(gumbPause,pauseWidth, pauseWidth, true);
		}

		// Reused buffer for getPixels, holding one int per bitmap pixel.
		piksli = new int[bitmap.getWidth()*bitmap.getHeight()];
		this.setOnTouchListener(this);

		// Counted only on the first creation, so a recreated surface keeps its original total and
		// the percentage carries on.
		if(stVsehUmazanih==0){
			stVsehUmazanih =steviloNepobrisanih();
			stPreostalihUmazanih = stVsehUmazanih;
			// With remaining equal to total this starts at 0% cleaned.
			procentiUmazanih = 100-100*(stPreostalihUmazanih)/stVsehUmazanih;
		}
		zacetniIzris();
		pavza =false;
		// Zero means timing has not started; the next ACTION_DOWN sets it, so time while the
		// surface is gone is not counted.
		lastTime = 0;
		strokeWidth = viewHeight/5;
		eraserPaint.setStrokeWidth(strokeWidth);
		// Pointing the canvas at the bitmap makes every eraser stroke change the image itself.
		bitmapCanvas.setBitmap(bitmap);
	}


	//when the surface is destroyed, add the elapsed time and pause
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Adds only the time since timing last started, then blocks touches until the surface is
		// created again.
		if(lastTime!=0)
			allTime += System.currentTimeMillis() - lastTime;
		pavza=true;

	}

	public void zacetniIzris(){
		Canvas c = this.surfaceHolder.lockCanvas();
		c.drawBitmap(bitmap, 0,0, paint);
		c.drawBitmap(gumbPause, 0, 0, gumbPaint);
		score.narisi(c, procentiUmazanih);
		this.surfaceHolder.unlockCanvasAndPost(c);
	}

	public void setPreviewSize(int width, int height) {
		previewHeight = height;
		previewWidth = width;
	}

	private int x;
	private int y;
	private int stevec = 0;
	private long minRefreshTime = 33;
	private long previousTime = 0;
	private short preveriNepobrisane = 0;
	private short preveriNepobrisaneStep = 6;
	public boolean onTouch(View v, MotionEvent event ){
		// Returning false while paused ignores the whole gesture.
		if(pavza)
			return false;
		x=(int) event.getX();
		y=(int) event.getY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// A press inside the top-left square of side pauseWidth may become a long press that
			// opens the pause menu.
			if(x<pauseWidth && y<pauseWidth){
				this.possiblePause = true;
				possiblePauseStarted = System.currentTimeMillis();
			}
			touch_start(x, y);
			if(lastTime==0)
				lastTime= System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			stevec++;
			touch_move(x, y);
			// The hold is cancelled as soon as the finger leaves the square; staying inside for
			// over 1000 ms ends the stroke and opens menu 0.
			if(this.possiblePause){
				if(x<pauseWidth && y<pauseWidth){
					//čaka da čas preválava
					if(System.currentTimeMillis() - possiblePauseStarted > 1000){
						touch_up();

						this.activity.odpriMeni(0);
						this.possiblePause = false;
					}
				}
				else this.possiblePause = false;
			}

			break;
		case MotionEvent.ACTION_UP:
			if(this.possiblePause){
				if(x<pauseWidth && y<pauseWidth){
					//čaka da čas preválava
					if(System.currentTimeMillis() - possiblePauseStarted > 1000){
						touch_up();

						this.activity.odpriMeni(0);
					}
				}
			}
			touch_up();
			this.possiblePause = false;
			break;
		}

		//Semi-patch, ki ozvezda, da ne preverja in briše med mogočim gumbom 'PAUSE'
		if(!this.possiblePause){

			long currentTime = System.currentTimeMillis();
			// Redraws are limited to one per 33 ms, except that lifting the finger always redraws.
			if(event.getAction() == MotionEvent.ACTION_UP ||
					currentTime - previousTime > minRefreshTime  ){
				previousTime = currentTime;
				
				//save CPU power by checking the image less often
				if(event.getAction() == MotionEvent.ACTION_UP || preveriNepobrisane>preveriNepobrisaneStep){
					preveriNepobrisane();//preverimo nepobrisane in%
					preveriNepobrisane=1;
				}
				else
					++preveriNepobrisane;
					
				// Erases the path so far again; redrawing it with CLEAR leaves already cleared
				// pixels unchanged.
				pobrisiNaZaslonu();		
			}


		}
		return true;

	}

	private float mX, mY;
	private static final float TOUCH_TOLERANCE = 4;

	private void touch_start(float x, float y) {
		path.reset();
		path.moveTo(x, y);
		mX = x;
		mY = y;
	}

	//če se je toliko premaknil, da moramo pobrisati
	float dx = 0, dy = 0;
	private boolean touch_move(float x, float y) {
		dx = Math.abs(x - mX);
		dy = Math.abs(y - mY);
		// Moves under 4 px on both axes are ignored; otherwise a quadratic segment ends at the
		// midpoint, e.g. from 100 to 110 it ends at 105, smoothing the stroke.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE){
			path.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
			mX = x;
			mY = y;
			return true;

		}
		return false;
	}

	private void touch_up() {
		// Closes the stroke at the last point, burns it into the bitmap and starts the next stroke
		// with an empty path.
		path.lineTo(mX, mY);
		pobrisiVPomnilniku();
		path.reset();
	}

	//preveri, koliko že je očiščenega
	public void preveriNepobrisane(){
		stPreostalihUmazanih = steviloNepobrisanih();
		// Integer division: with 1000 sampled pixels at the start and 15 left, 100 - 1500/1000 =
		// 99, which ends the game.
		procentiUmazanih = 100- 100*(stPreostalihUmazanih)/stVsehUmazanih;
		// The over flag makes the time save and menu 1 happen only once.
		if(procentiUmazanih>=99 && !over){
			this.over = true;
			allTime += System.currentTimeMillis() - lastTime;
			context.getSharedPreferences("pref_time", Context.MODE_PRIVATE).edit().putInt("time", (int) allTime).commit();
			this.activity.odpriMeni(1);
		}
	}

	//pobriše iz pomnilnika
	public void pobrisiVPomnilniku(){
		bitmapCanvas.drawPath(path, eraserPaint); 
	}

	//pobriše na zaslonu
	public void pobrisiNaZaslonu(){
		pobrisiVPomnilniku();
		synchronized (this.surfaceHolder) {
			c = this.surfaceHolder.lockCanvas();
				// The surface is transparent and the bitmap may be drawn translucent, so the old
				// frame is cleared first rather than blended under the new one.
				c.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				c.drawBitmap(bitmap, 0,0, paint);
				c.drawBitmap(gumbPause, 0, 0, gumbPaint);
				score.narisi(c, procentiUmazanih);
			this.surfaceHolder.unlockCanvasAndPost(c);
		}

	}

	public int steviloNepobrisanih2(){
		int stNepociscenih = 0;

		bitmap.getPixels(piksli,0,this.bitmap.getWidth(),0,0,this.bitmap.getWidth(),this.bitmap.getHeight());

		for(int piksel : piksli){
			// A pixel counts as still dirty unless it is fully transparent (erased) or opaque
			// black.
			if(piksel == 0 || piksel == Color.BLACK)
				continue;
			stNepociscenih ++;
		}
		return stNepociscenih;
	}

	//vzorči vsak 33. piksel
	private int piksel = 0;
	public int steviloNepobrisanih(){
		int stNepociscenih = 0;

		bitmap.getPixels(piksli,0,this.bitmap.getWidth(),0,0,this.bitmap.getWidth(),this.bitmap.getHeight());
		stPikslovNaSliki = piksli.length;
		// Samples every 33rd pixel in row-major order; a 480x800 image gives 11637 samples, and
		// the same sampling is used for the total, so the ratio stays comparable.
		for(int i = 0; i< stPikslovNaSliki; i+=33){
			piksel = piksli[i];
			if(piksel == 0 || piksel == Color.BLACK)
				continue;
			stNepociscenih ++;
		}

		return stNepociscenih;

	}




	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Do nothing
	}






}
