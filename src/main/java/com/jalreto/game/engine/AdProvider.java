package com.jalreto.game.engine;

/**
 * Provide list of available advertising.
 */
public enum AdProvider {
    /**
     * ordinal() follows declaration order, so reordering changes ordinals.
     */
    DEBUG,

    /**
     * Autopromotion
     */
    AUTOPROMO,

    ADMOBMEDIATION,
    
    MOPUB,
    
    AMAZON
    
}
