package com.jalreto.game.engine;

/**
 * The private constructor limits instances to these constants, so == comparison is valid.
 */
public final class AdType {
    /**
     * A size of -1 means no fixed size, and the pixel getters return 0 for it.
     */
    public static final AdType BANNER          = new AdType("banner",-1,50);
    public static final AdType SQUARE          = new AdType("square",300,270);
    public static final AdType LEADERBOARD     = new AdType("leaderboard",728,90);
    public static final AdType FULL_BANNER     = new AdType("full_banner",468,60);
    public static final AdType LARGE_BANNER    = new AdType("large_banner",320,100);
    public static final AdType WIDE_SKYSCRAPER = new AdType("wide_skyscraper",160,600);
    public static final AdType SMARTBANNER     = new AdType("smartbanner",-1,-1);

    protected String name;
    protected int width;
    protected int height;

    private AdType(String name, int width, int height) {
        
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /**
    * Name of the ad size.
    * 
    * @return The ad size name.
    */
    public final String getName() {
        return this.name;
    }
    
    /**
    * Native height of the ad 
    * @return Height of the ad
    */
    public final int getHeight() {
        
        return this.height;
    }
    
    /**
     * Base width of the ad
     * @return The width of the ad
     */
    public final int getWidth() {
        
        return this.width;
    }
    
    /**
     * Absolute Height of the ad
     * @return The absolute height of the ad always above-equal 0.
     */
    public final int getHeightInPixels() {
        
        // Scales by density and truncates: 50 at density 1.5 gives 75.
        return this.height <= 0 ? 0 : (int)(this.height * Game.density);
    }
    
    /**
     * Absolute width of the ad
     * @return The absolute width of the ad always above-equal 0
     */
    public final int getWidthInPixels() {
        
        return this.width <= 0 ? 0 : (int)(this.width * Game.density);
    }
}
