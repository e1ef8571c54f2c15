/*
 * Adds a reward token's amount to one of four savegame counters; each counter is stored as a pair
 * of fields. A name that matches none of the four is printed and otherwise ignored.
 */
package fi.braretec.games.luftwooffen.missions;

import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.games.luftwooffen.Savegame;
import fi.braretec.utils.MortonCode;

/** grants a mission reward ("diamonds:500", "biscuits:10", "wrench:1", "zoneskip:1") into the savegame */
public class Rewards {

	public static void grantReward(RequirementToken token) {
		Savegame save = LuftWooffen.savegame;
		MortonCode code;
		if (token.name.equals("diamonds")) {
			// MortonCode.combine merges the pair into one int, and the amount is added to it. The
			// sum is then split back into its even-bit and odd-bit halves, so both fields must
			// always be written together.
			code = MortonCode.fromInt(MortonCode.combine(save.d1, save.d2) + token.amount);
			save.d1 = code.evenBits;
			save.d2 = code.oddBits;
		} else if (token.name.equals("biscuits")) {
			code = MortonCode.fromInt(MortonCode.combine(save.b1, save.b2) + token.amount);
			save.b1 = code.evenBits;
			save.b2 = code.oddBits;
		} else if (token.name.equals("wrench")) {
			code = MortonCode.fromInt(MortonCode.combine(save.sa1, save.sa2) + token.amount);
			save.sa1 = code.evenBits;
			save.sa2 = code.oddBits;
		} else if (token.name.equals("zoneskip")) {
			code = MortonCode.fromInt(MortonCode.combine(save.zs1, save.zs2) + token.amount);
			save.zs1 = code.evenBits;
			save.zs2 = code.oddBits;
		} else {
			// An unknown name grants nothing and throws no exception.
			System.out.println("(Rewards) reward not defined: " + token);
		}
	}
}
