/*
 * Checks jobs MainActivity does through the platform and Android services: the daily and monthly
 * bonus, reminders, the market link, analytics, device facts and the storage permission. Results
 * are read from Robolectric shadows and from the tag logs.
 */
package com.selrevik.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;

public class PlatformJobsTest extends GameTest {
	@Test
	public void dailyBonusComesOnceADayAndOnceAMonth() {
		MainActivity activity = launch();
		// With a network, Platform.onCreate posts the device time in seconds; serverTime is
		// expected to hold it shifted by the local zone offset, within 2 s.
		assertEquals(System.currentTimeMillis() / 1000 + DGlobalPrefences.GetTimeZoneOffsetSecond(),
				DGlobalPrefences.serverTime, 2);
		assertTrue(activity.isNewMonth());
		// On a fresh install the month bonus is reported once: a second isNewMonth gives false,
		// and no day bonus is due yet.
		assertFalse(activity.isNewMonth() || activity.isNextDayBonus());

		SharedPreferences prefs = activity.getSharedPreferences("useless", Context.MODE_PRIVATE);
		// Writes today's day of year plus one under "Day", so on relaunch the stored day differs
		// from today.
		prefs.edit().putInt("Day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1).commit();
		activity = launch();
		assertFalse(activity.isNewMonth());
		assertTrue(activity.isNextDayBonus());
		assertFalse(activity.isNextDayBonus());

		activity = launch();
		// A third launch on the same day finds neither bonus.
		assertFalse(activity.isNewMonth() || activity.isNextDayBonus());
	}

	@Test
	public void noDailyBonusWithoutNetwork() {
		networkOff();
		MainActivity activity = launch();
		assertFalse(activity.isNewMonth() || activity.isNextDayBonus());
		// With no network, Platform.onCreate reports a server time of -1, and nothing is stored
		// under "Month".
		assertFalse(activity.getSharedPreferences("useless", Context.MODE_PRIVATE).contains("Month"));
	}

	@Test
	public void reminderPostsANotificationThatOpensTheGame() throws Exception {
		MainActivity activity = launch();
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		activity.SetNotification(2, "come back");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// Argument 2 gives a three-day repeat interval; argument 1, below, repeats daily.
		assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// Robolectric's framework clock, which Time reads, starts at 1970: set it to the real time.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		activity.SetNotification(1, "play today");
		alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// Reminders for argument 1 are due at eight o'clock local time.
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));

		// Robolectric only records alarms, so the saved intent is broadcast by hand; MyReceiver
		// posts the notification under the intent's "id", which is 1 here.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MainActivity.MYACTION, fired.getAction());
		activity.sendBroadcast(fired);
		idle();
		Notification n = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Fanatical Basketball", shadowOf(n).getContentTitle());
		assertEquals("play today", shadowOf(n).getContentText());
		// MyReceiver builds the tap intent from the "unityClass" extra, so that extra names
		// MainActivity.
		assertEquals(MainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// Set at 8:30, the next reminder is tomorrow at eight, not half an hour ago.
		at.set(Calendar.MINUTE, 30);
		SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
		long before = System.currentTimeMillis();
		activity.SetNotification(1, "play today");
		assertTrue(shadowOf(am).getNextScheduledAlarm().getTriggerAtMs() > before);
	}

	@Test
	public void rateOpensTheMarketAndMoreGamesAsksPlatform() {
		MainActivity activity = launch();
		activity.Rate();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Robolectric records the view intent instead of resolving a store app.
		assertEquals("market://details?id=com.selrevik.basketball", market.getDataString());
		activity.MoreGame();
		// Only case 2 of Platform's handler logs "more games", and log idles the looper so that
		// message has run.
		assertTrue(log("Platform").contains("more games"));
	}

	@Test
	public void analyticsLogsSessionsAndEvents() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivity activity = controller.get();
		activity.flurryEventLeaguePlayResult(0);
		activity.flurryEventLeaguePlayResult(1);
		activity.flurryEventAchievementWin(0);
		activity.flurryEventAchievementWin(1);
		activity.flurryEventAchievementWin(2);
		controller.pause().stop();
		// Event maps print as {key=value}: results 0 and 1 give Win and Lose keys with empty
		// values, and achievements 0, 1 and 2 give Win=10, 50 and 100. Pausing and stopping the
		// activity ends the session.
		assertEquals(Arrays.asList("session start", "League Result {Win=}", "League Result {Lose=}",
				"Achievement Win {Win=10}", "Achievement Win {Win=50}", "Achievement Win {Win=100}",
				"session end"), log("Flurry"));
	}

	@Test
	public void deviceFacts() {
		MainActivity activity = launch();
		assertEquals(Build.VERSION.SDK_INT, activity.GetSDKLevel());
		assertTrue(activity.isNetworkAccess());
		networkOff();
		// isNetworkAccess follows the active network that networkOff clears.
		assertFalse(activity.isNetworkAccess());
	}

	@Test
	public void storagePermissionAnswerIsKept() {
		MainActivity activity = launch();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Platform.onCreate asks with code 258 on API 23 and up; the answers are fed back by hand,
		// and each one overwrites the stored flag.
		assertEquals(258, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		activity.onRequestPermissionsResult(258, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(DGlobalPrefences.getPermission_WRITE_EXTERNAL_STORAGE());
		activity.onRequestPermissionsResult(258, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(DGlobalPrefences.getPermission_WRITE_EXTERNAL_STORAGE());
	}
}
