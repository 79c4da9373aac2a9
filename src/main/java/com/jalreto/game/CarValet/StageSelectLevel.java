/*
 * Shows the current world's level list as an Android view over a drawn background and title.
 * onCreateView wires the ListView, and onShowView refills it, scrolls to the last level and slides
 * it in. _anim stops further taps once a transition starts. Back slides out to stage 3; picking an
 * unlocked level, or any level in vipMode, sets it and opens stage 6 when curViewMode is 0.
 */
package com.jalreto.game.CarValet;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalreto.game.engine.AnimationUtils;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameRenderMode;
import com.jalreto.game.engine.Label;

public class StageSelectLevel extends GameStageEx implements AdapterView.OnItemClickListener, Animation.AnimationListener {

    private String _title;
    private Paint _paint;
    /**
     * Set when a transition starts and cleared only in onEnter, so later taps and back presses are
     * ignored until the stage is entered again.
     */
    private boolean _anim;

    @Override
    public View onCreateView() {
        View vw = LayoutInflater.from(Game.getContext()).inflate(R.layout.selectstage, null);
        ListView l = (ListView)vw.findViewById(R.id.plop);
        l.setOnItemClickListener(this);
        l.setAdapter(new InfoLevelAdapter(App.getWorld().getLevels()));
        l.setSelectionFromTop(RecordWorld.getLastLevelIndex(App.getWorld()), 0);
        // Top padding keeps the list below the drawn title band; bottom padding uses the banner
        // height so the list stays clear of the banner.
        vw.setPadding(0, Game.bufferToScreenY(si(50)), 0, (int)Game.dpi(App.bannerHeight));
        return vw;
    }

    @Override
    public void onShowView() {
        ListView l = (ListView)getContentView().findViewById(R.id.plop);
        // A new adapter is made each time the view is shown, so it reads the world's levels as
        // they are at that moment.
        l.setAdapter(new InfoLevelAdapter(App.getWorld().getLevels()));
        l.setSelectionFromTop(RecordWorld.getLastLevelIndex(App.getWorld()), 0);

        Animation an = AnimationUtils.createAnimationLeftIn(1000);
        getContentView().setAnimation(an);
        an.start();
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
        _title = Game.getResString(R.string.res_selectlevel);
        _paint = Label.createLabelPaint(si(20), Color.WHITE, true, true, true);
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();
        _paint = null;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // While the list view handles the screen, drawing is on demand at the slowest rate.
        // onLeave restores normal rate and realtime mode before leaving.
        Game.setRenderMode(GameRenderMode.OnDemand);
        Game.setRate(GameRate.slowest);
        Game.showBanner();
        _anim = false;
    }

    @Override
    public void onLeave() {
        Game.setRate(GameRate.normal);
        Game.setRenderMode(GameRenderMode.Realtime);
        super.onLeave();
    }

    @Override
    public void onBackButton() {
        if (!_anim) {
            startAnimation(AnimationUtils.createAnimationLeftOut(1000), this);
            _anim = true;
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!_anim) {
            InfoLevel lv = (InfoLevel)parent.getItemAtPosition(position);
            // In vipMode, locked levels can be picked too.
            if (!lv.locked || App.vipMode) {
                _anim = true;
                App.setLevel(lv);
                switch (App.curViewMode) {
                case 0:
                    Game.setStage(6);
                    break;
                }
            } else {
                // A locked pick only shows a toast and leaves _anim false, so another level can
                // still be picked.
                Toast.makeText(view.getContext(), R.string.res_levellocked, Toast.LENGTH_SHORT).show();            
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the back slide-out registers this listener, so finishing it always returns to stage
        // 3.
        Game.setStage(3);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
