/*
 * Runs one level of a sliding-block puzzle. It parses the level layout from a packed data stream,
 * builds the blocks, draws the board and HUD, routes input to blocks and dialogs, replays a stored
 * solution move by move, and scores the finished level. All state lives in static fields:
 * loadLevel resets them, and actFinish, doSolution and the render and action methods read them.
 * playMode (LOADING, PLAY, SOLUTION, FINISH) selects what onRender and onAction do, and
 * onInitialize must run before loadLevel because loadLevel clears the blocs list and resets the
 * counters it creates.
 */
package com.jalreto.game.CarValet;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.BufferedInt;
import com.jalreto.game.engine.BufferedTime;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArray;
import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.GradientTextPainter;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.TextUtils;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.util.ArrayList;

public class StageGame extends GameStageEx {

	/**
	 * Grid size in cells, decoded from one byte: the low nibble gives columns and the high nibble
	 * gives rows, so each value is 0 to 15.
	 */
	public static int lvSizeX, lvSizeY;
	/**
	 * Pixel offset of the board's top-left corner. It centers the board horizontally and
	 * vertically in the area below START_Y.
	 */
	public static int lvOfsX, lvOfsY;
	public static int lvPixelX, lvPixelY;
	/**
	 * Solution replay state. lvSolAnim is the 0..1 progress of the current move, lvSolX/lvSolY
	 * hold the block's start position, lvSolIndex points into lvSolution, and lvSolBloc is the
	 * moving block (null between moves).
	 */
	public static float lvSolAnim;
	public static float lvSolX;
	public static float lvSolY;
	/**
	 * When set, the next PLAY tick calls doSolution to start the replay.
	 */
	public static boolean lvSolFlag;
	public static int lvSolIndex;
	public static BlocBase lvSolBloc;
	/**
	 * Marks that the solution was shown for this play, which makes actFinish skip stars, coins,
	 * score and records.
	 */
	public static boolean lvSolAsked;
	/**
	 * Set from bit 2 of the level definition byte.
	 */
	public static boolean lvSolLocked;
	public static InfoMove[] lvSolution;
	public static GameArray<StarBling> lvStarBling;
	public static boolean lvHooked;
	public static int lvExitX;
	public static int lvExitY;
	public static boolean lvEnding;
	public static int lvCoinAnim;

	public static final int PLAYMODE_LOADING = 1;
	public static final int PLAYMODE_PLAY = 2;
	public static final int PLAYMODE_FINISH = 3;
	public static final int PLAYMODE_SOLUTION = 4;

	/**
	 * START_Y is the top of the board area below the HUD; SIZE_X and SIZE_Y are one grid cell in
	 * scaled pixels.
	 */
	public static final int START_X = si(0);
	public static final int START_Y = si(98);
	public static final int SIZE_X = si(50);
	public static final int SIZE_Y = si(50);

	public static Bitmap backmenu;
	public static Bitmap background;
	public static QuitDialog dialog;
	public static DialogAction dialog2;
	public static InfoLevel level;
	public static InfoLevel nextLevel;
	public static ArrayList<BlocBase> blocs;
	public static BlocPlayer player;
	public static Button btn1;
	public static Button btn2;
	public static Button btn3;
	public static Paint pText1;
	public static Paint tpaint;
	public static GradientTextPainter pText2;

	public static String txtMove;
	public static String txtTime;
	public static String resMove;
	public static String resTime;
	public static String resScore;
	/**
	 * Results of the last finish, shown on the congratulations overlay.
	 */
	public static int lvScore, lvStars, lvCoins;
	public static BubbleMessage bubbleMsg;
	public static BufferedTime timecounter;
	public static BufferedInt movecounter;
	public static int playMode;
	public static Finger lvFinger;

	public StageGame() {
	}

	@Override
	public void onInitialize() {
		txtMove = "";
		HintManager.onInitialize();
		resMove = Game.getResString(R.string.res_movedot) + " ";
		resTime = Game.getResString(R.string.res_timedot) + " ";
		resScore = Game.getResString(R.string.res_scoredot) + " ";
		bubbleMsg = new BubbleMessage();
		timecounter = new BufferedTime();
		movecounter = new BufferedInt();
		blocs = new ArrayList<BlocBase>();
		backmenu = Game.getBitmap(K.GFX_BACKGROUNDS_BG_HOME);

		pText1 = Label.createLabelPaint(si(18), Color.WHITE, false, false, true);
		pText2 = new GradientTextPainter();
		pText2.setSize(si(48));
		pText2.setColor1(0xff28eb4f);
		pText2.setColor2(0xff28bf46);
		pText2.setFillColor(0xff28eb4f);
		pText2.setStrokeColor(0xff1c8a32);
		pText2.setStrokeWidth(si(1));
		pText2.setText(Game.getResString(R.string.res_goodjob));
		pText2.setAlign(Paint.Align.CENTER);
		pText2.setBold(true);
		lvStarBling = StarBling.createArray(32);
		tpaint = Label.createLabelPaint(si(35), 0xFFFFF600, true, true, true);
		dialog2 = new DialogAction();
		dialog = new QuitDialog();
		btn1 = new Button(si(44), si(350), si(233), si(50), false, Game.getResString(R.string.res_retry), null, Game.getBitmap(K.GFX_UI_BTN9OFF), Game.getBitmap(K.GFX_UI_BTN9ON), null);
		btn2 = new Button(si(44), si(290), si(233), si(50), false, Game.getResString(R.string.res_nextlevel), null, Game.getBitmap(K.GFX_UI_BTN9OFF), Game.getBitmap(K.GFX_UI_BTN9ON), null);
		btn3 = new Button(si(260), si(34), si(48), si(48), false, null, Game.getBitmap(K.GFX_UI_PAUSE_OFF), null, Game.getBitmap(K.GFX_UI_PAUSE_ON), null);
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onEnter() {
		// Clears lvEnding first, otherwise loadLevel would send the game to stage 7 instead of
		// loading the level.
		super.onEnter();
		lvEnding = false;
		loadLevel(App.getLevel());
	}

	@Override
	public void onLeave() {
		super.onLeave();
		BackgroundBuilder.clear();
	}

	@Override
	public void onRender() {
		try {
			if (playMode == PLAYMODE_LOADING) {
				Game.bitBltBitmap(backmenu);
			} else {
				// Outside LOADING, nothing is drawn until the level background bitmap is ready.
				if (Game.isBitmapReady(background)) {
					Game.bitBltBitmap(background);

					pText1.setColor(Color.WHITE);
					Game.drawText(level.name, si(20), si(31), pText1);
					Game.drawText(resMove, si(20), si(54), pText1);
					Game.drawText(txtMove, si(170), si(54), pText1);
					Game.drawText(resTime, si(18), si(77), pText1);
					Game.drawText(txtTime, si(168), si(77), pText1);
					pText1.setColor(0xFFFFF600);
					Game.drawText(movecounter.toString(), si(100), si(54), pText1);
					Game.drawText(timecounter.toString(), si(100), si(77), pText1);

					btn3.onRender();

					// Blocks are drawn in list order, so blocks added later appear over earlier
					// ones.
					for (int i = 0, n = blocs.size(); i < n; i++) {
						blocs.get(i).onRender();
					}

					lvStarBling.onRender();
					bubbleMsg.onRender();
					if (lvFinger != null) {
						lvFinger.onRender();
					}

					if (playMode == PLAYMODE_FINISH) { // Page congratulations
						Game.drawColor(0xB0000000);
						tpaint.setColor(0xFFFFF600);
						tpaint.setTextAlign(Paint.Align.CENTER);
						pText2.draw(Game.mBufferCW, si(60));
						tpaint.setColor(Color.WHITE);
						Game.drawText(resMove + movecounter.toString(), Game.mBufferCW, si(110), tpaint);
						Game.drawText(resTime + timecounter.toString(), Game.mBufferCW, si(150), tpaint);
						Game.drawText(resScore + String.valueOf(lvScore), Game.mBufferCW, si(190), tpaint);
						tpaint.setTextAlign(Paint.Align.LEFT);
						if (lvStars > 0) {
							// Draws three star slots, filled up to lvStars; for example, lvStars 2
							// gives filled slots 0 and 1 and an empty slot 2.
							for (int i = 0; i < 3; i++) {
								if (lvStars < i + 1) {
									Game.drawBitmap(Game.getBitmap(K.GFX_UI_STAROFF), si(124 + 24 * i), si(210));
								} else {
									Game.drawBitmap(Game.getBitmap(K.GFX_UI_STAR), si(124 + 24 * i), si(210));
								}
							}
						}
						if (lvCoins > 0) {
							// The counter runs from 0 to twice the coin frame count minus one and
							// is halved, so each coin frame shows for two renders; with 4 frames
							// the index goes 0,0,1,1,2,2,3,3.
							lvCoinAnim = (lvCoinAnim + 1) % (BlocCoin.coins.length * 2);
							Game.drawBitmap(Game.getBitmap(BlocCoin.coins[lvCoinAnim / 2]), si(95), si(238));
							Game.drawText(String.valueOf(lvCoins), si(150), si(275), tpaint);
						}
						float shake = si(6);
						// Oscillates the Next button's x by up to si(6) on either side of si(44).
						btn2.setX(si(44) + (int) MathUtils.lerpShake(shake, -shake, Game.getTick(40), 0.5f));
						btn1.onRender();
						btn2.onRender();
					} else {
						HintManager.onRender();
						if (dialog2.visible) {
							Game.drawColor(0x80000000);
							dialog2.onRender();
						}
						if (dialog.visible) {
							Game.drawColor(0x80000000);
							dialog.onRender();
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onAction() {
		// While a dialog is enabled its handler returns true and consumes the whole tick, so the
		// action dialog takes precedence over the quit dialog.
		if (playMode == PLAYMODE_LOADING)
			return;

		if (doActionDialog() == true)
			return;
		if (doQuitDialog() == true)
			return;

		if (playMode == PLAYMODE_PLAY) { // Game
			btn3.onAction();
			if (!btn3.onClick) {
				if (lvFinger != null) {
					lvFinger.onAction();
				}
				// Reset on every tick before the blocks act.
				lvHooked = false;
				timecounter.capture();
				// Walks the blocks in reverse render order, so the block drawn on top receives
				// input first.
				for (int i = blocs.size() - 1; i >= 0; i--) {
					blocs.get(i).onAction();
				}
				lvStarBling.onAction();
				bubbleMsg.onAction();
			} else {
				dialog2.show();
			}
			// Checked after the blocks act, so a request raised during this tick starts the replay
			// from a freshly reloaded level.
			if (lvSolFlag)
				doSolution();
		} else if (playMode == PLAYMODE_SOLUTION) {
			// Each move runs in two phases: one tick picks the block, then lvSolAnim grows by 0.05
			// per tick until it passes 1, which takes about 21 ticks per move.
			if (lvSolution.length > 0) {
				InfoMove mv = lvSolution[lvSolIndex];
				if (lvSolBloc == null) {
					lvSolAnim = 0f;
					// mv.i is a 1-based index into blocs in load order, so it depends on the block
					// order in the level data.
					lvSolBloc = blocs.get(mv.i - 1);
					lvSolX = lvSolBloc.getX();
					lvSolY = lvSolBloc.getY();
					lvSolBloc.lastMove = 1;
					lvSolBloc.onSlideSound();
				} else {
					lvSolAnim += 0.05f;
					// Snaps the block to the grid and counts the move, so replayed moves add to
					// the move counter.
					if (lvSolAnim > 1) { // Slide !
						lvSolBloc.adjustXY();
						lvSolBloc = null;
						lvSolIndex++;
						movecounter.inc();
						if (lvSolIndex >= lvSolution.length) {
							playMode = PLAYMODE_PLAY;
						}
					} else {
						// The target is the start plus the move's cell delta; mv.x = -2 slides the
						// block two cells left.
						float x = MathUtils.lerpDecelerate(lvSolX, lvSolX + mv.x * SIZE_X, lvSolAnim);
						float y = MathUtils.lerpDecelerate(lvSolY, lvSolY + mv.y * SIZE_Y, lvSolAnim);
						lvSolBloc.moveTo(x, y);
					}
				}
			} else {
				// An empty solution returns straight to play.
				playMode = PLAYMODE_PLAY;
			}
		} else if (playMode == PLAYMODE_FINISH) { // Congratulations
			// Retry is checked before Next, so at most one of them acts per tick.
			btn1.onAction(); // Retry
			if (btn1.onClick) {
				actRetry();
			} else {
				btn2.onAction(); // Next
				if (btn2.onClick) {
					actPlayNextLevel();
				}
			}
		}
	}

	@Override
	public void onBackButton() {
		// In play, back closes the action dialog first, then the quit dialog, and opens the quit
		// dialog if neither is visible; in FINISH it goes to stage 4, and other modes ignore it.
		if (playMode == PLAYMODE_PLAY) { // Game
			if (dialog2.isVisible()) {
				dialog2.dissmiss();
			} else if (dialog.isVisible()) {
				dialog.dissmiss();
			} else {
				dialog.show();
			}
		} else if (playMode == PLAYMODE_FINISH) { // Congratulations
			Game.setStage(4);
		}
	}

	public static void doSolution() {
		// Clears lvEnding so loadLevel reloads instead of diverting. lvSolAsked is set after
		// loadLevel because loadLevel resets it to false.
		lvEnding = false;
		lvSolFlag = false;
		lvSolBloc = null;
		lvSolIndex = 0;
		loadLevel(level);
		playMode = PLAYMODE_SOLUTION;
		lvFinger = null;
		lvSolAsked = true;
		SolutionManager.setAskedSolutionDate(level.uid);
	}

	@Override
	public void onCall(int param) {
		// Parameter 0 comes from call(0) when no solution is stored for the level.
		if (param == 0) {
			if (SolutionManager.canAskSolution()) {
				SolutionManager.doSolutionDialog();
			} else {
				SolutionManager.doNoSolutionDialog();
			}
		}
	}

	private boolean doActionDialog() {
		if (dialog2.enabled) {
			dialog2.onAction();
			switch (dialog2.getResult()) {
			case DialogAction.BTN_RESET:
				// Retry
				lvEnding = false;
				loadLevel(level);
				break;
			case DialogAction.BTN_SOLUTION:
				// Solution
				if (SolutionManager.hasSolution(level.uid)) {
					doSolution();
				} else {
					call(0);
				}
				break;
			default:
				// cancel
				break;
			}
			return true;
		}
		return false;
	}

	private boolean doQuitDialog() {
		if (dialog.enabled) {
			dialog.onAction();
			switch (dialog.getResult()) {
			case QuitDialog.BTN_QUIT:
				// Quit
				Game.setStage(4);
				break;
			default:
				// Cancel
				break;
			}
			return true;
		}
		return false;
	}

	public static void actPlayNextLevel() {
		// lvEnding is not cleared here, so once getNext has set it this leads to stage 7.
		loadLevel(nextLevel);
	}

	public static void actRetry() {
		// Clears lvEnding so the reload is not diverted to stage 7.
		lvEnding = false;
		loadLevel(level);
	}

	public static void actFinish() {
		playMode = PLAYMODE_FINISH;
		Game.showBanner();
		App.sndWin.play();
		long statTime = timecounter.getTime();
		int statMoves = movecounter.getValue();
		InfoLevel lev = level;
		lev.locked = false;
		lvStars = 0;
		lvCoins = 0;
		lvScore = 0;
		lev.done = true;
		// After a solution replay the level is still marked done and unlocked and is saved, but it
		// earns no stars, coins, score or records.
		if (lvSolAsked) {
			// Solution given
		} else {// Solution not given
			// Perfect exit
			if (BonusManager.bnExitStar()) {
				lvStars++;
				if (lev.starExit == false) {
					lev.starExit = true;
				}
				if (BonusManager.bnExitCoin() && lev.coinExit == false) {
					lev.coinExit = true;
					lvCoins++;
				}
			}
			// Minimum moves
			if (lev.leastMoves >= statMoves && BonusManager.bnMoveStar()) {
				lvStars++;
				if (lev.starMove == false) {
					lev.starMove = true;
				}
				if (BonusManager.bnMoveCoin() && lev.coinMove == false) {
					lev.coinMove = true;
					lvCoins++;
				}
			}
			// Fastest
			if (lev.leastTime >= statTime && BonusManager.bnTimeStar()) {
				lvStars++;
				if (lev.starTime == false) {
					lev.starTime = true;
				}
				if (BonusManager.bnTimeCoin() && lev.coinTime == false) {
					lev.coinTime = true;
					lvCoins++;
				}
			}
			// Double coins ?
			if (BonusManager.bnDoubleCoin()) {
				lvCoins *= 2;
			}
			// Score
			long span = lev.maxTime - lev.leastTime;
			if (span <= 0)
				span = 1000;
			lvScore = (int) ((float) (100L * (lev.maxTime - statTime)) / span);
			// Runs slower than maxTime give a negative value, which is raised to 1.
			if (lvScore < 0)
				lvScore = 1;
			// Score bonus ?
			if (BonusManager.bnScore100()) {
				// The compound assignment truncates back to int; for example, 50 × 1.75 = 87.5
				// becomes 87.
				lvScore *= 2.00f;
			} else if (BonusManager.bnScore75()) {
				lvScore *= 1.75f;
			} else if (BonusManager.bnScore50()) {
				lvScore *= 1.50f;
			} else if (BonusManager.bnScore25()) {
				lvScore *= 1.25f;
			} else if (BonusManager.bnScore10()) {
				lvScore *= 1.10f;
			}
			// Broken records
			if (lev.isBestMove(statMoves))
				lev.bestMoves = statMoves;
			if (lev.isBestTime(statTime))
				lev.bestTime = statTime;
			if (lev.isBestScore(lvScore))
				lev.bestScore = lvScore;
		}// End game not solutionned
		// Saved on both paths, so done and unlocked persist even after a replay.
		lev.saveRec();
		if (lvCoins > 0) {
			App.curPack.coins += lvCoins;
			App.curPack.saveRec();
		}

		InfoWorld lp = App.getWorld();
		InfoPack pk = lp.pack;
		// Stats are recalculated before scores are sent, so world and pack totals include this
		// level.
		lp.recalcStats();
		pk.recalcStats();
		if (lvSolAsked == false) {
			sendScore(lev.getSLI(), lvScore);
			sendScore(lp.getSLI(), lp.score);
			sendScore(pk.getSLI(), pk.score);
		}
		GoogleAnalytics.trackPackAndLevelFinishedStar(lev.world.index, lev.index, lvScore, lvStars);
		// Sets nextLevel and may set lvEnding, which then chooses the rating prompt below.
		getNext(level);

		if (lvEnding) {
			AskForRateManager.showAsk4Rate(Game.getContext(), true);
		} else if (level != null && level.world != null && level.world.index != 0) {
			AskForRateManager.showAsk4Rate(Game.getContext(), false);
		}

	}

	private static void sendScore(int sli, long score) {
	}

	private static void getNext(InfoLevel lvl) {
		// lvEnding is set whenever the current world has no further visible level, even when a
		// next world is found. After a world's last visible level, actPlayNextLevel therefore
		// reaches stage 7 rather than nextLevel.
		nextLevel = getNextLevel(lvl);
		if (nextLevel == null) {
			InfoWorld lw = getNextWorld(lvl.world);
			if (lw != null) {
				// Takes the next world's first level regardless of its visible flag, then unlocks
				// and saves it.
				nextLevel = lw.getLevels().get(0);
				nextLevel.locked = false;
				nextLevel.saveRec();
			}
			lvEnding = true;
		}
	}

	private static InfoLevel getNextLevel(InfoLevel lvl) {
		InfoWorld world = lvl.world;
		InfoLevel lv;
		// Skips invisible levels. As a side effect it unlocks and saves the level it returns.
		for (int i = lvl.index + 1, count = world.getLevels().size(); i < count; i++) {
			lv = world.getLevels().get(i);
			if (lv.visible) {
				lv.locked = false;
				lv.saveRec();
				return lv;
			}
		}
		return null;
	}

	private static InfoWorld getNextWorld(InfoWorld wrl) {
		InfoPack pack = wrl.pack;
		InfoWorld tmp;
		// Returns the next visible world after unlocking it, or null.
		for (int i = wrl.index + 1, count = pack.getWorlds().size(); i < count; i++) {
			tmp = pack.getWorlds().get(i);
			if (tmp.visible) {
				tmp.unlock();
				return tmp;
			}
		}
		return null;
	}

	private static void loadLevel(InfoLevel lvl) {

		// LOADING goes first so onRender draws only the home backdrop and onAction returns while
		// the level is rebuilt.
		playMode = PLAYMODE_LOADING;
		Game.freeBitmap(K.GFX_BACKGROUNDS_BG_HOME);
		Game.freeBitmap(K.GFX_BACKGROUNDS_BG_WORLD);
		System.gc();
		Game.hideBanner();
		// A null level, or lvEnding from a finished world, goes to stage 7 without loading.
		if (lvEnding || lvl == null) {
			Game.setStage(7);
			return;
		}

		GoogleAnalytics.trackPackAndLevel(lvl.world.index, lvl.index);
		// The finger guide appears only on the first level of the first world.
		if (lvl.index == 0 && lvl.world.index == 0) {
			lvFinger = new Finger();
		} else {
			lvFinger = null;
		}
		App.setWorld(lvl.world);
		App.setLevel(lvl);
		level = lvl;
		nextLevel = null;

		int bgRes = 0;
		blocs.clear();
		BitmapCollector.clear();
		try {
			// Record layout: a string; an int; the definition byte; int, byte, int and byte fields
			// that are skipped; the background id; the size byte; the block count with 10 bytes
			// per block; the move count with 3 signed bytes per move; and the hint string. On a
			// read failure the trace is printed and setup below still runs with whatever was read.
			InputStreamEx stream = GamePak.getStreamEx(K.RAW_DATA, level.offset);

			stream.readLString();
			stream.readInt();
			int def = stream.readUnsignedByte();
			lvSolLocked = (def & 4) != 0;
			stream.readInt();
			stream.readByte();
			stream.readInt();
			stream.readByte();
			bgRes = stream.readInt();
			int size = stream.readUnsignedByte();
			// For example, 0x65 gives 5 columns and 6 rows.
			lvSizeX = size & 0x0F;
			lvSizeY = size >>> 4;
			lvPixelX = (lvSizeX * SIZE_X);
			lvPixelY = (lvSizeY * SIZE_Y);
			lvOfsX = (Game.mBufferWidth - lvPixelX) / 2;
			lvOfsY = (Game.mBufferHeight - lvPixelY - START_Y) / 2 + START_Y;

			// Read as a signed byte, so a count of 128 or more reads as negative and the loop adds
			// no blocks.
			int bcount = stream.readByte();
			for (int i = 0; i < bcount; i++) {
				// Cell position and size are packed as nibbles in the same way as the grid size.
				size = stream.readUnsignedByte();
				int x = size & 0x0F;
				int y = size >>> 4;
				size = stream.readUnsignedByte();
				int w = size & 0x0F;
				int h = size >>> 4;
				int flags1 = stream.readUnsignedByte();
				int flags2 = stream.readUnsignedByte();
				int image = stream.readInt();
				int tag = stream.readShort();

				addBloc(x, y, w, h, flags1, flags2, tag, image);
			}

			int scount = stream.readUnsignedByte();
			lvSolution = new InfoMove[scount];
			for (int i = 0; i < scount; i++) {
				InfoMove move = new InfoMove();
				// The block index and signed per-axis cell deltas for one solution move.
				move.i = stream.readByte();
				move.x = stream.readByte();
				move.y = stream.readByte();
				lvSolution[i] = move;
			}

			String hint = stream.readLString();
			HintManager.setHint(hint);

			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the try block, so the background, counters and flags are set even when
		// parsing failed.
		background = BackgroundBuilder.getBackground(bgRes);
		// The HUD shows the level's target time and move count next to the live counters.
		txtTime = TextUtils.formatmmss(level.leastTime);
		txtMove = String.valueOf(level.leastMoves);
		timecounter.fromNow();
		movecounter.setValue(0);
		bubbleMsg.hide();

		// Clears the solution flags; doSolution must therefore set lvSolAsked after calling
		// loadLevel.
		lvSolFlag = false;
		lvSolAsked = false;
		lvSolBloc = null;
		lvSolIndex = 0;
		lvSolAnim = 0.f;

		playMode = PLAYMODE_PLAY;
	}

	private static void addBloc(int x, int y, int w, int h, int flags1, int flags2, int tag, int image) {
		BlocBase bloc;
		// The low nibble of flags1 is the block type and the high nibble is the subtype. In
		// flags2, bits 0–1 give the move type and bit 3 marks a wall breakable. Types not listed
		// here add no block. Pixel position is the cell index times the cell size plus the board
		// offset.
		int type = (flags1 & 0x0F);
		int subtype = (flags1 >>> 4);
		switch (type) {
		case 1: // player
			BlocPlayer bp = new BlocPlayer(subtype);
			bp.setSize(w * SIZE_X, h * SIZE_Y);
			bp.setMoveType(flags2 & 3);
			bp.setX(x * SIZE_X + lvOfsX);
			bp.setY(y * SIZE_Y + lvOfsY);
			bp.show();
			bp.iTag = tag;
			blocs.add(bp);
			// If several player blocks load, the last one loaded stays in player.
			player = bp;
			break;
		case 2: // coin
			BlocCoin bc = new BlocCoin(subtype);
			bc.setSize(w * SIZE_X, h * SIZE_Y);
			bc.setMoveType(flags2 & 3);
			bc.setX(x * SIZE_X + lvOfsX);
			bc.setY(y * SIZE_Y + lvOfsY);
			bc.show();
			bc.iTag = tag;
			blocs.add(bc);
			// The coin is marked hollow when RecordSecret.get returns true for its tag.
			if (RecordSecret.get(tag)) {
				bc.hollow = true;
			}
			break;
		case 0: // wall
			BlocWall bw = new BlocWall(subtype);
			bw.setImage(image);
			bw.setSize(w * SIZE_X, h * SIZE_Y);
			bw.setBreakable((flags2 & 8) != 0);
			bw.setX(x * SIZE_X + lvOfsX);
			bw.setY(y * SIZE_Y + lvOfsY);
			bw.setMoveType(flags2 & 3);
			bw.show();
			bw.iTag = tag;
			blocs.add(bw);
			break;
		case 4: // exit
			bloc = new BlocExit(subtype);
			bloc.setImage(image);
			bloc.setSize(w * SIZE_X, h * SIZE_Y);
			bloc.setX(x * SIZE_X + lvOfsX);
			bloc.setY(y * SIZE_Y + lvOfsY);
			bloc.show();
			bloc.iTag = tag;
			blocs.add(bloc);
			// Stored in cell coordinates, not pixels.
			lvExitX = x;
			lvExitY = y;
			break;
		case 5: // decoration
			bloc = new BlocDecalc(subtype);
			bloc.setImage(image);
			bloc.setSize(w * SIZE_X, h * SIZE_Y);
			bloc.setX(x * SIZE_X + lvOfsX);
			bloc.setY(y * SIZE_Y + lvOfsY);
			bloc.show();
			bloc.iTag = tag;
			blocs.add(bloc);
			break;
		case 6: // mystery box
			BlocMystery bb = new BlocMystery(subtype);
			bb.setSize(w * SIZE_X, h * SIZE_Y);
			bb.setMoveType(flags2 & 3);
			bb.setX(x * SIZE_X + lvOfsX);
			bb.setY(y * SIZE_Y + lvOfsY);
			bb.show();
			bb.iTag = tag;
			blocs.add(bb);
			// The box's collected state is set to BonusManager.bn(tag).
			if (!BonusManager.bn(tag)) {
				bb.setCollected(false);
			} else {
				bb.setCollected(true);
			}
			break;
		}
	}

}
