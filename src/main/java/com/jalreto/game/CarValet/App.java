/*
 * Sets up the engine when the process starts and keeps the game's shared state in static fields.
 * onCreate fills the engine parameters, maps the data files, initializes the engine and analytics,
 * registers stage numbers 1 to 8 and fetches the sound effects. It then creates the VIP ticket and
 * calls reloadGameData, which rebuilds the pack and the VIP flag. Stages read the pack, VIP flag,
 * world and level from here, and setWorld and setLevel also record the chosen index through
 * RecordWorld.
 */
package com.jalreto.game.CarValet;

import android.app.Application;
import android.graphics.Color;

import com.jalreto.game.engine.AdProvider;
import com.jalreto.game.engine.AdType;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.GameParameters;
import com.jalreto.game.engine.Sound;
import com.jalreto.game.engine.StageManager;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

/**
 * The game's state and its start: the engine's parameters, the stages, the sounds and the level pack.
 */
public final class App extends Application {
	/**
	 * Replaced on each reloadGameData call.
	 */
	public static InfoPack curPack;
	/**
	 * Recomputed from BonusManager.bn(701) on each reload.
	 */
	public static boolean vipMode;
	public static VipTicket vipTicket;
	public static int curViewMode;
	public static int curViewParam;
	/** Height of the banner, in dp. */
	public static int bannerHeight;
	public static Sound sndBuy, sndClick, sndCoin, sndFiremen, sndHonk, sndMouse, sndPolice, sndSlide, sndTruck, sndVroom, sndWin;

	/**
	 * Current selection; set only through setWorld and setLevel, so the recorded index stays in
	 * step.
	 */
	private static InfoWorld world;
	private static InfoLevel level;

	@Override
	public void onCreate() {
		super.onCreate();
		// The shared parameters are filled in before GamePak and Game are initialized below.
		GameParameters p = Game.getParameters();
		p.ADS_PROVIDER = AdProvider.AUTOPROMO;
		p.ANALYTICS_CHANNEL = "UA-CARVALET-1";
		p.MMUSIA_REF_COMPLEMENT = "_free";
		p.DEFAULT_BUTTON_SOUND = K.SFX_CLICK;
		p.AOTD_BGCOLOR = 0xC0000000;
		p.AOTD_TXCOLOR = Color.WHITE;
		p.GOO_GL_LINK = "http://goo.gl/carvalet";
		p.PRIVACY_POLICY_URL = "http://jalreto.example/privacy";
		p.FACEBOOK_URL = "http://facebook.example/carvalet";
		p.BACKUP_URL = "http://localhost:8765/backup";
		// Both the standard and HD tables are given; GamePak reads an entry from the HD file only
		// when HD is on and the entry's HD size is above 0.
		GamePak.initialize(K.OFFSETS, K.SIZES, KHD.OFFSETS, KHD.SIZES);
		Game.initialize(this);
		GoogleAnalytics.Application_OnCreate(this);

		// These numbers are what Game.setStage takes: GameActivity starts on 1 and StageSettings
		// goes back to 1, so renumbering breaks those calls.
		StageManager.register(1, new StageMenuHome());
		StageManager.register(2, new StageMenuPlay());
		StageManager.register(3, new StageSelectWorld());
		StageManager.register(4, new StageSelectLevel());
		StageManager.register(5, new StageBonus());
		StageManager.register(6, new StageGame());
		StageManager.register(7, new StageEnding());
		StageManager.register(8, new StageSettings());

		// Each sound is fetched once and kept in a static field for every stage to play.
		sndBuy = Game.getSound(K.SFX_BUY);
		sndClick = Game.getSound(K.SFX_CLICK);
		sndCoin = Game.getSound(K.SFX_COIN);
		sndFiremen = Game.getSound(K.SFX_FIREMEN);
		sndHonk = Game.getSound(K.SFX_HONK);
		sndMouse = Game.getSound(K.SFX_MOUSE);
		sndPolice = Game.getSound(K.SFX_POLICE);
		sndSlide = Game.getSound(K.SFX_SLIDE);
		sndTruck = Game.getSound(K.SFX_TRUCK);
		sndVroom = Game.getSound(K.SFX_VROOM3);
		sndWin = Game.getSound(K.SFX_WIN);

		// Tablets get a 90 dp banner, other devices 50 dp.
		bannerHeight = Game.isTablet() ? 90 : 50;
		// The ticket exists before reloadGameData sets vipMode, which the ticket's onRender reads.
		vipTicket = new VipTicket();
		reloadGameData();
	}

	@Override
	public void onTerminate() {
		GoogleAnalytics.Application_OnTerminate();
		super.onTerminate();
	}

	/** Rebuilds the pack and the bonus list from the saved files. */
	public static void reloadGameData() {
		// Records and bonuses are cleared before the pack is rebuilt from K.RAW_DATA and before
		// vipMode is read back from the bonus manager.
		RecordSecret.clear();
		BonusManager.clear();
		curPack = new InfoPack(K.RAW_DATA);
		vipMode = BonusManager.bn(701);
	}

	/**
	 * Shortcuts to the engine's scaling, used for offsets such as StarBling's speed and
	 * VipTicket's positions.
	 */
	public static int si(int value) {
		return Game.scalei(value);
	}

	public static float sf(float value) {
		return Game.scalef(value);
	}

	public static InfoWorld getWorld() {
		return world;
	}

	/** The world played, remembered so that the world list reopens there. */
	public static void setWorld(InfoWorld w) {
		world = w;
		RecordWorld.setLastWorldIndex(w);
	}

	public static InfoLevel getLevel() {
		return level;
	}

	/** The level played, remembered so that the level list reopens there. */
	public static void setLevel(InfoLevel l) {
		level = l;
		RecordWorld.setLastLevelIndex(l);
	}

	/** Height of the square ad, in buffer units. */
	public static int getSquareHeight() {
		// Converts the square ad's height from screen pixels into buffer units, the units that
		// game objects draw in.
		return Game.screenTobufferY(AdType.SQUARE.getHeightInPixels());
	}
}
