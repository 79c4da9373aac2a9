package com.jalreto.game.engine.thirdparty;

import android.content.Context;

/**
 * Overrides every call with an empty body. It can be used wherever GoogleAnalytics_base is
 * expected without touching the analytics library.
 */
public final class GoogleAnalytics_dummy extends GoogleAnalytics_base {

    
    
    /**
     * Place this method in your Game.Application.OnCreate()
     */
    @Override
    public void Application_OnCreate(Context context) {
    }
    
    /**
     * Place this method in your Game.Application.OnTerminate()
     */
    @Override
    public void Application_OnTerminate()
    {
    }
    
    @Override
    public void startSession(String channel) {
       
    }
    
    @Override
    public void endSession() {
        
    }

    /**
     * Tracks a screen view for the given page.
     */
    @Override
    public void track(String page) {
        
    }


    @Override
    public void trackAndDispatch(String page) {
        
    }                  
}
