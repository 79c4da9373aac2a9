/*
 * Holds the engine's shared static state and drawing calls. initialize must run first, because it
 * sets the application, the scale, the buffer and its canvas, the main-thread handler and the
 * sound pool that the other methods use. Pictures and sounds are read from GamePak by id and
 * cached until freed or until the next initialize. Every draw call paints into one buffer canvas,
 * which GameView scales onto the screen. The banner, square, Quit, view and share calls go through
 * activity, so they need it set.
 */
package com.jalreto.game.engine;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The engine's hub. The game draws into a buffer of 320x480 design units times the
 * graphics scale (1 for SD data, 2 for HD), which the game view shows scaled to the screen.
 */
public final class Game {
	/**
	 * Filled in by initialize from the display metrics; dpi multiplies by it.
	 */
	public static float density;
	public static int displayWidth, displayHeight;
	public static boolean isDebuggable;
	/**
	 * Buffer size in pixels, the design size times the scale: SD gives 320x480, HD 640x960.
	 * mBufferCW is half the width, 160 or 320.
	 */
	public static int mBufferWidth, mBufferHeight, mBufferCW;

	/**
	 * Null until the game's activity is set; getContext then falls back to the application.
	 */
	static GameActivity activity;
	/**
	 * The target of every draw call below, through canvas; GameView draws it stretched over the
	 * view.
	 */
	static Bitmap buffer;
	static GameRenderMode renderMode = GameRenderMode.Realtime;
	static GameRate rate = GameRate.normal;
	static boolean dirty;
	/**
	 * Frame counter that getTick reads.
	 */
	static int tick;

	private static final GameParameters parameters = new GameParameters();
	/**
	 * Keyed by data id. A failed decode is stored as null, and getBitmap tries again on the next
	 * call.
	 */
	private static final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
	private static final SparseArray<Sound> sounds = new SparseArray<Sound>();
	private static final Paint paint = new Paint();
	private static Application application;
	private static Handler handler;
	private static Canvas canvas;
	private static SoundPool soundPool;
	/**
	 * 1 for SD, 2 for HD. It is set in initialize before any scalei call.
	 */
	private static float scale;

	/** Sets the engine up for the application, with the saved settings; called when the game starts. */
	public static void initialize(Application app) {
		application = app;
		// Must come before the scale and GamePak lines, which read Settings.hd.
		Settings.load(app);
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		density = dm.density;
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		isDebuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		// Has to be set before the buffer sizes below, since scalei reads it.
		scale = Settings.hd ? 2 : 1;
		GamePak.open(app.getAssets(), Settings.hd);
		mBufferWidth = scalei(320);
		mBufferHeight = scalei(480);
		mBufferCW = mBufferWidth / 2;
		buffer = Bitmap.createBitmap(mBufferWidth, mBufferHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
		handler = new Handler(Looper.getMainLooper());
		// Clearing both caches makes a new start decode again from the file chosen by the current
		// HD setting.
		bitmaps.clear();
		sounds.clear();
		// At most 8 sounds play at the same time.
		soundPool = new SoundPool.Builder().setMaxStreams(8).build();
		rate = GameRate.normal;
		renderMode = GameRenderMode.Realtime;
		// Terminates the stages and drops their registrations, so they have to be registered again
		// after each initialize.
		StageManager.clear();
		TouchScreen.clear();
	}

	public static GameParameters getParameters() {
		return parameters;
	}

	public static Application getApplication() {
		return application;
	}

	/** The game's activity once it runs, else the application. */
	public static Context getContext() {
		return activity != null ? activity : application;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void postRunnable(Runnable r) {
		handler.post(r);
	}

	public static boolean isTablet() {
		// Tablet means a smallest width of 600dp or more; isBigTablet below asks for 720dp.
		return application.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isBigTablet() {
		return application.getResources().getConfiguration().smallestScreenWidthDp >= 720;
	}

	public static int scalei(int v) {
		// Truncates toward zero. With HD, 320 gives 640.
		return (int) (v * scale);
	}

	public static float scalef(float v) {
		return v * scale;
	}

	public static int centerX(int w) {
		// Left edge that centres a width in the buffer: buffer 640 and w 100 give 270.
		return (mBufferWidth - w) / 2;
	}

	public static float dpi(int dp) {
		return dp * density;
	}

	private static int screenHeight() {
		// Before layout the view height is 0, so the display height is used instead.
		return activity != null && activity.view.getHeight() > 0 ? activity.view.getHeight() : displayHeight;
	}

	public static int screenTobufferY(float y) {
		// Example: buffer 960 high on a 1920 pixel view, so y 480 maps to 240.
		return (int) (y * mBufferHeight / screenHeight());
	}

	public static int bufferToScreenY(int y) {
		// Integer maths that multiplies before dividing, so precision is lost only in the final
		// division.
		return y * screenHeight() / mBufferHeight;
	}

	public static int getBufferHeight() {
		return mBufferHeight;
	}

	public static int getSurfaceWidth() {
		return mBufferWidth;
	}

	public static int getSurfaceHeight() {
		return mBufferHeight;
	}

	public static void setLayerTypeSofware(View v) {
		v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public static int getRDrawable(String name) {
		// Gives 0 when there is no drawable of that name.
		return application.getResources().getIdentifier(name, "drawable", application.getPackageName());
	}

	private static PackageInfo getPackageInfo() {
		try {
			return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
		} catch (Exception e) {
			// Turns the checked lookup failure into an unchecked one, so the version getters
			// declare nothing.
			throw new IllegalStateException(e);
		}
	}

	public static String getAppVersionName() {
		return getPackageInfo().versionName;
	}

	public static int getAppVersion() {
		return getPackageInfo().versionCode;
	}

	public static String getResString(int id) {
		return application.getString(id);
	}

	public static File getFilesDir() {
		return application.getFilesDir();
	}

	public static File getFile(String name) {
		return new File(getFilesDir(), name);
	}

	/** A picture of the data file, decoded once and kept until freed. */
	public static Bitmap getBitmap(int id) {
		Bitmap b = bitmaps.get(id);
		// A recycled picture, for example after freeBitmap, is decoded again.
		if (b == null || b.isRecycled()) {
			try {
				InputStreamEx in = GamePak.getStreamEx(id);
				b = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				b = null;
			}
			bitmaps.put(id, b);
		}
		return b;
	}

	/** Like getBitmap, but an empty picture when it can't be read. */
	public static Bitmap getBitmapSafe(int id) {
		Bitmap b = getBitmap(id);
		// A fresh ARGB_8888 bitmap is fully transparent, so a missing picture draws as nothing.
		return b != null ? b : createBitmap(1, 1);
	}

	public static void freeBitmap(int id) {
		Bitmap b = bitmaps.get(id);
		if (b != null) {
			// Removes the entry after recycling, so the next getBitmap reads the picture again.
			b.recycle();
			bitmaps.remove(id);
		}
	}

	public static boolean isBitmapReady(Bitmap b) {
		return b != null && !b.isRecycled();
	}

	public static Bitmap createBitmap(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	/** A sound of the data file. */
	public static Sound getSound(int id) {
		Sound s = sounds.get(id);
		if (s == null) {
			// SoundPool loads from a path, so the entry's bytes are first written to a cache file
			// named after the id.
			File f = new File(application.getCacheDir(), "sfx" + id + ".wav");
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(GamePak.getBytes(id));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Made once per id; later calls return the cached Sound.
			s = new Sound(soundPool, f.getPath());
			sounds.put(id, s);
		}
		return s;
	}

	static Paint bitmapPaint() {
		// One Paint shared by all draws. Filtering follows the aliasing setting, read again on
		// each call.
		paint.setFilterBitmap(Settings.aliasing);
		return paint;
	}

	public static void drawBitmap(Bitmap b) {
		canvas.drawBitmap(b, 0, 0, bitmapPaint());
	}

	public static void drawBitmap(Bitmap b, float x, float y) {
		canvas.drawBitmap(b, x, y, bitmapPaint());
	}

	/** Draws the bitmap at x, y turned by angle degrees around its centre. */
	public static void drawBitmap(Bitmap b, int x, int y, int angle, Paint p) {
		canvas.save();
		// Pivot at the bitmap's centre: a 24x24 bitmap at 100,100 turns around 112,112. save and
		// restore keep the rotation from reaching later draws.
		canvas.rotate(angle, x + b.getWidth() / 2f, y + b.getHeight() / 2f);
		canvas.drawBitmap(b, x, y, p != null ? p : bitmapPaint());
		canvas.restore();
	}

	/** Stretches the bitmap over the box, keeping its corners (a third of it each way). */
	public static void drawBitmap9(Bitmap b, int x, int y, int w, int h, Paint p) {
		int bw = b.getWidth(), bh = b.getHeight();
		// Cuts the source into a 3x3 grid: with bw 30, sx is {0,10,20,30}. For a box of w 100 at x
		// 0, dx is {0,10,90,100}, so the corners stay 10 wide and the middle column stretches from
		// 10 to 80.
		int[] sx = { 0, bw / 3, bw - bw / 3, bw }, sy = { 0, bh / 3, bh - bh / 3, bh };
		int[] dx = { x, x + bw / 3, x + w - bw / 3, x + w }, dy = { y, y + bh / 3, y + h - bh / 3, y + h };
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				canvas.drawBitmap(b, new Rect(sx[i], sy[j], sx[i + 1], sy[j + 1]), new Rect(dx[i], dy[j], dx[i + 1], dy[j + 1]), p != null ? p : bitmapPaint());
			}
		}
	}

	/** Draws the w x h top left part of the bitmap at x, y. */
	public static void drawBitmapParcel(Bitmap b, int x, int y, int w, int h) {
		// Source and destination are the same size, so the part is copied unscaled.
		canvas.drawBitmap(b, new Rect(0, 0, w, h), new Rect(x, y, x + w, y + h), bitmapPaint());
	}

	/** Copies the bitmap at the buffer's top left, unfiltered. */
	public static void bitBltBitmap(Bitmap b) {
		// A null paint means no filtering.
		canvas.drawBitmap(b, 0, 0, null);
	}

	public static void drawText(String text, int x, int y, Paint p) {
		canvas.drawText(text, x, y, p);
	}

	public static void drawRect(float x, float y, float w, float h, Paint p) {
		canvas.drawRect(x, y, x + w, y + h, p);
	}

	public static void drawRoundRect(int x, int y, int w, int h, int r, Paint p) {
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), r, r, p);
	}

	public static void drawColor(int color) {
		canvas.drawColor(color);
	}

	public static void drawPaint(Paint p) {
		canvas.drawPaint(p);
	}

	/** Where the frame counter stands in a period of frames, from 0 to 1. */
	public static float getTick(int period) {
		// Example: tick 25 with period 10 gives 0.5.
		return (tick % period) / (float) period;
	}

	public static void setStage(int id) {
		// Only records the stage as pending. StageManager.update makes the switch.
		StageManager.setStage(id);
	}

	public static void setRenderMode(GameRenderMode mode) {
		renderMode = mode;
		dirty = true;
	}

	public static void setRate(GameRate r) {
		rate = r;
	}

	/** Terminates the stages and closes the game. */
	public static void Quit() {
		// Terminates first, so each initialized stage's onLeave and onTerminate run before the
		// activity finishes.
		StageManager.terminate();
		activity.finish();
	}

	public static void showBanner() {
		activity.banner.show(true);
	}

	public static void hideBanner() {
		activity.banner.show(false);
	}

	public static void showSquare() {
		activity.square.show(true);
	}

	public static void hideSquare() {
		activity.square.show(false);
	}

	public static void vibrate(int ms) {
		if (Settings.vibrate) {
			((Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
		}
	}

	private static void view(String address) {
		try {
			// Without a matching app the request is dropped quietly.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
		} catch (ActivityNotFoundException e) {
			// no app on this device opens the address
		}
	}

	public static void showPrivacyPolicy() {
		view(parameters.PRIVACY_POLICY_URL);
	}

	public static void showFacebookPage() {
		view(parameters.FACEBOOK_URL);
	}

	/** The market page of this game. */
	public static void showMarketUpdate() {
		// Uses this app's own package name, so it opens the page of whichever game runs the
		// engine.
		view("market://details?id=" + application.getPackageName());
	}

	/** Offers to share the text (which holds the link) with the apps that can send it. */
	public static void share(String text, String subject, String title, String link) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The chooser lists the apps that accept plain text, titled with title.
		activity.startActivity(Intent.createChooser(send, title));
	}
}
