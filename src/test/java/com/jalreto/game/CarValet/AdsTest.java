/*
 * Checks which ad containers are visible as the game goes from the menus into play, to the quit
 * dialog and to a solved level. It also checks that the provider set in the game parameters builds
 * its own container class, holding that provider's ad view.
 */
package com.jalreto.game.CarValet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalreto.game.engine.AdProvider;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameParameters;

import org.junit.Test;

/**
 * The ads: where the banner and the square show, and the provider's layouts.
 */
public class AdsTest extends GameCase {

	/** The banner (0) or the square (1) ad of the activity. */
	private ViewGroup ad(int which) {
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Inside the root the banner is the third child and the square the fourth.
		return (ViewGroup) root.getChildAt(2 + which);
	}

	private void assertShown(boolean banner, boolean square) {
		// Hidden means GONE, not INVISIBLE.
		assertEquals(banner ? View.VISIBLE : View.GONE, ad(0).getVisibility());
		assertEquals(square ? View.VISIBLE : View.GONE, ad(1).getVisibility());
	}

	@Test
	public void bannerShowsOnMenusListsAndFinishHidesInPlayAndQuitDialogShowsTheSquare() {
		start();
		Game.setStage(2);
		frames(14);
		assertShown(true, false);
		tap(160, 210);
		frames(13);
		assertShown(true, false);
		shadowOf((ListView) stageView().findViewById(R.id.list)).performItemClick(0);
		idle(1100);
		frames(4);
		assertShown(true, false);
		shadowOf((ListView) stageView().findViewById(R.id.plop)).performItemClick(0);
		idle(250);
		// Once a level is picked and play starts, both ads are hidden.
		assertShown(false, false);
		back();
		// Back in play opens the quit dialog, which shows the square.
		assertShown(false, true);
		tap(227, uy() + 55);
		assertShown(false, false);
		solveFirstLevel();
		// After the level is solved the banner shows again.
		assertShown(true, false);
	}

	private void assertHolds(Class<?> layout, Class<?> view) {
		for (int a = 0; a < 2; a++) {
			assertEquals(layout, ad(a).getClass());
			boolean held = false;
			for (int i = 0; i < ad(a).getChildCount(); i++) {
				// Passes when any child is of the expected view class.
				held |= view.isInstance(ad(a).getChildAt(i));
			}
			assertTrue(held);
		}
	}

	/** The provider's banner takes the banner's placement, the square its own gravity. */
	private void assertPlaced() {
		// The banner must not take the square's top-centre gravity.
		assertNotEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((LinearLayout) ad(0)).getGravity());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((LinearLayout) ad(1)).getGravity());
	}

	@Test
	public void providerOfTheParametersCreatesItsAdLayouts() throws Exception {
		GameParameters p = Game.getParameters();
		p.ADS_PROVIDER = AdProvider.AMAZON;
		// The parameters are set before start, because start builds the containers from them.
		p.AMAZON_APPKEY = "key";
		start();
		assertHolds(com.jalreto.game.engine.AdLayoutAmazon.class, com.amazon.device.ads.AdLayout.class);
		assertPlaced();
		p.ADS_PROVIDER = AdProvider.MOPUB;
		start();
		assertHolds(Class.forName("com.jalreto.game.engine.AdLayoutMoPub"), com.mopub.mobileads.MoPubView.class);
		assertPlaced();
		p.ADS_PROVIDER = AdProvider.AUTOPROMO;
		start();
		// For this provider only the classes are checked, not the placement.
		assertHolds(Class.forName("com.jalreto.game.engine.AdLayoutNoAds"), ImageView.class);
	}
}
