/*
 * Turns a camera frame of packed YUV bytes into an ARGB bitmap, then lets callers blend an overlay
 * onto it, give it a quarter turn and save it as a numbered PNG on external storage. The
 * constructor must run first, because it fills the static bitmap field. Every later method,
 * including the static save method, reads and replaces that field, so the last instance built
 * decides what the pause screen shows and saves.
 */
package com.lantaTo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NarediSlikoHelper
{
	public static Bitmap bitmap;
	static FileOutputStream fos;
	static int[] piksli;
	int[] barve;
	
	int width, height;
	
	public NarediSlikoHelper (byte[] nizPikslov, int width, int height)
	{
		this.width = width;
		this.height = height;
		
		barve = new int [width * height];
		decodeYUV420SP(barve, nizPikslov, width, height);

		if (barve != null)
		{
			bitmap = Bitmap.createBitmap (barve, width, height, Bitmap.Config.ARGB_8888);
			// Bitmaps built from an int array are immutable, and the Canvas in dodajBitmapCez can
			// draw only into a mutable one.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		
		
	}
	
	
	public void dodajBitmapCez (Bitmap overlay, int x, int y, int alpha)
	{
		overlay.setHasAlpha(true);
		// The frame is resized to the overlay's exact size first, so the two line up when the
		// overlay is drawn at the origin.
		bitmap = Bitmap.createScaledBitmap(bitmap, overlay.getWidth(), overlay.getHeight(), true);
		Canvas comboImage = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAlpha (alpha);
        
        
        comboImage.drawBitmap(overlay, 0f, 0f, paint);
        
	}
	
	
	public void rotateSlika (boolean pravilnost)
	{
		Matrix mat = new Matrix();
		
		if (pravilnost)
		    mat.setRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		 else mat.setRotate(-90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		
		// The matrix turns about the centre and the result takes the rotated bounds, so a 640x480
		// frame comes back as 480x640.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true); 
		
	
	}
	
	public Bitmap dobiBitmap ()
	{
		return bitmap;
	}
	
	
	// Saves the bitmap as <imeSlike><next free number>.png in the given folder on external storage
	// and returns that file, or null when it could not be saved
	public static File saveBitmap (String folderName, String imeSlike)
	{ 
		try
		{
			int steviloSlike = 1;
	
			
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	
			File mediaStorageDir = new File (extStorageDirectory  + "/" + folderName  + "/");
			
			// listFiles gives null when the folder does not exist yet, which leaves the number at
			// 1.
			if (mediaStorageDir.listFiles() != null)
			for (File f : mediaStorageDir.listFiles())
			{
			    if (f.isFile())
			    {          
			        String imeDatoteke = f.getName();
			       
			        if (imeDatoteke.startsWith(imeSlike))
			        {
			            int stevilka = -1;
			            
			            try
			            {
			                // The number is the text between the prefix and the four-character
			                // extension. With pic1.png and pic3.png present this yields 3, so the
			                // new file is pic4.png; names that do not parse, such as picture.png,
			                // keep -1.
			                stevilka = Integer.parseInt(imeDatoteke.substring(imeSlike.length(), imeDatoteke.length() - 4));
			            }
			            catch (Exception e) {}

			            if (stevilka > -1)
			            {
			                if (stevilka >= steviloSlike)
			                    steviloSlike = stevilka + 1;
			            }
			        }
			    }

			}
			
			mediaStorageDir.mkdirs();
	
			File image = new File (mediaStorageDir, imeSlike + steviloSlike + ".png");
			
			fos = new FileOutputStream(image);
			boolean shranjeno = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	
	
			fos.flush();
			fos.close();
			
			fos = null;
			return shranjeno ? image : null;
		}
		

		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(fos != null)
			{
				try	
				{	fos.close();
				fos = null;
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
			
			
		return null;
	}
	
	
	// Decode YUV to RGB
	void decodeYUV420SP(int[] rgba, byte[] yuv420sp, int width, int height) 
	{
			// The buffer holds width*height luma bytes, then one V,U byte pair per 2x2 block, so
			// it needs at least 1.5 times frameSize bytes.
			final int frameSize = width * height;
			
			for (int j = 0, yp = 0; j < height; j++) 
			{       
					int uvp = frameSize + (j >> 1) * width;
					int u = 0;
					int v = 0;
			
					for (int i = 0; i < width; i++, yp++)
					{
							int y = (0xff & yuv420sp[yp]) - 16;
					if (y < 0) y = 0;
					// Chroma is read on even columns only, so each pair serves two neighbouring
					// pixels.
					if ((i & 1) == 0)
					{
							v = (0xff & yuv420sp[uvp++]) - 128;
							u = (0xff & yuv420sp[uvp++]) - 128;
					}
			
					int y1192 = 1192 * y;
					int r = (y1192 + 1634 * v);
					int g = (y1192 - 833 * v - 400 * u);
					int b = (y1192 + 2066 * u);
			
					// Values are fixed point scaled by 1024 (1192 is about 1.164*1024) and clamped
					// to 18 bits; the shifts below take bits 10-17 of each value into its byte.
					// Luma 235 with neutral chroma gives 219*1192=261048, which is channel 254.
					r = (r < 0) ? 0 : ((r > 262143) ? 262143 : r);
					g = (g < 0) ? 0 : ((g > 262143) ? 262143 : g);
					b = (b < 0) ? 0 : ((b > 262143) ? 262143 : b);
			
					rgba[yp] = 0xff000000 | ((r << 6) & 0xff0000) | 
									((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
					}
			}
	}
	
	
	
	
}
