/*
 * Bridges a Unity game to Android services. It exposes public methods that log Flurry events,
 * start purchases, show or hide ads, read and update counters held in a DoodlePreferences object,
 * and schedule reminder alarms. onCreate wires things in this order: the SDK level check, the
 * AppLovin rewarded-ad preload, preferences, the Platform ad and analytics layer with its
 * listeners, the billing Store, and an overlay layout holding the loading view. Results go back to
 * Unity through UnityPlayer.UnitySendMessage on the "Platform" object when ads close and when
 * purchases succeed. Purchases reach HintGoods.onPurchaseSuccess, which credits coins, gems or a
 * bundle and may turn ads off; the ad-free flag then gates the show and readiness checks for
 * full-screen and feature-view ads.
 */
package com.selrevik.basketball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyConnect;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the ad load listener so that preload(this) in onCreate reports to adReceived and
 * failedToReceiveAd, both of which do nothing.
 */
public class MainActivity extends UnityPlayerActivity implements
		ActivityCompat.OnRequestPermissionsResultCallback, AppLovinAdLoadListener {
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	private static final String GA_ID = "YOUR_GA_ID";
	private static final String ADMOB_ID = "YOUR_ADMOB_ID";
	/**
	 * Coin pack ids; SKU_NUM holds the coin amount for the same index, so sku_999 grants 30000
	 * coins. Keep both arrays at six entries, because onPurchaseSuccess loops over a fixed 0 to 5.
	 */
	private static final String[] SKU_ID = { "sku_199", "sku_499", "sku_999",
			"sku_1999", "sku_4999", "sku_9999" };

	private static final int[] SKU_NUM = { 5000, 13000, 30000, 65000, 170000,
			350000 };

	/**
	 * Gem pack ids, paired by index with HYPER_NUM, so hyper_199 grants 50 gems.
	 */
	private static final String[] HYPER_ID = { "hyper_199", "hyper_499",
			"hyper_999", "hyper_1999", "hyper_4999", "hyper_9999" };

	/**
	 * Ad removal in onPurchaseSuccess is decided by matching the increment, not the sku, against
	 * this table and SKU_NUM, so the amounts act as keys there.
	 */
	private static final int[] HYPER_NUM = { 50, 130, 300, 650, 1700, 3500 };

	private static final String[] OFFER_ID = { "offer_499" };

	/**
	 * The 1 is only stored as the offer's increment; onPurchaseSuccess grants a fixed bundle for
	 * the offer sku instead, and 1 matches neither amount table, so the offer never sets ads-free.
	 */
	private static final int[] OFFER_NUM = { 1 };

	/**
	 * Action set on the reminder intents built in SetNotification.
	 */
	protected static final String MYACTION = "com.selrevik.basketball.ACTION";

	private DoodlePreferences doodlePreferences;

	/**
	 * Field initializers run in declaration order: goodsArray must exist before store below is
	 * built from it, and billHandler is read from store after that. Each entry pairs an id with
	 * its amount from the parallel arrays.
	 */
	private Goods[] goodsArray = new Goods[] {
			new HintGoods(this, SKU_ID[0], SKU_NUM[0], false),
			new HintGoods(this, SKU_ID[1], SKU_NUM[1], true),
			new HintGoods(this, SKU_ID[2], SKU_NUM[2], true),
			new HintGoods(this, SKU_ID[3], SKU_NUM[3], true),
			new HintGoods(this, SKU_ID[4], SKU_NUM[4], true),
			new HintGoods(this, SKU_ID[5], SKU_NUM[5], true),
			new HintGoods(this, HYPER_ID[0], HYPER_NUM[0], false),
			new HintGoods(this, HYPER_ID[1], HYPER_NUM[1], true),
			new HintGoods(this, HYPER_ID[2], HYPER_NUM[2], true),
			new HintGoods(this, HYPER_ID[3], HYPER_NUM[3], true),
			new HintGoods(this, HYPER_ID[4], HYPER_NUM[4], true),
			new HintGoods(this, HYPER_ID[5], HYPER_NUM[5], true),
			new HintGoods(this, OFFER_ID[0], OFFER_NUM[0], false), };

	private String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";
	private Store store = new Store(base64EncodedPublicKey, goodsArray);
	/**
	 * callBilling posts purchase requests to this handler.
	 */
	public final Handler billHandler = store.getBillingHandler();

	/**
	 * Banner rectangle in a virtual 800x480 screen. getRect builds it once, and it is then shared
	 * statically across instances.
	 */
	public static Rect rect = null;
	public static final int maxWidth = 420;
	public static final int maxHeight = 73;
	public static final int minWidth_dp = 320;
	public static final int minHeight_dp = 50;

	/**
	 * Banner minimum size converted to the 800x480 space; zero until the first getRect call fills
	 * it.
	 */
	public static int minWidth = 0;
	public static int minHeight = 0;

	/**
	 * Overlay loading view from R.layout.main; it stays null if inflation in onCreate failed.
	 */
	private RelativeLayout fakeLoading;

	/**
	 * Set by the server-time listener and consumed by isNextDayBonus and isNewMonth.
	 */
	private boolean isNewDay;
	private boolean isNewMonth;

	private long endLoadingTime;

	/**
	 * Scales a 320x50 dp banner into the 800x480 space and aligns it to the bottom. For a 1280x720
	 * screen at density 2, scaleX 1.6 gives minWidth (int)(640/1.6)+2 = 402, and scaleY 1.5 gives
	 * minHeight (int)(100/1.5)+2 = 68. Both fit the 420x73 maximum, so the rect is (190, 407, 610,
	 * 480). At density 3 the width becomes 602, which exceeds 420, so left = (800-602)/2 = 99 and
	 * right = 701, keeping the banner centred.
	 */
	private Rect getRect() {
		if (rect == null) {
			rect = new Rect();
			float density = Platform.getMetrics().density;
			// Ratios from the real screen to the 800x480 layout space.
			float screen_scaleX = Platform.getMetrics().widthPixels / 800f;
			float screen_scaleY = Platform.getMetrics().heightPixels / 480f;

			minWidth = (int) (minWidth_dp * density / screen_scaleX) + 2;
			minHeight = (int) (minHeight_dp * density / screen_scaleY) + 2;

			int left, right, top, bottom;

			if (minWidth > maxWidth) {
				left = (800 - minWidth) / 2;
				right = (minWidth + 800) / 2;
			} else {
				// 190 to 610 centres the 420-wide maximum within 800.
				left = 190;
				right = 610;
			}

			bottom = 480;

			// The height grows beyond 73 only when the converted banner needs it; the bottom edge
			// stays at 480.
			if (minHeight > maxHeight) {
				top = bottom - minHeight;
			} else {
				top = bottom - maxHeight;
			}
			rect.set(left, top, right, bottom);
		}
		return rect;
	}

	/**
	 * Rewarded ad, created and first preloaded in onCreate; displayAd and adHidden dereference it,
	 * so they rely on onCreate having run.
	 */
	AppLovinIncentivizedInterstitial myIncent;

	/**
	 * Static flag, cleared before each show and set when reward validation fails. adHidden reads
	 * it to decide whether Unity is told.
	 */
	private static boolean isfail = false;

	/**
	 * Does nothing when no ad is loaded, and Unity then gets no callback.
	 */
	private void displayAd() {

		if (myIncent.isAdReadyToDisplay()) {
			isfail = false;
			myIncent.show(this, new AppLovinAdRewardListener() {
				@Override
				public void userRewardVerified(AppLovinAd ad, Map response) {
				}

				@Override
				public void userOverQuota(AppLovinAd ad, Map response) {
				}

				@Override
				public void userRewardRejected(AppLovinAd ad, Map response) {
				}

				@Override
				public void validationRequestFailed(AppLovinAd ad, int responseCode) {
					// This is the only callback that sets the flag; the other reward outcomes
					// leave it false.
					isfail = true;
				}

				@Override
				public void userDeclinedToViewAd(AppLovinAd ad) {
				}
			}, null, new AppLovinAdDisplayListener() {
				@Override
				public void adDisplayed(AppLovinAd ad) {
				}

				@Override
				public void adHidden(AppLovinAd ad) {
					// Notify Unity unless validation failed, then preload the
					// next ad.
					if (!isfail)
						UnityPlayer.UnitySendMessage("Platform", "onAdClosed", "1");
					// Preloads the next ad after every close, whether or not validation failed;
					// the null listener means the result of that load is not reported.
					myIncent.preload(null);
				}
			});
		}

	}

	@Override
	public void adReceived(AppLovinAd ad) {
	}

	@Override
	public void failedToReceiveAd(int errorCode) {
	}

	private boolean isAdReadyToDisplay() {
		return myIncent.isAdReadyToDisplay();
	}

	/**
	 * Each flurry method builds a fresh parameter map and logs one named Flurry event. Numeric
	 * arguments are sent as decimal strings, so 3 becomes "3".
	 */
	public void flurryEventUnlockAction(int unlockCount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Action", unlockCount + "");
		FlurryAgent.logEvent("Unlock Action", params);
	}

	public void flurryEventUnlockBall(int unlockCount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Ball", unlockCount + "");
		FlurryAgent.logEvent("Unlock Ball", params);
	}

	public void flurryEventUnlockClothe(int unlockCount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Clothe", unlockCount + "");
		FlurryAgent.logEvent("Unlock Clothe", params);
	}

	public void flurryEventLeaguePlayStart(int unlockCount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("League Start", unlockCount + "");
		FlurryAgent.logEvent("League Start", params);
	}

	/**
	 * 0 logs a Win key and any other value logs Lose; the parameter value itself is empty.
	 */
	public void flurryEventLeaguePlayResult(int result) {
		Map<String, String> params = new HashMap<String, String>();
		if (result == 0) {
			params.put("Win", "");
		} else {
			params.put("Lose", "");
		}
		FlurryAgent.logEvent("League Result", params);
	}

	public void flurryEventPlayLeagueCount(int count) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("League", count + "");
		FlurryAgent.logEvent("League_Play", params);
	}
	
	public void flurryEventWinLeagueCount(int count) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("League", count + "");
		FlurryAgent.logEvent("League_Win", params);
	}
	
	public void flurryEventFinishLeagueCount(int count) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("League", count + "");
		FlurryAgent.logEvent("League_Finish", params);
	}

	public void flurryEventQuickPlayStart() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Quick Play Start", "");
		FlurryAgent.logEvent("Quick Play Start", params);
	}

	public void flurryEventQuickPlayResult(int result) {
		Map<String, String> params = new HashMap<String, String>();
		if (result == 0) {
			params.put("Win", "");
		} else {
			params.put("Lose", "");
		}
		FlurryAgent.logEvent("Quick Play Result", params);
	}

	public void flurryEventUnlockLeague(int unlockCount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("League", unlockCount + "");
		FlurryAgent.logEvent("Unlock League", params);
	}

	public void flurryEventUnlockAllTeam() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Unlock All Team", "");
		FlurryAgent.logEvent("Unlock All Team", params);
	}

	/**
	 * 0 records coins; any other value records gems.
	 */
	public void flurryEventCoachUpgrade(int coinOrGem) {
		Map<String, String> params = new HashMap<String, String>();
		if (coinOrGem == 0) {
			params.put("Use ", "Coin");
		} else {
			params.put("Use ", "Gem");
		}
		FlurryAgent.logEvent("Coach Upgrade", params);
	}

	public void flurryBuyPackage_Normal() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BuyPackage_Normal", "");
		FlurryAgent.logEvent("BuyPackage_Normal", params);
	}

	public void flurryBuyPackage_Advance() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BuyPackage_Advance", "");
		FlurryAgent.logEvent("BuyPackage_Advance", params);
	}

	public void flurryFirstBuyNormalPackage() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("FirstBuyNormalPackage", "");
		FlurryAgent.logEvent("FirstBuyNormalPackage", params);
	}

	public void flurryFirstBuyAdvancePackage() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("FirstBuyAdvancePackage", "");
		FlurryAgent.logEvent("FirstBuyAdvancePackage", params);
	}

	/**
	 * Maps type 0, 1 and anything else to the values 1, 3 and 5.
	 */
	public void flurryEventAchievementCoachMax(int type) {
		Map<String, String> params = new HashMap<String, String>();
		if (type == 0) {
			params.put("Max", "1");
		} else if (type == 1) {
			params.put("Max", "3");
		} else {
			params.put("Max", "5");
		}
		FlurryAgent.logEvent("Achievement Coach Max", params);
	}

	public void flurryCostGemUnlockMode() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("CostGemUnlockMode", "");
		FlurryAgent.logEvent("CostGemUnlockMode", params);
	}

	public void flurryEventBuyPhysical(int count) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Physical", count + "");
		FlurryAgent.logEvent("Buy Physical", params);
	}

	public void flurryEventBuyCard(int cardCount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Card", cardCount + "");
		FlurryAgent.logEvent("Buy Card", params);
	}

	public void flurryEventTimeBonus(int count) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Count", count + "");
		FlurryAgent.logEvent("Time Bonus", params);
	}

	public void flurryEventDailyBonus(int days) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Day", days + "");
		FlurryAgent.logEvent("Daily Bonus", params);
	}

	public void flurryEventHighestLevel(int level) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level", level + "");
		FlurryAgent.logEvent("Highest Level", params);
	}

	public void flurryEventHighestLevelTeam(int team) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Team Index", team + "");
		FlurryAgent.logEvent("Highest Level Team", params);
	}

	/**
	 * Maps type 0, 1 and anything else to 20, 200 and 1000.
	 */
	public void flurryEventAchievementOpenPackages(int type) {
		Map<String, String> params = new HashMap<String, String>();
		if (type == 0) {
			params.put("Open", "20");
		} else if (type == 1) {
			params.put("Open", "200");
		} else {
			params.put("Open", "1000");
		}
		FlurryAgent.logEvent("Achievement Open Packages", params);
	}

	/**
	 * Maps type 0, 1 and anything else to 10, 50 and 100.
	 */
	public void flurryEventAchievementWin(int type) {
		Map<String, String> params = new HashMap<String, String>();
		if (type == 0) {
			params.put("Win", "10");
		} else if (type == 1) {
			params.put("Win", "50");
		} else {
			params.put("Win", "100");
		}
		FlurryAgent.logEvent("Achievement Win", params);
	}

	public void flurryEventIAP(int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Buy", type + "");
		FlurryAgent.logEvent("IAP", params);
	}

	public void flurryBuyTicket() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BuyTicket", "");
		FlurryAgent.logEvent("BuyTicket", params);
	}

	/**
	 * Only types 0 and 1 add a parameter; any other type logs the event with an empty map.
	 */
	public void flurryOpenPackageCount(int type) {
		Map<String, String> params = new HashMap<String, String>();
		if (type == 0) {
			params.put("OpenPackage", "5");
		} else if (type == 1) {
			params.put("OpenPackage", "10");
		}
		FlurryAgent.logEvent("OpenPackageCount", params);
	}

	public void flurryTutorial(int count) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Tutorial", count + "");
		FlurryAgent.logEvent("Tutorial", params);
	}

	public void flurryLevel_Enter(int level) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level_Enter", level + "");
		FlurryAgent.logEvent("Level_Enter", params);
	}

	public void flurryLevel_Win(int level) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level_Win", level + "");
		FlurryAgent.logEvent("Level_Win", params);
	}

	public void flurryLevel_Lose(int level) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Level_Lose", level + "");
		FlurryAgent.logEvent("Level_Lose", params);
	}

	/**
	 * Posts an empty message whose what is the commodity index to the store's billing handler, so
	 * the request runs on that handler's looper rather than in the caller.
	 */
	public void callBilling(int commodityIndex) {
		billHandler.sendEmptyMessage(commodityIndex);
	}

	/**
	 * Safe to call from any thread, because the visibility change is posted to the UI thread. If
	 * the layout failed to inflate, fakeLoading is null and the resulting exception is caught and
	 * printed.
	 */
	public void hideFakeLoading() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						fakeLoading.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void Rate() {
		String url = "market://details?id=" + getPackageName();
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	public void MoreGame() {
		Platform.getHandler(this).sendEmptyMessage(2);
	}
	
	/**
	 * Schedules a repeating RTC_WAKEUP broadcast to MyReceiver carrying a title, the message, the
	 * id and the activity class name. The id is also the PendingIntent request code, used with
	 * FLAG_UPDATE_CURRENT, so calling again with the same id replaces the earlier alarm and
	 * updates its extras. Only ids 1 and 2 schedule anything.
	 */
	public void SetNotification(int id, String str){
		// Uses Unity's current activity as the context, not this instance.
		Activity context = UnityPlayer.currentActivity;
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
		Intent i = new Intent(context, MyReceiver.class).setAction(MYACTION); 
		i.putExtra("title", "Fanatical Basketball"); 
		i.putExtra("message", str); 
		i.putExtra("id", id);
		i.putExtra("unityClass", "com.selrevik.basketball.MainActivity"); 
		if (id == 1) {
			// daily reminder at 8 o'clock
			Time t = new Time();
			t.setToNow();
			int standardHour = 8;
			long startTime = 0;
			int hour = t.hour; 
			int minute = t.minute;
			int second = t.second;
			
			// At or after 8 the target becomes 32, which is 8 o'clock tomorrow. At 14:30:00 the
			// delay is (115200 - 52200) s = 63000 s, or 17.5 hours, landing at 08:00 the next day;
			// at 06:00 it is 7200 s.
			if(hour >= standardHour) {
				standardHour = 32;
			}
			
			long tempDelay = (standardHour * 60 * 60 - (hour * 60 * 60 
					+ minute * 60 + second)) * 1000;
			startTime = tempDelay + System.currentTimeMillis();
			
			am.setRepeating(AlarmManager.RTC_WAKEUP, 
					startTime, 
					AlarmManager.INTERVAL_DAY,
					PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT) );
		} else if (id == 2) {
			// 3 day reminder 
			am.setRepeating(AlarmManager.RTC_WAKEUP, 
					System.currentTimeMillis() + 3 * AlarmManager.INTERVAL_DAY, 
					3 * AlarmManager.INTERVAL_DAY,
					PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT) );
		}
	}
	
	/**
	 * Caches the API level in SDK_LEVEL, where -1 means not yet read. It reads
	 * Build.VERSION.SDK_INT by reflection and keeps ECLAIR as the value if that fails.
	 */
	public int GetSDKLevel() {
		if (SDK_LEVEL != -1)
			return SDK_LEVEL;
		SDK_LEVEL = Build.VERSION_CODES.ECLAIR;
		try
		{
			Field fd = Build.VERSION.class.getField("SDK_INT");
			SDK_LEVEL = (Integer) fd.get(new Build.VERSION());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return SDK_LEVEL;
	}

	/**
	 * These methods pass straight through to doodlePreferences, which onCreate creates; calling
	 * them before then fails on the null field.
	 */
	public boolean IsEnterRealGame() {
		return doodlePreferences.IsEnterRealGame();
	}

	public void setEnterRealGame() {
		doodlePreferences.setEnterRealGame();
	}

	public void addPackageCount(int count) {
		doodlePreferences.addPackageCount(count);
	}

	public int getPackageCount() {
		return doodlePreferences.getPackageCount();
	}

	public void addCardCount(int count) {
		doodlePreferences.addCardCount(count);
	}

	public int getCardCount() {
		return doodlePreferences.getCardCount();
	}

	public void addCoinCount(int count) {
		doodlePreferences.addCoinCount(count);
	}

	public int getCoinCount() {
		return doodlePreferences.getCoinCount();
	}

	public void addGemCount(int count) {
		doodlePreferences.addGemCount(count);
	}

	public int getGemCount() {
		return doodlePreferences.getGemCount();
	}

	public void setAdsFree(boolean isFree) {
		doodlePreferences.setAdsFree(isFree);
	}

	public boolean getIsAdFree() {
		return doodlePreferences.isAdsFree();
	}

	public boolean IsShowedRate() {
		return doodlePreferences.IsRate();
	}

	public void setShowedRate() {
		doodlePreferences.setRate();
	}

	/**
	 * True when the API level is below GINGERBREAD; set in onCreate.
	 */
	boolean isLowSDK;

	private boolean IsLowSDK() {
		return isLowSDK;
	}

	/**
	 * -1 until GetSDKLevel first runs.
	 */
	int SDK_LEVEL = -1;

	/**
	 * doodlePreferences is created before the server-time listener that reads it is registered,
	 * and the rewarded ad is preloaded before any displayAd call can use it.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Keeps the screen on; any failure is ignored.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
		}

		// Assumes a low level until the real API level has been read.
		isLowSDK = true;
		GetSDKLevel();
		if (SDK_LEVEL >= Build.VERSION_CODES.GINGERBREAD) {
			isLowSDK = false;
		}
		AppLovinSdk.initializeSdk(this);
		myIncent = AppLovinIncentivizedInterstitial.create(this);
		myIncent.preload(this);
		doodlePreferences = new DoodlePreferences(this);
		Platform.setFull_Admob_ID(ADMOB_ID);
		Platform.setGoogleAnalyticsID(GA_ID);
		Platform.onCreate(this, true, true);

		store.onCreate(this);

		// The server time arrives in seconds. On a negative value, the day and month flags stay
		// false for this callback.
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
			@Override
			public void onServerTimeRecived(long serverTime) {
				Log.e("ServerTime", "ServerTime: " + serverTime);

				isNewDay = false;
				isNewMonth = false;

				if (serverTime == -1L || serverTime < 0) {
					Log.e("ServerTime",
							"Get ServerTime failed, you should ues local time instead.");
				} else {
					// Stores the time shifted by the local zone offset in seconds, while the
					// Calendar below still uses the unshifted value times 1000 in the device's
					// default zone.
					DGlobalPrefences.serverTime = serverTime
							+ DGlobalPrefences.GetTimeZoneOffsetSecond();
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(serverTime * 1000);
					int month = cal.get(Calendar.MONTH);
					int day = cal.get(Calendar.DAY_OF_YEAR);
					// A month change updates both the stored month and day and raises only
					// isNewMonth, so isNewDay stays false that time. Otherwise a different day of
					// the year raises isNewDay. For example, with a stored month 4 and day 130, a
					// server month 5 and day 152 raises the month flag only.
					if (month != doodlePreferences.getMonth()) {
						doodlePreferences.setMonth(month);
						doodlePreferences.setDay(day);
						isNewMonth = true;
					} else if (day != doodlePreferences.getDay()) {
						// Only a new month and a new day are tracked.
						doodlePreferences.setDay(day);
						isNewDay = true;
					}
				}
			}
		});

		Platform.setFullScreenTaskBeginListener(new Resources.FullScreenTaskBeginListener() {
			@Override
			public void onFullScreenTaskBegined() {
				Log.e("FullScreen", "task begin now");
			}
		});

		Platform.setGetFullScreenResultListener(new Resources.GetFullScreenResultListener() {
			@Override
			public void onFullScreenResultRecived(String key, int result) {
				Log.e("FullScreen", "Result is: " + key);
			}
		});

		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {

			@Override
			public void onFullSCreenClosed() {
				// Both full-screen close listeners send this same Unity message with an empty
				// argument.
				UnityPlayer.UnitySendMessage("Platform", "onFullScreenSmallClosed", "");
			}
		});

		Platform.setFullScreenClickListener(new Resources.FullScreenClickListener() {
			@Override
			public void onFullScreenClicked() {
				Log.e("FullScreen", "FullScreen Clicked!");
			}

		});

		Platform.setAdmobFullCloseListener(new Resources.AdmobFullCloseListener() {
			@Override
			public void onAdmobFullClosed() {
				UnityPlayer.UnitySendMessage("Platform", "onFullScreenSmallClosed", "");
			}
		});

		// Consumes the purchase only when the helper, the purchase and the finish listener are all
		// non-null, and otherwise logs them. An IllegalStateException from consumeAsync is printed
		// and not rethrown.
		Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener() {
			@Override
			public void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase,
					IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
				Log.e("InAppBillingStartConsume", "Starting Consume, but connect server first.");
				try {
					if (mHelper != null && purchase != null && mConsumeFinishedListener != null) {
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					} else {
						Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper
								+ ", purchase = " + purchase + ", mConsumeFinishedlistener = "
								+ mConsumeFinishedListener);
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		});

		try {
			// Inflates the overlay layout on top of the Unity view; a failure is printed and
			// leaves fakeLoading null.
			View ad = getLayoutInflater().inflate(R.layout.main, null);
			addContentView(ad, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));
			fakeLoading = findViewById(R.id.fake_loading);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// hideFakeLoading does not check this deadline; internalGetTimeLeft reports it and goes
		// negative once it has passed.
		endLoadingTime = System.currentTimeMillis() + 5500;

		try {
			TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID",
					"YOUR_TAPJOY_SECRET_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public long internalGetTimeLeft() {
		return endLoadingTime - System.currentTimeMillis();
	}

	/**
	 * Read-and-clear: returns true once for each raised flag, then false until a later server-time
	 * callback raises it again.
	 */
	public boolean isNextDayBonus() {
		boolean tem = isNewDay;
		if (tem) {
			isNewDay = false;
		}
		return tem;
	}

	public boolean isNewMonth() {
		boolean tem = isNewMonth;
		if (tem) {
			isNewMonth = false;
		}
		return tem;
	}

	/**
	 * Returns false when there is no active network or when the lookup throws.
	 */
	public boolean isNetworkAccess() {
		boolean ret = false;
		try {
			ConnectivityManager mConnectivity = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mConnectivity.getActiveNetworkInfo();
			if (info != null)
				ret = info.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Skipped entirely when ads are off. At exit it sends code 17 with true as obj; otherwise it
	 * sends code 9.
	 */
	public void showFullScreen(boolean isAtExit) {
		if (!getIsAdFree()) {
			if (isAtExit) {
				Message msg = Platform.getHandler(this).obtainMessage(17, true);
				Platform.getHandler(this).sendMessage(msg);
			} else {
				Platform.getHandler(this).sendEmptyMessage(9);
			}
		}
	}

	public void closeFullScreen() {
		Platform.getHandler(this).sendEmptyMessage(16);
	}

	/**
	 * Sends code 5 with the rect from getRect as obj; getRect computes it on first use.
	 */
	public void showFeatureView() {
		if (!getIsAdFree()) {
			Platform.getHandler(this).sendMessage(
					Message.obtain(Platform.getHandler(this), 5, getRect()));
		}

	}

	public void closeFeatureView() {
		Platform.getHandler(this).sendEmptyMessage(6);
	}

	/**
	 * Ad-free users get false from both checks, whatever Platform reports.
	 */
	public boolean isFullScreenReady() {
		if (getIsAdFree()) {
			return false;
		}
		return Platform.isFullScreenSmallIsReady();
	}

	public boolean isFullScreenShowing() {
		if (getIsAdFree()) {
			return false;
		}
		return Platform.isFullScreenSmallShowing();
	}

	/**
	 * Purchasable item bound to one sku and the amount it grants; all thirteen entries in
	 * goodsArray are of this type.
	 */
	public class HintGoods extends Goods {
		private int increment;
		private String sku;

		public HintGoods(Activity activity, String sku, int goodIncrement, boolean consumable) {
			super(sku);
			this.sku = sku;
			this.increment = goodIncrement;
		}

		@Override
		public void onPurchaseSuccess(Purchase purchase) {
			int i = 0;
			for (i = 0; i < 6; i++) {
				if (i < 1 && sku == OFFER_ID[i]) {
					addPackageCount(3);
					addCoinCount(2000);
					addCardCount(50);
					break;
				} else {
					if (sku == SKU_ID[i]) {
						addCoinCount(increment);
						break;
					} else if (sku == HYPER_ID[i]) {
						addGemCount(increment);
						break;
					}
				}
			}
			// Unity is told after crediting, with the sku as the argument.
			UnityPlayer.UnitySendMessage("Platform", "onPurcaseSuccess", sku);
			for (i = 0; i < 6; i++) {
				if (increment == SKU_NUM[i]) {
					if (i == 0) {
						// the cheapest pack does not remove ads
					} else {
						setAdsFree(true);
					}
					break;
				}
			}

			for (i = 0; i < 6; i++) {
				if (increment == HYPER_NUM[i]) {
					if (i == 0) {
						// the cheapest pack does not remove ads
					} else {
						setAdsFree(true);
					}
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// The store gets the first chance at the result; only results it does not handle reach the
		// Unity activity.
		if (store.onActivityResult(requestCode, responseCode, intent)) {
			// handled by billing
		} else {

			super.onActivityResult(requestCode, responseCode, intent);
		}
	}

	@Override
	protected void onDestroy() {
		// After Platform and the store are released, System.exit(0) ends the whole process.
		super.onDestroy();
		Platform.onDestroy();
		store.onDestroy();
		System.exit(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Platform.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each Flurry session starts here and ends in onStop, matching the activity's visible
		// lifetime.
		FlurryAgent.onStartSession(this, FLURRY_ID);
		Platform.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Platform.onStop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Code 258 records whether write-external-storage was granted; a cancelled request gives
		// empty arrays and records false. Code 257 has no effect.
		switch (requestCode) {
		case 257:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			}
			break;
		case 258: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				DGlobalPrefences.setPermission_WRITE_EXTERNAL_STORAGE(true);
			} else {
				DGlobalPrefences.setPermission_WRITE_EXTERNAL_STORAGE(false);
			}

			break;
		}
		}
	}

}
