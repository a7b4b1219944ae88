/*
 * Robolectric shadow that swaps three native static methods of ThinOrDie for recorders. Tests can
 * then count exits and read back each itemId/orderId pair reported as bought or failed.
 */
package com.cyvelix.game.thinordie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the game's native side: records what the app hands it.
 */
@Implements(ThinOrDie.class)
public class ShadowThinOrDie extends ShadowActivity {
	/**
	 * These are static and shared by every test, so each test must reset them first, as
	 * ThinOrDieTest.launch does.
	 */
	static int exits;
	static final List<String> bought = new ArrayList<String>();
	static final List<String> failed = new ArrayList<String>();

	@Implementation
	protected static void doExitGame() {
		exits++;
	}

	@Implementation
	protected static void didBuyGood(String itemId, String orderId) {
		bought.add(itemId + "/" + orderId);
	}

	@Implementation
	protected static void faildBuyGood(String itemId, String orderId) {
		failed.add(itemId + "/" + orderId);
	}
}
