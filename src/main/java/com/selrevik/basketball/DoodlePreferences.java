/*
 * Holds the game's saved flags, date fields and item counters in memory, backed by a private
 * SharedPreferences file. The constructor reads every key once, falling back to defaults; getters
 * then return only the in-memory copies. Each setter or add method updates its field first, then
 * writes just that one key with a synchronous commit, so the stored value matches the field after
 * each call.
 */
package com.selrevik.basketball;

import android.content.Context;
import android.content.SharedPreferences;

public class DoodlePreferences {
    private boolean adsFree;
    private SharedPreferences prefs;
    private int Month;
    private int Day;
    private int coinCount;
    private int gemCount;
    private int cardCount;
    private int packageCount;
    private int isRate;
    private int isEnterRealGame;

    /**
     * Month and Day default to -1, and counters and int flags to 0, whenever their key has not
     * been stored yet.
     */
    public DoodlePreferences(MainActivity context) {
        prefs = context.getSharedPreferences("useless", Context.MODE_PRIVATE);
        adsFree = prefs.getBoolean("adsFree", false);
        Month = prefs.getInt("Month", -1);
        Day = prefs.getInt("Day", -1);
        coinCount = prefs.getInt("coinCount", 0);
        gemCount = prefs.getInt("gemCount", 0);
        cardCount = prefs.getInt("cardCount", 0);
        packageCount = prefs.getInt("packageCount", 0);
        isRate = prefs.getInt("isRate", 0);
        isEnterRealGame = prefs.getInt("isEnterRealGame", 0);
    }

    public boolean IsEnterRealGame()
    {
        // The flag is kept as an int, and only exactly 1, as written by setEnterRealGame, reads as
        // true.
        return isEnterRealGame == 1;
    }
    public boolean IsRate()
    {
        return isRate == 1;
    }

    public void addCardCount(int cnt)
    {
        // cnt is added as given, so a negative value lowers the count, e.g. 5 plus -2 stores 3.
        cardCount += cnt;
        // commit() writes to disk on the calling thread before returning.
        prefs.edit().putInt("cardCount", cardCount).commit();
    }

    public void addCoinCount(int cnt)
    {
        coinCount += cnt;
        prefs.edit().putInt("coinCount", coinCount).commit();
    }

    public void addGemCount(int cnt)
    {
        gemCount += cnt;
        prefs.edit().putInt("gemCount", gemCount).commit();
    }

    public void addPackageCount(int cnt)
    {
        packageCount += cnt;
        prefs.edit().putInt("packageCount", packageCount).commit();
    }

    public int getCardCount() {
        return cardCount;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public int getDay() {
        return Day;
    }

    public int getGemCount() {
        return gemCount;
    }

    public int getMonth() {
        return Month;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public boolean isAdsFree() {
        return adsFree;
    }

    public void setAdsFree(boolean adsFree) {
        // An unchanged value returns early and skips the disk write.
        if (this.adsFree == adsFree) {
            return;
        }
        this.adsFree = adsFree;
        prefs.edit().putBoolean("adsFree", adsFree).commit();
    }

    public void setDay(int Day) {
        this.Day = Day;
        prefs.edit().putInt("Day", Day).commit();
    }

    public void setEnterRealGame()
    {
        // Sets the flag to 1; no method here clears it back to 0.
        this.isEnterRealGame = 1;
        prefs.edit().putInt("isEnterRealGame", isEnterRealGame).commit();
    }

    public void setMonth(int Month) {
        this.Month = Month;
        prefs.edit().putInt("Month", Month).commit();
    }

    public void setRate()
    {
        this.isRate = 1;
        prefs.edit().putInt("isRate", isRate).commit();
    }
}
