/*
 * The three carriers SimManager can detect; each one selects a billing path.
 */
package com.cyvelix.game.thinordie;

public enum SimType {
	chinamobile,
	unicom,
	telecom;
}
