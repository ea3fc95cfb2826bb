/*
 * Decides on each configure call whether a push job should start, and if so queues SmartJobService
 * with the developer id. shouldPush keeps its state in SharedPreferences: last try, first alarm
 * time, last notification time, interval and saved clicks. Along the way it makes sure an alarm is
 * set and sends any saved clicks through pushData. getInstance creates one shared instance lazily.
 * The constructor runs the dependency injection before any method reads prefs or pushData.
 */
package pl.zenteno.android.smartpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;

import app.push.notification.core.util.AppLogger;
import app.push.notification.core.util.PushUtils;
import app.push.notification.core.data.PushData;
import app.push.notification.di.PushComponent;

import pl.zenteno.android.PermissionConfigurator;

public class SmartPush {
	
	public static final String TAG = AppLogger.tag("instance");
	/**
	 * Being volatile lets the double-checked lock in getInstance hand other threads a fully built
	 * instance.
	 */
	public static volatile SmartPush instance;

	/**
	 * Static, so one client choice is shared by every caller, whichever instance they hold.
	 */
	public static SmartPushClient client = SmartPushClient.ZENTENO;
	public Context context;
	public PushData pushData;
	public SharedPreferences prefs;

	/**
	 * Public, so callers can build more instances besides the one getInstance keeps.
	 */
	public SmartPush(Context context) {
		AppLogger.debug(TAG, "instantiate smartpush");
		this.context = context;
		PushComponent.get(context).inject(this);
	}

	/**
	 * The first caller's application context is kept for the process lifetime; later context
	 * arguments are ignored.
	 */
	public static SmartPush getInstance(Context context) {
		if(instance == null) {
			synchronized (SmartPush.class) {
				if(instance == null) {
					instance = new SmartPush(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public static SmartPushClient getClient() {
		return client;
	}

	public static void setClient(SmartPushClient client) {
		SmartPush.client = client;
	}

	/**
	 * Builds the configurator with the activity and does not keep the reference.
	 */
	public void initPermissions(AppCompatActivity activity) {
		new PermissionConfigurator(activity);
	}

	/**
	 * Returns true only when a push job should start, and every false path returns early. The
	 * checks run in order: first-ever call, 5-second throttle, 48-hour wait after the first alarm,
	 * no network, then the notification interval.
	 */
	public final boolean shouldPush() {
		long lastPushTry = PushUtils.getLong(prefs, "last_push_try", -1);
		// First call ever. Both timestamps get the same now, the alarm is set with true, and no
		// push happens yet.
		if (lastPushTry == -1) {
			AppLogger.debug(TAG,"konstruktor - poczatek - lastPushTry =  " + lastPushTry);
			long now = System.currentTimeMillis();
			prefs.edit().putLong("last_push_try",now).putLong("first_alarm_set_time",now).apply();
			PushUtils.setAlarm(context, prefs, true);
			return false;
		}
		long now = System.currentTimeMillis();
		long diff = now - lastPushTry;
		AppLogger.debug(TAG,"konstruktor - poczatek - lastPushTry =  " + lastPushTry + " przed sprawdzeniem, aktualnie = " + now + "roznica = " + diff);
		// Calls less than 5000 ms apart are refused and the try time moves forward, so calls every
		// 3 s keep getting false. A clock moved backwards gives a negative diff and also lands
		// here.
		if (diff < 5000) {
			AppLogger.debug(TAG,"konstruktor - poczatek - lastPushTry =  " + lastPushTry + " wychodzimy bo za szybko nastepna proba");
			prefs.edit().putLong("last_push_try",System.currentTimeMillis()).apply();
			if (!isAlarmSet(context)){
				AppLogger.debug(TAG,"ustawiam nowy alarm bo juz nie ma");
				PushUtils.setAlarm(context, prefs, false);
			}
			return false;
		}
		
		long firstAlarmSetTime = PushUtils.getLong(prefs, "first_alarm_set_time", -1);
		AppLogger.debug(TAG,"konstruktor: firstAlarmSetTime =  " + firstAlarmSetTime);
		
		// While first_alarm_set_time is set, pushes wait 48 h (172,800,000 ms) from it without
		// updating last_push_try. Once that time has passed, the value is reset to -1, so later
		// calls skip this wait.
		if (firstAlarmSetTime != -1) {
			
			diff = now - firstAlarmSetTime;
			if (diff < 2 * 24 * 60 * 60 * 1000L) { //48h
				if (!isAlarmSet(context)){
					AppLogger.debug(TAG,"ustawiam nowy alarm bo juz nie ma");
					PushUtils.setAlarm(context, prefs, false);
				}
				AppLogger.debug(TAG,"roznica mniejsza wiec jeszcze czekam");
				return false;
			}else {
				AppLogger.debug(TAG,"konstruktor: now - firstAlarmSetTime =  " + diff + " wywolanie alarmu po 3 minutach");
				prefs.edit().putLong("last_push_try",System.currentTimeMillis()).apply();
				prefs.edit().putLong("first_alarm_set_time",-1).apply();
			}
		}

		// Every path that gets this far makes sure an alarm exists. It then records the try before
		// the network check, so an offline try still counts for the 5-second throttle.
		if (!isAlarmSet(context)) {
			AppLogger.debug(TAG,"ustawiam nowy alarm bo juz nie ma");
			PushUtils.setAlarm(context, prefs, false);
		}

		/** zapisz czas podjecia proby **/
		prefs.edit().putLong("last_push_try",System.currentTimeMillis()).apply();
		AppLogger.debug(TAG,"konstruktor - zapisano lastPushTry = " + System.currentTimeMillis());
		/** sprawdz czy jest internet **/
		String networkType = PushUtils.getNetworkType(context);
		if(networkType.equals("NONE")) {
			AppLogger.debug(TAG,"konstruktor - poczatek - brak internetu wychodzimy");
			return false;
		}
		
		long timeBetweenNotification = 0;
		String allClicks = "";
		long lastNotificationTime = PushUtils.getLong(prefs, "last_time_notification", -1);
		
		AppLogger.debug(TAG,"konstruktor ZentenoPush - lastNotificationTime: " + new Date(lastNotificationTime).toLocaleString());
		
		// The interval defaults to AlarmManager.INTERVAL_HOUR, which is 3,600,000 ms.
		timeBetweenNotification = PushUtils.getLong(prefs, "time_between_notification", AlarmManager.INTERVAL_HOUR);
		
		// If reading the saved clicks runs out of memory, they are cleared and the check carries
		// on with none.
		try {
			allClicks = prefs.getString(PushData.SAVED_CLICKS, "");
		}catch(OutOfMemoryError e) {
			prefs.edit().putString(PushData.SAVED_CLICKS, "").apply();
			allClicks = "";
		}
		
		AppLogger.debug(TAG,"konstruktor - timeBetweenNotification = " + timeBetweenNotification);
		
		now = System.currentTimeMillis();
		/** czy sa zapamietane klikniecia do wyslania **/
		AppLogger.debug(TAG,"przed sprawdzeniem czy sa zapamietane klikniecia do wyslania - clicksString = " + allClicks);
		// Saved clicks are sent on every try that gets this far, whatever the answer below.
		if (!allClicks.equals("")){
			pushData.sendClicks(allClicks);	
		}
		
		/** logika notyfikacji **/
		if (lastNotificationTime != -1) {
			/** byla juz notyfikacja trzeba sprawdzic czas od ostatniej i limit**/
			diff = now - lastNotificationTime;
			// The test is strictly greater than. With the hourly default, exactly 3,600,000 ms
			// since the last notification gives false, and 3,600,001 ms gives true.
			if(diff > timeBetweenNotification) {
				AppLogger.debug(TAG,"konstruktor - minelo wystarczajaco duzo czasu od poprzedniej notyfikacji");
				return true;
			}else {
				AppLogger.debug(TAG,"konstruktor - NIE minelo wystarczajaco duzo czasu od poprzedniej notyfikacji");
				return false;
			}
		} else {
			/** nie bylo jeszcze notyfikacji dlatego robimy nowa **/
			AppLogger.debug(TAG,"konstruktor - NIE bylo notyfikacji robimy nowa");
			return true;
		}
	}

	public void configure(String developerId) {
		AppLogger.debug(TAG,"configure with developerId = "+ developerId);
		startJob(developerId);
	}

	/**
	 * Calls shouldPush for its stored-state updates in every case. SmartJobService is queued, with
	 * developerId as an extra, only when it returns true.
	 */
	public final void startJob(final String developerId) {
		AppLogger.debug(TAG,(isAlarmSet(context)? "alarm ustawiony" : "alarm nie ustawiony"));
		
		AppLogger.debug(TAG,"SmartPush");
		// sprawdzenie czy cos sie nadaje do wyslania
		
		AppLogger.debug(TAG,"if przed startem SmartJobService servisu");
		if (shouldPush()) {
			// odpalamy servis
			final Intent intent = new Intent(context, SmartJobService.class);
			intent.putExtra("developerId", developerId);
			SmartJobService.enqueueWork(context, intent);
			AppLogger.debug(TAG,"po starcie SmartJobService servisu");
		}
	}
	
	/**
	 * The alarm counts as set when a broadcast PendingIntent for <package>.BootReceiver with
	 * request code 0 already exists. FLAG_NO_CREATE only checks and never creates one; the lookup
	 * is immutable, as the alarm's PendingIntent is. A missing class counts as not set.
	 */
	public final boolean isAlarmSet(Context context) {
		try {
			return(PendingIntent.getBroadcast(context, 0, new Intent(context, Class.forName(context.getPackageName() + ".BootReceiver")), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
		} catch (ClassNotFoundException e) {
			AppLogger.error(TAG,"isSmartPushAlarmSet error: " + e.toString());
			return false;
		}
	}

	public void setRodoStatus(String rodoStatus) {
		AppLogger.debug(TAG,"setRodoStatus " + rodoStatus);
		// An empty status is stored as "0". rodoStatus must not be null, because isEmpty is called
		// on it.
		prefs.edit().putString("pl.zenteno.android.mobiempush.rodo", rodoStatus.isEmpty() ? "0" : rodoStatus).apply();
	}
}
