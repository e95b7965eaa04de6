package com.lantaTo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-only: Robolectric gives a SurfaceView no surface, so the test plays the window system.
 * Each surface draws on a bitmap of WIDTH x HEIGHT, and the test runs the holder callbacks.
 */
@Implements(SurfaceView.class)
public class SurfaceShadow extends ShadowSurfaceView
{
	static final int WIDTH = 480, HEIGHT = 800;

	private final Surface holder = new Surface();

	@Implementation
	protected SurfaceHolder getHolder()
	{
		return holder;
	}

	static Surface of(SurfaceView view)
	{
		return ((SurfaceShadow) Shadow.extract(view)).holder;
	}

	static class Surface extends FakeSurfaceHolder
	{
		final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas()
		{
			return new Canvas(screen);
		}

		@Override
		public Rect getSurfaceFrame()
		{
			return new Rect(0, 0, WIDTH, HEIGHT);
		}

		void create()
		{
			for (Callback callback : getCallbacks())
			{
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.TRANSPARENT, WIDTH, HEIGHT);
			}
		}

		void destroy()
		{
			for (Callback callback : getCallbacks())
				callback.surfaceDestroyed(this);
		}
	}
}
