// Stand-in for the DoodleMobile platform SDK (not served): values the platform shares with the game.
package com.doodlemobile.gamecenter.cache;

import java.util.TimeZone;

public class DGlobalPrefences {
	public static long serverTime;
	private static boolean permission_WRITE_EXTERNAL_STORAGE;

	public static int GetTimeZoneOffsetSecond() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
	}

	public static void setPermission_WRITE_EXTERNAL_STORAGE(boolean granted) {
		permission_WRITE_EXTERNAL_STORAGE = granted;
	}

	public static boolean getPermission_WRITE_EXTERNAL_STORAGE() {
		return permission_WRITE_EXTERNAL_STORAGE;
	}
}
