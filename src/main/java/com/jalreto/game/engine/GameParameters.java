/*
 * Engine-wide settings reached through Game.getParameters(); App fills them in onCreate before
 * Game.initialize.
 */
package com.jalreto.game.engine;

import android.widget.RelativeLayout;

/**
 * Parameters of the game, filled by the game when it starts.
 */
public final class GameParameters {
	/**
	 * GameActivity.createAd has no case for AUTOPROMO, so this default gets the no-ads layout.
	 */
	public AdProvider ADS_PROVIDER = AdProvider.AUTOPROMO;
	/**
	 * A RelativeLayout rule verb handed to AdLayout.addRule; bottom by default.
	 */
	public int ADS_ALIGNEMENT = RelativeLayout.ALIGN_PARENT_BOTTOM;
	public long ADMOB_MEDIATION_REFRESH_TIME;
	public String AMAZON_APPKEY;
	public boolean AMAZON_FORCE_DEBUG;
	public String ANALYTICS_CHANNEL;
	public int AOTD_BGCOLOR;
	public int AOTD_TXCOLOR;
	public int DEFAULT_BUTTON_SOUND;
	public String MMUSIA_REF_COMPLEMENT;
	public String GOO_GL_LINK;
	public String PRIVACY_POLICY_URL;
	public String FACEBOOK_URL;
	public String BACKUP_URL;
}
