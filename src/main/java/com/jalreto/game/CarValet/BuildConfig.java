package com.jalreto.game.CarValet;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
