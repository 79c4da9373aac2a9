package com.jalreto.game.engine;

/** Realtime renders every frame, OnDemand only when something changed. */
public enum GameRenderMode {
	OnDemand, Realtime
}
