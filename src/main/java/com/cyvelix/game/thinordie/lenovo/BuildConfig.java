package com.cyvelix.game.thinordie.lenovo;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
