/*
 * Plays whole game runs on CleanActivity with surfaces from SurfaceShadow and Robolectric's
 * controllable clock. Finger strokes are touch events sent to the dirt layer, and the clock is
 * advanced before each lift. A pause is a held touch in the corner followed by a camera frame sent
 * through the preview callback. The result and pause screens are built from the intents the game
 * starts. The three tests cover wiping until the run ends, saving the paused photo, and the record
 * shown on the result screen.
 */
package com.lantaTo;

import static com.lantaTo.SurfaceShadow.HEIGHT;
import static com.lantaTo.SurfaceShadow.WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceShadow.class, instrumentedPackages = "com.lantaTo")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest
{
	/**
	 * Kept so a test can pause and resume the same game screen.
	 */
	private ActivityController<CleanActivity> controller;
	private CleanActivity game;
	private SlikaKamera kamera;
	private SlikaUmazanija umazanija;

	// A run of the texture, started as the game menu starts it.
	private void start(int tekstura)
	{
		// Written to the application's preferences, which are the same store the game screen
		// reads.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref_tekstura", Context.MODE_PRIVATE).edit().putInt("tekstura", tekstura).commit();
		controller = Robolectric.buildActivity(CleanActivity.class).setup();
		game = controller.get();
		showSurfaces();
	}

	private void showSurfaces()
	{
		// The camera view is child 0 and the dirt layer child 1, in the order CleanActivity adds
		// them.
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		kamera = (SlikaKamera) layout.getChildAt(0);
		umazanija = (SlikaUmazanija) layout.getChildAt(1);
		SurfaceShadow.of(kamera).create();
		SurfaceShadow.of(umazanija).create();
	}

	private void touch(int action, float x, float y)
	{
		// The event time is Robolectric's uptime, so ShadowSystemClock.advanceBy moves it.
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		umazanija.dispatchTouchEvent(event);
		event.recycle();
	}

	private void stroke(float y, long millis)
	{
		// A stroke starts 50 px right of the surface and moves left in 40 px steps: 530, 490, and
		// so on down to -30, then lifts at -50. The clock moves only before the lift.
		touch(MotionEvent.ACTION_DOWN, WIDTH + 50, y);
		for (int x = WIDTH + 50; x >= -50; x -= 40)
			touch(MotionEvent.ACTION_MOVE, x, y);
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		touch(MotionEvent.ACTION_UP, -50, y);
	}

	private void wipeAll(long millisPerStroke)
	{
		// Rows 0, 80, and so on up to 800, which makes 11 strokes.
		for (int y = 0; y <= HEIGHT; y += 80)
			stroke(y, millisPerStroke);
	}

	private Intent nextStarted(Class<?> activity)
	{
		// Pops the next started intent, so the same start is never seen twice.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private String resultText()
	{
		OverActivity over = Robolectric.buildActivity(OverActivity.class, nextStarted(OverActivity.class)).setup().get();
		return ((TextView) over.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void wipingCleansTheDirtAndFinishesTheRun()
	{
		start(1);
		// The count of unwiped dirt before any stroke, kept to compare against.
		int dirty = umazanija.steviloNepobrisanih();

		stroke(HEIGHT / 2, 1000);
		assertTrue(umazanija.steviloNepobrisanih() < dirty);
		// One stroke cleans some dirt but does not end the run.
		assertNull(shadowOf(game).getNextStartedActivity());

		wipeAll(1000);
		nextStarted(OverActivity.class);
		// One stroke and then 11 more at 1000 ms each advance the clock by 12 s in all. The stored
		// time is in milliseconds and must fall between 10 and 12 s.
		int time = game.getSharedPreferences("pref_time", Context.MODE_PRIVATE).getInt("time", 0);
		assertTrue("time " + time, time >= 10000 && time <= 12000);
	}

	private Intent pause()
	{
		// A touch held 1.5 s in the top-left corner, then moved slightly, is the pause gesture.
		// The game then asks the camera for one frame.
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
		touch(MotionEvent.ACTION_MOVE, 12, 12);

		Camera.Size size = kamera.camera.getParameters().getPreviewSize();
		// The frame is a full luma plane followed by a chroma plane half its size. A 640 x 480
		// preview, for example, gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// a white frame: the brightest luma, no colour
		Arrays.fill(frame, 0, size.width * size.height, (byte) 235);
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
		// Delivering the frame makes the game composite the photo and open the pause screen.
		shadowOf(kamera.camera).invokePreviewCallback(frame);
		return nextStarted(PauseActivity.class);
	}

	private PauseActivity pauseScreen(Intent pause)
	{
		return Robolectric.buildActivity(PauseActivity.class, pause).setup().get();
	}

	private String tapSave(PauseActivity screen)
	{
		screen.findViewById(R.id.buttonSave).performClick();
		return ((TextView) screen.findViewById(R.id.savedText)).getText().toString();
	}

	private void save(PauseActivity screen, String name)
	{
		// A successful save names the next file in the folder and broadcasts a media scan for it.
		// Resume closes the pause screen.
		assertTrue(tapSave(screen).startsWith("Saved"));
		File file = new File(Environment.getExternalStorageDirectory(), "CameraCleaner/" + name);
		assertTrue(file.isFile());
		List<Intent> broadcasts = shadowOf(screen).getBroadcastIntents();
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(file), scan.getData());
		screen.findViewById(R.id.imageButtonResume).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void holdingThePauseCornerShowsAndSavesTheDirtyPhoto() throws IOException
	{
		start(2);
		stroke(HEIGHT / 2, 1000);
		// a format change without a destroy lets go of the camera before it is opened anew
		Camera first = kamera.camera;
		kamera.surfaceChanged(SurfaceShadow.of(kamera), PixelFormat.RGB_565, WIDTH, HEIGHT);
		assertTrue(shadowOf(first).isReleased());
		Intent pause = pause();

		// The composited photo is static in NarediSlikoHelper, turned to the portrait size of the
		// surface.
		Bitmap foto = NarediSlikoHelper.bitmap;
		assertEquals(WIDTH, foto.getWidth());
		assertEquals(HEIGHT, foto.getHeight());
		// the dirt covers the photo but where it was wiped away
		assertEquals(umazanija.bitmap.getPixel(WIDTH / 2, 100), foto.getPixel(WIDTH / 2, 100));
		// The low byte of an ARGB pixel is blue. In the wiped middle the white frame shows
		// through, so blue stays above 240.
		assertTrue(Integer.toHexString(foto.getPixel(WIDTH / 2, HEIGHT / 2)), (foto.getPixel(WIDTH / 2, HEIGHT / 2) & 0xff) > 240);
		// while a file stands where the folder goes, nothing is saved, and the button stays
		PauseActivity screen = pauseScreen(pause);
		File folder = new File(Environment.getExternalStorageDirectory(), "CameraCleaner");
		// The parent folder must exist for createNewFile to succeed.
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		assertEquals("Not saved on SD card", tapSave(screen));
		// Removing the blocking file lets the next tap create the folder.
		assertTrue(folder.delete());
		save(screen, "pic1.png");

		// A second pause in the same run saves under the next number.
		save(pauseScreen(pause()), "pic2.png");
	}

	@Test
	public void theResultShowsTheTimeAgainstTheRecordOfTheTexture()
	{
		start(3);
		// 500 ms strokes make this run fast, so it sets the record for texture 3.
		wipeAll(500);
		String first = resultText();
		assertTrue(first, first.startsWith("NEW RECORD"));

		// the result screen left the run, so the game screen starts a new one when it is back
		SlikaUmazanija finished = umazanija;
		controller.pause().resume();
		showSurfaces();
		assertNotSame(finished, umazanija);
		// onResume clears the flag once it has rebuilt the run.
		assertFalse(game.getSharedPreferences("pref_restart", Context.MODE_PRIVATE).getBoolean("restart", true));

		wipeAll(1000);
		String second = resultText();
		assertTrue(second, second.startsWith("Cleaned"));
		// Takes the first time from between ": " and " sec" and expects the slower run to show it
		// as the record.
		assertTrue(second, second.contains("Record: " + first.substring(first.indexOf(": ") + 2, first.indexOf(" sec"))));
	}
}
