/*
 * Runs the bonus store stage, where the player spends the coins in App.curPack on bonuses. It uses
 * an Android list view drawn over a background and a title that onRender draws on the game canvas.
 * onEnter rebinds a fresh adapter and switches the engine to on-demand, slowest rendering, and
 * onLeave switches it back. A click on an item shows a toast if it is already bought or cannot be
 * afforded. Otherwise it asks for confirmation, and a confirmed buy refreshes the coin label and
 * the list. Back plays a slide-out animation once, and the stage change waits for that animation
 * to end.
 */
package com.jalreto.game.CarValet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreto.game.engine.AnimationUtils;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameRenderMode;
import com.jalreto.game.engine.Label;

public final class StageBonus extends GameStageEx implements
		AdapterView.OnItemClickListener, Animation.AnimationListener {

	private ListView _list;
	private Paint _paint;
	private String _title;
	/**
	 * Set by the first back press so further presses neither restart the exit animation nor call
	 * setChoice again; onEnter clears it.
	 */
	private boolean _quit;

	@Override
	public View onCreateView() {
		View vw = LayoutInflater.from(Game.getContext()).inflate(
				R.layout.shopping, null);

		_list = (ListView) vw.findViewById(R.id.list);
		_list.setAdapter(new InfoBonusAdapter());
		_list.setOnItemClickListener(this);

		// Top padding is given in buffer units and converted to screen pixels, while bottom
		// padding is given in dp.
		vw.setPadding(0, Game.bufferToScreenY(si(50)), 0, (int) Game
				.dpi(50));

		return vw;
	}

	@Override
	public void onShowView() {
		Animation an = AnimationUtils.createAnimationLeftIn(1000);
		getContentView().setAnimation(an);
		an.start();

		// The coin count is re-read each time the view is shown, so the label matches
		// App.curPack.coins on every visit.
		updateMoney(getContentView());
	}

	@Override
	public boolean useView() {
		return true;
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
		_title = Game.getResString(R.string.res_bonusstore);
		// _paint is created here and cleared in onTerminate, so onRender relies on running only
		// between these two calls.
		_paint = Label.createLabelPaint(si(20), 0xFFFFFFFF, true, true,
				true);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		_paint = null;
	}

	private void updateMoney(View v) {
		((TextView) v.findViewById(R.id.money)).setText(String
				.valueOf(App.curPack.coins));
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// The list exists only after onCreateView, so the first onEnter may find it null; later
		// entries bind a new adapter so item states reflect purchases made since the last visit.
		if (_list != null) {
			Game.postRunnable(new Runnable() {
				@Override
				public void run() {
					_list.setAdapter(new InfoBonusAdapter());
				}
			});
		}
		Game.setRenderMode(GameRenderMode.OnDemand);
		Game.setRate(GameRate.slowest);
		Game.showBanner();
		_quit = false;
	}

	@Override
	public void onLeave() {
		Game.setRate(GameRate.normal);
		Game.setRenderMode(GameRenderMode.Realtime);
		super.onLeave();
	}

	@Override
	public void onBackButton() {
		if (!_quit) {
			startAnimation(AnimationUtils.createAnimationLeftOut(1000), this);
			setChoice(0);
			_quit = true;
		}
	}

	@Override
	public void onAction() {

	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(K.GFX_BACKGROUNDS_BG_WORLD));
		Game.drawBitmap(Game.getBitmap(K.GFX_UI_G_TITLE));
		Game.drawText(_title, Game.centerX(0), si(32), _paint);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
		// The checks run in order: already bought, then affordable, and otherwise not enough
		// money.
		final InfoBonus item = (InfoBonus) parent.getAdapter().getItem(position);
		if (item.isBought()) {
			Toast.makeText(view.getContext(), R.string.res_bought, Toast.LENGTH_SHORT).show();
		} else if (item.canBuy()) {
			AlertDialog.Builder ad = new AlertDialog.Builder(view.getContext());
			ad.setCancelable(true);
			ad.setIcon(android.R.drawable.ic_dialog_alert);
			ad.setTitle(R.string.res_purchase);
			ad.setPositiveButton(R.string.res_buy,	new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// After the purchase, the coin label and the adapter are refreshed so the list
					// and balance both show the new state.
					item.buy();
					updateMoney(getContentView());
					((InfoBonusAdapter)parent.getAdapter()).update();
				}
			});
			ad.setNegativeButton(R.string.res_cancel,	new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			ad.show();
		} else {
			Toast.makeText(view.getContext(), R.string.res_nomoney,	Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The stage switches only when the slide-out started in onBackButton finishes, not when
		// back is pressed.
		Game.setStage(2);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
