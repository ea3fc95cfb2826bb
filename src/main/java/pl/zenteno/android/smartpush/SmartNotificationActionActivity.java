/*
 * Handles taps on push notifications and shortcuts. Each time it resumes, it reads the action and
 * extras of the intent that started it. When extras are present, it reports one click and opens
 * the matching target; in every case it then finishes itself. onCreate runs the injection and
 * clears the per-tap fields, and onResume refills them before building targetIntent. A click
 * record is built by buildClickData and handed to pushDataInstance by reportClick. Notification
 * actions tag the click with the big picture button value or "N", and shortcut actions always tag
 * it with "S". A null or unmatched action only finishes the activity.
 */
package pl.zenteno.android.smartpush;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.push.notification.core.util.AppLogger;
import app.push.notification.core.util.PushUtils;
import app.push.notification.core.data.PushData;
import app.push.notification.di.PushComponent;

import pl.zenteno.android.InAppWebView;

public class SmartNotificationActionActivity extends Activity{
	
	/** tag używany do wypisywania logów **/
	public static final String TAG = AppLogger.tag("SmartNotificationActionActivity");
	/**
	 * Intent built for the current tap. Every branch reassigns it, and the web branches replace it
	 * with a plain ACTION_VIEW intent when the first start throws.
	 */
	public Intent targetIntent = null;

	/**
	 * Extras of the starting intent, read inside the branch for its action. Null extras skip both
	 * the click report and the launch.
	 */
	public Bundle extras = null;
	
	/**
	 * Read by reportClick, so it must be non-null before onResume reports a click. The only call
	 * that runs earlier is the inject call in onCreate.
	 */
	public PushData pushDataInstance;

	/** identifikator **/
	public String developerId = null;

	/** przycisk big picture wysylany w kliknieciu **/
	public String bigPictureButton = null;

	/** ID kampanii **/
	public int campaignId = 0;

	/** Znacznik czasowy rrrrMMddHHmmss **/
	public String timestamp = null;
	
	/** Typ przeglądarki dla akcji otwarcia URL 0 - IN APP jak przegladarka, 1 - IN APP WebView, inny - domyslna przegladarka **/
	public int browserType = 0;
	
	/**
	 * Resets every per-tap field to its empty value. onResume refills them from the intent, with 0
	 * as the fallback for campaignId and browserType.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushComponent.get(this).inject(this);
		/** czyszczenie **/
		targetIntent = null;
		extras = null;
		developerId = null;
		bigPictureButton = null;
		campaignId = 0;
		timestamp = null;
		browserType  = 0;
		AppLogger.debug(TAG, "onCreate package: " + getApplicationInfo().processName);
	}
	
	/**
	 * Drops the references kept from the last tap. browserType is left as is, and onCreate resets
	 * it for the next instance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		targetIntent = null;
		extras = null;
		developerId = null;
		bigPictureButton = null;
		campaignId = 0;
		timestamp = null;
		AppLogger.debug(TAG, "onDestroy");
	}
	
	/**
	 * Only logs. The new intent is not passed to setIntent, so getIntent() in onResume still
	 * returns the intent that started this activity.
	 */
	@Override
	public void onNewIntent(final Intent intent) {
		final Bundle extras =  intent.getExtras();
		
		AppLogger.debug(TAG, "onNewIntent");
		
		if (extras != null) {
			AppLogger.debug(TAG, "onNewIntent bundle not null!");
		}
	}

	/**
	 * Builds a new formatter on each call and uses Locale.US, so the 14-digit result (year first,
	 * down to seconds) uses ASCII digits whatever the device locale.
	 */
	public final String formatTimestamp(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		return sdf.format(date);
	}
	/**
	 * Joins the four values with ';' and ends the record with "#$#". For example, ("dev1", 42, ts,
	 * "N") gives "dev1;42;<ts>;N#$#". A null string is written as "null" by Java string
	 * concatenation.
	 */
	public final String buildClickData(String developerID, int campaignID, String timestamp, String type) {
		return developerID + ";" + campaignID + ";" + timestamp + ";" + type + "#$#";
	}
	/**
	 * Passes one record straight to pushDataInstance.sendClicks. If pushDataInstance is unset,
	 * this throws NullPointerException.
	 */
	public final void reportClick(String clickData) {
		pushDataInstance.sendClicks(clickData);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		AppLogger.debug(TAG, "onResume");
		
		// developerId and timestamp are taken once per resume, before any branch, so the click
		// reported in this pass uses these values.
		developerId = PushUtils.getDeveloperId(getApplicationContext());
		timestamp = formatTimestamp(Calendar.getInstance().getTime());
		/** Akcja dla aktywnosci **/
		final String action = getIntent().getAction();
		if (getIntent() != null ) {
			AppLogger.debug(TAG, "intent nie null, action = " + action + " dataString:"+getIntent().getDataString());
			if (action == null){
				/** zamknij aktywnosc**/
				finish();
				return;
			}
			// Notification web action. campaign_id and browser_type default to 0 when absent, so a
			// missing browser_type opens the in-app browser-like view.
			if (action.equals("pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_WEB")) {
				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id", 0);
					browserType = extras.getInt("browser_type",0);
					AppLogger.debug(TAG, "ACTION_WEB browserType=" + browserType);
					bigPictureButton = extras.getString("big_picture_button");
					// A tap on a big picture button reports that button's value as the click type.
					// A tap without one reports "N".
					if(bigPictureButton == null) {
						reportClick(buildClickData(developerId,campaignId,timestamp,"N"));
					}else{
						reportClick(buildClickData(developerId,campaignId,timestamp,bigPictureButton));
					}
					final String urlStr = extras.getString("notification_web_url");
					AppLogger.debug(TAG, "url = "+urlStr);
					// The click is already reported above, so a null or empty URL still counts as
					// a click but opens nothing.
					if (urlStr != null && urlStr.length() > 0) {

						// Types 0 and 1 both open InAppWebView with the URL under REDIRECT_URI;
						// they differ only in inapp_like_browser_view (true for 0, false for 1).
						// Any other value, such as 2, hands the URL to the system through
						// ACTION_VIEW.
						switch(browserType) {
							case 0: // INAPP IN_APP like browser
								targetIntent = new Intent(this, InAppWebView.class);
								targetIntent.putExtra("REDIRECT_URI", urlStr);
								targetIntent.putExtra("inapp_like_browser_view", true);
								break;
							case 1: // INAPP WEB Viewer
								targetIntent = new Intent(this, InAppWebView.class);
								targetIntent.putExtra("REDIRECT_URI", urlStr);
								targetIntent.putExtra("inapp_like_browser_view", false);
								break;
							default:
								targetIntent = new Intent(Intent.ACTION_VIEW);
								targetIntent.setData(Uri.parse(urlStr));
								break;
						}
						// Both flags are added after the switch, so every browser type gets them.
						targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						try {
							startActivity(targetIntent);
						}catch(Exception e) {
							AppLogger.error(TAG,"ACTION_WEB startActivity start default system because error: " + e.toString());
							targetIntent = new Intent(Intent.ACTION_VIEW);
							targetIntent.setData(Uri.parse(urlStr));
							targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(targetIntent);
						}

					}
				}
				// This branch closes the activity whether or not a target was started.
				finish();
				return;
			}
			// Market action. The value of notification_market_name is parsed as the URI for
			// ACTION_VIEW. Only ActivityNotFoundException is caught, so when no app handles the
			// URI the tap is logged and nothing opens.
			if (action.equals("pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_MARKET")) {
				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id",0);
					bigPictureButton = extras.getString("big_picture_button");
					if(bigPictureButton == null) {
						reportClick(buildClickData(developerId,campaignId,timestamp,"N"));
					}else{
						reportClick(buildClickData(developerId,campaignId,timestamp,bigPictureButton));
					}
					String marketName = extras.getString("notification_market_name");
					targetIntent = new Intent(Intent.ACTION_VIEW);
					targetIntent.setData(Uri.parse(marketName));
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(targetIntent);
					} catch (ActivityNotFoundException e) {
						AppLogger.error(TAG, "Handle market error: " + e.toString());
					}
				}
				finish();
				return;
			}
			// SMS action. The recipient URI comes from notification_smsto, and the message text is
			// copied into the sms_body extra of the view intent.
			if (action.equals("pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_SMS")) {
				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id",0);
					bigPictureButton = extras.getString("big_picture_button");
					if(bigPictureButton == null) {
						reportClick(buildClickData(developerId,campaignId,timestamp,"N"));
					}else{
						reportClick(buildClickData(developerId,campaignId,timestamp,bigPictureButton));
					}
					String smsTo = extras.getString("notification_smsto");
					String smsBody = extras.getString("sms_body");
					targetIntent = new Intent(Intent.ACTION_VIEW);
					targetIntent.setData(Uri.parse(smsTo));
					targetIntent.putExtra("sms_body", smsBody);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(targetIntent);
					} catch (ActivityNotFoundException e) {
						AppLogger.error(TAG, "Handle sms error: " + e.toString());
					}
				}
				finish();
				return;
			}
			// Call action. It uses ACTION_VIEW, not ACTION_CALL or ACTION_DIAL, on the URI from
			// notification_call_number.
			if (action.equals("pl.zenteno.android.mobiempush.ACTION_NOTIFICATION_CLICK2CALL")) {
				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id",0);
					bigPictureButton = extras.getString("big_picture_button");
					if(bigPictureButton == null) {
						reportClick(buildClickData(developerId,campaignId,timestamp,"N"));
					}else{
						reportClick(buildClickData(developerId,campaignId,timestamp,bigPictureButton));
					}
					String callNumber = extras.getString("notification_call_number");
					targetIntent = new Intent(Intent.ACTION_VIEW);
					targetIntent.setData(Uri.parse(callNumber));
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(targetIntent);
					} catch (ActivityNotFoundException e) {
						AppLogger.error(TAG, "Handle click2call error: " + e.toString());
					}
				}
				finish();
				return;
			}
			// SHORTCUT URL
			if (action.equals("pl.zenteno.android.mobiempush.ACTION_SHORTCUT_WEB")) {
				// Shortcut web action. It follows the notification web branch but reads
				// shortcut_web_url, has no big picture button, and always reports the click type
				// "S".
				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id",0);
					browserType = extras.getInt("browser_type",0);
					reportClick(buildClickData(developerId,campaignId,timestamp,"S"));
					final String urlStr = extras.getString("shortcut_web_url");					
					if (urlStr != null && urlStr.length() > 0) {
						switch(browserType) {
							case 0: // INAPP IN_APP like browser
								targetIntent = new Intent(this, InAppWebView.class);
								targetIntent.putExtra("REDIRECT_URI", urlStr);
								targetIntent.putExtra("inapp_like_browser_view", true);
								break;
							case 1: // INAPP WEB Viewer
								targetIntent = new Intent(this, InAppWebView.class);
								targetIntent.putExtra("REDIRECT_URI", urlStr);
								targetIntent.putExtra("inapp_like_browser_view", false);
								break;
							default:
								targetIntent = new Intent(Intent.ACTION_VIEW);
								targetIntent.setData(Uri.parse(urlStr));
								break;
						}
						targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						try {
							startActivity(targetIntent);
						}catch(Exception e) {
							AppLogger.error(TAG,"ACTION_WEB startActivity start default system because error: " + e.toString());
							targetIntent = new Intent(Intent.ACTION_VIEW);
							targetIntent.setData(Uri.parse(urlStr));
							targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(targetIntent);
						}
					}
				}
				finish();
				return;
			}
			// The shortcut market, SMS and call branches repeat their notification counterparts.
			// They read shortcut_ keys (sms_body is shared) and use the fixed click type "S".
			if (action.equals("pl.zenteno.android.mobiempush.ACTION_SHORTCUT_MARKET")) {
				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id",0);
					reportClick(buildClickData(developerId,campaignId,timestamp,"S"));
					String marketName = extras.getString("shortcut_market_name");
					targetIntent = new Intent(Intent.ACTION_VIEW);
					targetIntent.setData(Uri.parse(marketName));
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(targetIntent);
					} catch (ActivityNotFoundException e) {
						AppLogger.error(TAG, "Handle shortcut market error: " + e.toString());
					}
				}
				finish();
				return;
			}
			if (action.equals("pl.zenteno.android.mobiempush.ACTION_SHORTCUT_SMS")) {
				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id",0);
					reportClick(buildClickData(developerId,campaignId,timestamp,"S"));
					String smsTo = extras.getString("shortcut_smsto");
					String smsBody = extras.getString("sms_body");
					targetIntent = new Intent(Intent.ACTION_VIEW);
					targetIntent.setData(Uri.parse(smsTo));
					targetIntent.putExtra("sms_body", smsBody);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(targetIntent);
					} catch (ActivityNotFoundException e) {
						AppLogger.error(TAG, "Handle shortcut sms error: " + e.toString());
					}

				}
				finish();
				return;
			}
			if (action.equals("pl.zenteno.android.mobiempush.ACTION_SHORTCUT_CLICK2CALL")) {
				extras = getIntent().getExtras();
				if (extras != null) {
					campaignId = extras.getInt("campaign_id",0);
					reportClick(buildClickData(developerId,campaignId,timestamp,"S"));
					String callNumber = extras.getString("shortcut_call_number");
					targetIntent = new Intent(Intent.ACTION_VIEW);
					targetIntent.setData(Uri.parse(callNumber));
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(targetIntent);
					} catch (ActivityNotFoundException e) {
						AppLogger.error(TAG, "Handle shortcut click2call error: " + e.toString());
					}
				}
				finish();
				return;
			}
		}
		/** zamknij aktywnosc**/
		finish();
	}
}
