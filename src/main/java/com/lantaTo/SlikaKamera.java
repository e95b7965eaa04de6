/*
 * Shows the device camera preview on a surface and hands single preview frames to the activity.
 * surfaceChanged opens the camera and starts the preview, surfaceDestroyed stops and releases it,
 * and cameraTece records which of the two ran last. setOn acts only while the preview runs: it
 * publishes the preview size and registers a one-shot callback that stores the next frame in the
 * static oneShotData and then calls slikaNarjenaPavza, so each later frame needs another setOn
 * call.
 */
package com.lantaTo;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class SlikaKamera  extends SurfaceView implements SurfaceHolder.Callback {
	public static int camHeight;
	public static int camWidth;
	Camera camera;
	public static byte[] oneShotData = null; //trenutna slika iz kamere
	boolean isPreviewRunning = false;
	boolean cameraTece = false;
	boolean pavza;
	
	SlikaKamera(CleanActivity context) {
		super(context);
		
		//connect the view with a holder
		SurfaceHolder mHolder = getHolder();
        mHolder.addCallback(this);
        // Older Android versions required push buffers for camera preview surfaces.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        pavza=false;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		synchronized (this){
			// A change that follows another without a destroy lets go of the camera it opened.
			if(cameraTece) camera.release();
			// Camera.open returns null when there is no back-facing camera, so the camera with id
			// 0 is tried instead.
			camera=Camera.open();
			if(camera==null){
				camera=Camera.open(0);
			}
		    try {
				camera.setPreviewDisplay(holder);
			} catch (IOException e) {}
			camera.startPreview();
			cameraTece=true;
	    }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		cameraTece=false;
		synchronized (this){
			try{
				if(camera!=null){
	    			camera.stopPreview();
        			camera.setPreviewCallback(null);
        			isPreviewRunning = false;
        			camera.release();
				}
        	}catch(Exception e){}
		}
	}
	
	public void setPavza(boolean pav){
		pavza=pav;
	}
	
	public void setOn(final CleanActivity activity){
		if(cameraTece){
			try{
            	Camera.Size velikost = camera.getParameters().getPreviewSize();
            	camHeight = velikost.height;
            	camWidth = velikost.width;
            	
				Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
					@Override
					public void onPreviewFrame(byte[] data, Camera camera){
						oneShotData = data;				//premaknemo sliko iz kamere v oneShotData
						
						activity.slikaNarjenaPavza();
					}
				};
				
				camera.setOneShotPreviewCallback(previewCallback);
			}catch(Exception e){}
		}
	}

}
