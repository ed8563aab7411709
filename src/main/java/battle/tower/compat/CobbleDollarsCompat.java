/*
 * Reads and writes a player's currency balance through an interface found by reflection, so this
 * code runs whether or not that interface is present. A lazy one-time init resolves the interface
 * and its getter and setter. The public methods call init first, then return null or false when
 * lookup failed, the player doesn't implement the interface, or the call throws.
 */
package battle.tower.compat;

import java.lang.reflect.Method;
import java.math.BigInteger;

import net.minecraft.class_3222;

public final class CobbleDollarsCompat {
	private static final String PLAYER_INTERFACE = "fr.harmex.cobbledollars.common.utils.CobbleDollarsPlayer";
	private static boolean initialized = false;
	private static boolean available = false;
	private static Class<?> cobbleDollarsPlayerClass;
	private static Method getBalanceMethod;
	private static Method setBalanceMethod;

	private CobbleDollarsCompat() {
	}

	private static void init() {
		if (initialized) {
			return;
		}
		// Set before the lookup, so a failed lookup is never retried; nothing here synchronizes
		// this check.
		initialized = true;
		try {
			cobbleDollarsPlayerClass = Class.forName(PLAYER_INTERFACE);
			getBalanceMethod = cobbleDollarsPlayerClass.getMethod("cobbleDollars$getCobbleDollars");
			setBalanceMethod = cobbleDollarsPlayerClass.getMethod("cobbleDollars$setCobbleDollars", BigInteger.class);
			available = true;
		} catch (Throwable ignored) {
			available = false;
			cobbleDollarsPlayerClass = null;
			getBalanceMethod = null;
			setBalanceMethod = null;
		}
	}

	public static boolean isAvailable() {
		init();
		return available;
	}

	public static BigInteger getBalance(class_3222 player) {
		if (player == null) {
			return null;
		}
		init();
		// The isInstance check means a player lacking the interface yields null instead of an
		// invocation exception.
		if (!available || cobbleDollarsPlayerClass == null || !cobbleDollarsPlayerClass.isInstance(player)) {
			return null;
		}
		try {
			return (BigInteger) getBalanceMethod.invoke(player);
		} catch (Throwable ignored) {
			return null;
		}
	}

	public static boolean setBalance(class_3222 player, BigInteger value) {
		if (player == null || value == null) {
			return false;
		}
		init();
		if (!available || cobbleDollarsPlayerClass == null || !cobbleDollarsPlayerClass.isInstance(player)) {
			return false;
		}
		try {
			// Negative amounts are clamped, so setting -5 stores 0 and still returns true.
			setBalanceMethod.invoke(player, value.max(BigInteger.ZERO));
			return true;
		} catch (Throwable ignored) {
			return false;
		}
	}
}
