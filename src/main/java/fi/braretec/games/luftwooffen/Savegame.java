/*
 * Holds the persistent save data as public fields, loaded from and written to the secure file
 * "savegame". load builds a default instance, whose initializer sets Morton-coded counter pairs
 * and starting values, and only then reads the file into it if one exists. Record setters store
 * the value and copy it to the shared stats under "best", except for zone. Paired fields such as
 * d1 and d2 hold the even and odd bits of one counter, which callers combine and split again.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.storage.SecureFiles;
import fi.braretec.utils.MortonCode;

public class Savegame extends SecureFiles {
	public int f1;
	public int f2;
	public int freeSaveMe;
	public int d1;
	public int d2;
	public int ul;


	public int dd;


	public int m;

	public static Savegame load() {
		Savegame savegame = new Savegame();
		if (SecureFiles.exists("savegame"))
			loadFile("savegame", savegame);
		return savegame;
	}

	public int fp;

	public int s;
	public int mp;
	public int a;
	public int c;
	public int h1;
	public int h2;
	public int dr;
	public int sa1;
	public int sa2;
	public int donations;
	public int stars;
	
	public int shopBlink;

	public volatile int biscuitsDonated;
	public volatile int b1;
	public volatile int b2;

	public int getRecordFlight() {
		return rD;
	}

	public int getRecordScore() {
		return rS;
	}

	{
		// Counters are stored split into two interleaved bit halves
		MortonCode m = MortonCode.fromInt(0);
		// Every pair starts as the code of 0; sa starts as the code of 2 and h as the code of 5,
		// with encode reusing the same MortonCode object.
		d1 = m.evenBits;
		d2 = m.oddBits;
		
		b1 = m.evenBits;
		b2 = m.oddBits;

		e1 = m.evenBits;
		e2 = m.oddBits;

		zs1 = m.evenBits;
		zs2 = m.oddBits;

		f1 = m.evenBits;
		f2 = m.oddBits;

		MortonCode.encode(m, 2);
		sa1 = m.evenBits;
		sa2 = m.oddBits;
		a = 0;
		c = 1;
		
		MortonCode.encode(m, 5);
		h1 = m.evenBits;
		h2 = m.oddBits;
		start= 5;
	}

	public int getRecordDiamonds() {
		return rDia;
	}

	public int getRecordCombo() {
		return rC;
	}

	public int getRecordZone() {
		return rZ;
	}

	public int start;

	public int rabbitNote;
	public int fuelNote;
	public int gotStart;

	public int s1;
	public int r;
	public int rDia;
	public int rC;
	public int rD;
	public int rS;
	public int rZ;
	public String playerName;
	public int e1;
	public int e2;
	public int zs1;
	public int zs2;
	public int games;
	public int planeId;

	public int level = 1;

	public void saveGame() {
		save(this, "savegame");
	}

	
	public void setRecordCombo(int combo2) {
		rC = combo2;
		Game.getInstance().getStats().putString("best", "combo", Integer.toString(rC));
	}

	public void setRecordDiamonds(int score2) {
		rDia = score2;
		Game.getInstance().getStats().putString("best", "diamonds", Integer.toString(rDia));
	}
	
	public void setRecordFlight(int distance) {
		rD = distance;
		Game.getInstance().getStats().putString("best", "distance", Integer.toString(rD));
	}
	public void setRecordScore(int score2) {
		rS = score2;
		Game.getInstance().getStats().putString("best", "score", Integer.toString(rS));
	}
	/**
	 * Unlike the other record setters, zone is not copied to stats.
	 */
	public void setRecordZone(int zone) {
		rZ = zone;
	}

}
