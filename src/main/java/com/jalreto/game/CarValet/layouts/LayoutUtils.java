/*
 * Static helper that passes each layout coordinate through Game.scalei.
 */
package com.jalreto.game.CarValet.layouts;

import com.jalreto.game.engine.Game;

public final class LayoutUtils
{
    public static int s(int v)
    {
        return Game.scalei(v);
    }

}
