/*
 * Holds the catalogue of purchasable bonuses as a lazily built SparseArray keyed by each entry's
 * uid, and answers whether a given bonus is bought. bn() and the bnXxx shortcuts read the bought
 * flag, lk() locks an entry, getAvailableBonus() filters visible entries, and activate() applies
 * the side effect of a purchase: lowering the pack rebate, unlocking a level, enabling VIP mode or
 * locking the other car skins. Every accessor goes through getBonus(), so the list is built on
 * first use and rebuilt after clear().
 */
package com.jalreto.game.CarValet;

import android.util.SparseArray;

import java.util.ArrayList;

public final class BonusManager {

	/**
	 * Cache shared by every static method; null until getBonus() first runs, and again after
	 * clear().
	 */
	private static SparseArray<InfoBonus> bonus = null;
	
	/**
	 * Builds the bonus list on first use and caches it.
	 * 
	 * @return Array containing the bonus.
	 */
	public static SparseArray<InfoBonus> getBonus() {
		if (bonus == null) {
			// Filled in a local and assigned to the cache only after all entries are added, so the
			// cache never holds a half-filled list.
			SparseArray<InfoBonus> r = new SparseArray<InfoBonus>();
			// Numbers after the description are uids of other entries in this list, e.g. Blue Car
			// (50002) names 50001 and Coin Master IV (204) names 203 and 302.
			addBonus(r, new InfoBonus(50001,"Red Car", 5, "Drive a Red car"));
			addBonus(r, new InfoBonus(50002,"Blue Car", 50, "Drive a Blue car", 50001));
			addBonus(r, new InfoBonus(50003,"Police Car", 500, "Drive a Police car", 50002));
			addBonus(r, new InfoBonus(9001,"I'm the boss II", 0, "Yes, you are the boss of World 2"));
			addBonus(r, new InfoBonus(9002,"I'm the boss III", 0, "Yes, you are the boss of World 3"));
			addBonus(r, new InfoBonus(9003,"I'm the boss IV", 0, "Yes, you are the boss of World 4"));
			addBonus(r, new InfoBonus(9004,"I'm the boss V", 0, "Yes, you are the boss of World 5"));
			addBonus(r, new InfoBonus(9005,"I'm the boss VI", 0, "Yes, you are the boss of World 6"));
			addBonus(r, new InfoBonus(9006,"I'm the boss VII", 0, "Yes, you are the boss of World 7"));
			addBonus(r, new InfoBonus(9007,"I'm the boss VIII", 0, "Yes, you are the boss of World 8"));
			addBonus(r, new InfoBonus(9008,"I'm the boss IX", 0, "Yes, you are the boss of World 9"));
			addBonus(r, new InfoBonus(9009,"I'm the boss X", 0, "Yes, you are the boss of World 10"));
			addBonus(r, new InfoBonus(9010,"I'm the boss XI", 0, "Yes, you are the boss of World 11"));
			addBonus(r, new InfoBonus(9011,"I'm the boss XII", 0, "Yes, you are the boss of World 12"));
			addBonus(r, new InfoBonus(9012,"I'm the boss XIII", 0, "Yes, you are the boss of World 13"));
			addBonus(r, new InfoBonus(9013,"I'm the boss XIV", 0, "Yes, you are the boss of World 14"));
			addBonus(r, new InfoBonus(9014,"I'm the boss XV", 0, "Yes, you are the boss of World 15"));
			addBonus(r, new InfoBonus(9015,"I'm the boss XVI", 0, "Yes, you are the boss of World 16"));
			addBonus(r, new InfoBonus(9016,"I'm the boss XVII", 0, "Yes, you are the boss of World 17"));
			addBonus(r, new InfoBonus(9017,"I'm the boss XVIII", 0, "Yes, you are the boss of World 18"));
			addBonus(r, new InfoBonus(9018,"I'm the boss XIX", 0, "Yes, you are the boss of World 19"));
			addBonus(r, new InfoBonus(100, "Star Store", 0, "Buy this to unlock 'Star Store'"));
			addBonus(r, new InfoBonus(101, "Star Master I", 10, "Obtain a star when you find the exit", 100));
			addBonus(r, new InfoBonus(102, "Star Master II", 20, "Obtain a star when you beat move limit", 101));
			addBonus(r, new InfoBonus(103, "Star Master III", 40, "Obtain a star when you beat time limit", 102));
			addBonus(r, new InfoBonus(200, "Coin Store", 0, "Buy this to unlock 'Coin Store'"));
			addBonus(r, new InfoBonus(201, "Coin Master I", 10, "Obtain a coin when you find the exit", 200, 101));
			addBonus(r, new InfoBonus(202, "Coin Master II", 20, "Obtain a coin when you beat move limit", 200, 102));
			addBonus(r, new InfoBonus(203, "Coin Master III", 40, "Obtain a coin when you beat time limit", 200, 103));
			addBonus(r, new InfoBonus(204, "Coin Master IV", 80, "Obtain a coin when you break a bloc", 203, 302));
			addBonus(r, new InfoBonus(205, "Coin Master V", 500, "Double the coin earning", 204));
			addBonus(r, new InfoBonus(600, "Score Store", 0, "Buy this to unlock 'Score Store'"));
			addBonus(r, new InfoBonus(601, "Score Master I", 100, "Score increased by 10%", 600));
			addBonus(r, new InfoBonus(602, "Score Master II", 200, "Score increased by 25%", 601, 9001));
			addBonus(r, new InfoBonus(603, "Score Master III", 300, "Score increased by 50%", 602, 9002));
			addBonus(r, new InfoBonus(604, "Score Master IV", 400, "Score increased by 75%", 603));
			addBonus(r, new InfoBonus(605, "Score Master V", 500, "Score increased by 100%", 604));
			addBonus(r, new InfoBonus(301,"Feature Store",10, "Buy this to unlock 'Feature Store'"));
			addBonus(r, new InfoBonus(302, "Feature Master I", 10, "Make the car honk with double click", 301));
			addBonus(r, new InfoBonus(400, "Secret Store", 50, "Buy this to unlock 'Secret Store'", 100, 200));
			addBonus(r, new InfoBonus(401, "Secret Master I", 20, "Can buy secret levels", 400));
			addBonus(r, new InfoBonus(500, "Rebate Store", 0, "Buy this to unlock 'Rebate Store'"));
			addBonus(r, new InfoBonus(501, "Rebate Master I", 100, "Reduce price by 5%", 500));
			addBonus(r, new InfoBonus(502, "Rebate Master II", 200, "Reduce price by 10%", 501));
			addBonus(r, new InfoBonus(503, "Rebate Master III", 300, "Reduce price by 15%", 502));
			addBonus(r, new InfoBonus(700, "VIP Store", 0, "Only VIP stuff"));
			addBonus(r, new InfoBonus(701, "I'm a VIP Ticket", 1000, "Make sure you get your VIP Ticket", 700));
			bonus = r;
		}
		return bonus;
	}

	public static void clear() {
		// The next getBonus() call creates fresh InfoBonus objects, so references taken from the
		// old array are no longer the ones found by lookups.
		bonus = null;
	}

	/**
	 * Only ever lowers the rebate: with 0.95 stored, activating 502 stores 0.90, while activating
	 * 501 afterwards finds 0.90 > 0.95 false and changes nothing. A change is saved to the pack
	 * record before every entry is recalculated.
	 */
	private static void applyRebate(float val) {
		if (App.curPack.rebate > val) {
			App.curPack.rebate = val;
			App.curPack.saveRec();
			recalc();
		}
	}

	private static void recalc() {
		SparseArray<InfoBonus> bonus = getBonus();
		int c = bonus.size();
		for (int i = 0; i < c; i++) {
			bonus.valueAt(i).recalc();
		}
	}

	/**
	 * SparseArray.valueAt walks keys in ascending order, so the result is sorted by uid (100, 101,
	 * ... 50003) whatever the insertion order in getBonus().
	 */
	public static ArrayList<InfoBonus> getAvailableBonus() {
		ArrayList<InfoBonus> r = new ArrayList<InfoBonus>();
		SparseArray<InfoBonus> bonus = getBonus();
		int c = bonus.size();
		for (int i = 0; i < c; i++) {
			InfoBonus b = bonus.valueAt(i);
			if (b.isVisible())
				r.add(b);
		}
		return r;
	}

	private static void addBonus(SparseArray<InfoBonus> bonus, InfoBonus i) {
		// append is quickest when keys arrive in ascending order and otherwise inserts at the
		// sorted position; a repeated uid replaces the earlier entry.
		bonus.append(i.uid, i);
	}

	/**
	 * Locks the entry with this uid; an unknown uid is ignored.
	 */
	public static void lk(int key) {
		InfoBonus b = getBonus().get(key);
		if (b != null) {
			b.lock();
		}
	}

	/**
	 * Returns false both for a uid absent from the list and for an entry not yet bought, so an
	 * unknown key never throws.
	 */
	public static boolean bn(int key) {
		InfoBonus b = getBonus().get(key);
		return (b != null) ? b.bought : false;
	}

	public static boolean bnSupaMouse() {
		return bn(702);
	}

	public static boolean bnExitStar() {
		return bn(101);
	}

	public static boolean bnMoveStar() {
		return bn(102);
	}

	public static boolean bnTimeStar() {
		return bn(103);
	}

	public static boolean bnExitCoin() {
		return bn(201);
	}

	public static boolean bnMoveCoin() {
		return bn(202);
	}

	public static boolean bnTimeCoin() {
		return bn(203);
	}

	public static boolean bnBreakCoin() {
		return bn(204);
	}

	public static boolean bnDoubleCoin() {
		return bn(205);
	}

	public static boolean bnScore10() {
		return bn(601);
	}

	public static boolean bnScore25() {
		return bn(602);
	}

	public static boolean bnScore50() {
		return bn(603);
	}

	public static boolean bnScore75() {
		return bn(604);
	}

	public static boolean bnScore100() {
		return bn(605);
	}

	public static boolean bnBreaker() {
		return bn(303);
	}

	public static boolean bnHonk() {
		return bn(302);
	}
	
	public static boolean bnRedCar() {
		return bn(50001);
	}
	public static boolean bnBlueCar() {
		return bn(50002);
	}
	
	public static boolean bnPoliceCar() {
		return bn(50003);
	}

	/**
	 * Runs the effect of a purchase by uid; uids without a case, such as the store and score
	 * entries, fall to default and do nothing here.
	 */
	public static void activate(int uid) {
		switch (uid) {
		// Rebate tiers: the stored rebate ends up as the smallest multiplier bought so far (0.95,
		// 0.90 or 0.85).
		case 501:
			applyRebate(0.95f);
			break;
		case 502:
			applyRebate(0.90f);
			break;
		case 503:
			applyRebate(0.85f);
			break;
		// Each of these uids unlocks level 100 of one world, covering worlds 1 to 18.
		case 1001:
			unlockLevel(1,100);
			break;
		case 2001:
			unlockLevel(2,100);
			break;
		case 3001:
			unlockLevel(3,100);
			break;
		case 4001:
			unlockLevel(4,100);
			break;
		case 5001:
			unlockLevel(5,100);
			break;
		case 6001:
			unlockLevel(6,100);
			break;
		case 7001:
			unlockLevel(7,100);
			break;
		case 8001:
			unlockLevel(8,100);
			break;
		case 10009:
			unlockLevel(9,100);
			break;
		case 10010:
			unlockLevel(10,100);
			break;
		case 10011:
			unlockLevel(11,100);
			break;
		case 10012:
			unlockLevel(12,100);
			break;
		case 10013:
			unlockLevel(13,100);
			break;
		case 10014:
			unlockLevel(14,100);
			break;
		case 10015:
			unlockLevel(15,100);
			break;
		case 10016:
			unlockLevel(16,100);
			break;
		case 10017:
			unlockLevel(17,100);
			break;
		case 10018:
			unlockLevel(18,100);
			break;
		// Sets the global VIP flag on App; nothing is saved here.
		case 701:
			App.vipMode = true;
			break;
		// the car skins exclude each other
		case 50001:
			BonusManager.lk(50002);
			BonusManager.lk(50003);
			break;
		case 50002:
			BonusManager.lk(50001);
			BonusManager.lk(50003);
			break;
		case 50003:
			BonusManager.lk(50001);
			BonusManager.lk(50002);
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up the level by id in the current pack's world, marks it unlocked and visible, and
	 * saves its record.
	 */
	private static void unlockLevel(int worldId, int lvId) {
		InfoLevel info = App.curPack.getWorld(worldId).getLevels().get(lvId);
		info.locked = false;
		info.visible = true;
		info.saveRec();
	}
}
