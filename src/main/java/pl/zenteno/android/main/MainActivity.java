/*
 * A test screen for the push SDK. A spinner picks a developer id, one button seeds timing
 * preferences and reconfigures SmartPush, and another builds a fixed PushResponse and shows it at
 * once. One Handler drives a timed cycle: loadPrefsTask prints every preference into responseView
 * and schedules resetPrefsTask three seconds later, which wipes them down to log=true. A request
 * reruns that cycle three seconds after configuring, and refreshViewTask redraws the last dump
 * plus responseLog at ten seconds.
 */
package pl.zenteno.android.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import lib.push.session.Session;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import app.sdk.core.push.IdResources;
import app.push.notification.IntegerResources;
import app.sdk.core.push.LayoutResources;
import app.push.notification.SmartNotification;
import app.push.notification.SmartShortcut;
import app.push.notification.core.util.AppLogger;
import app.sdk.core.push.model.PushResponse;

import app.push.notification.di.PushComponent;

import pl.zenteno.android.smartpush.SmartPush;
import pl.zenteno.android.smartpush.SmartPushClient;

public class MainActivity extends AppCompatActivity {

    public static final String TAG = AppLogger.tag("MainActivity");

    public SharedPreferences prefs;

    public Handler handler;

    public Runnable resetPrefsTask;

    public Runnable refreshViewTask;

    public Runnable loadPrefsTask;

    public StringBuilder outputBuilder;

    public TextView responseView;

    public Session pushHelper;

    /**
     * Default until the spinner reports a selection; sendRequest passes it to SmartPush.configure.
     */
    public String developerId = "101";

    /**
     * Static, so it outlives the activity and is shared by all instances; sendRequest clears it
     * and both view-drawing methods append it below the preference dump.
     */
    public static String responseLog = "";

    /**
     * Parallel to the spinner entries: position n selects developerIds[n], so position 9 gives
     * "101"; the spinner list must not have more than these 16 entries.
     */
    public static final int[] developerIds = new int[] {1,21,22,23,24,25,26,27,28,101,102,103,
            104,105,106,107};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.main);

        // provides the injected fields such as prefs
        PushComponent.get(getApplicationContext()).inject(this);

        AppLogger.log(TAG, "onCreate");

        Spinner spinner = (Spinner)this.findViewById(IdResources.spinner_developer);
        Button reqButton = (Button)this.findViewById(IdResources.b_request);
        Button notButton = (Button) this.findViewById(IdResources.b_notification);
        responseView = (TextView) this.findViewById(IdResources.tv_response);


        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                IntegerResources.developer_ids, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                developerId = String.valueOf(developerIds[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Kept in fields so showPreferences and sendRequest can reschedule the same tasks by
        // reference.
        resetPrefsTask = () -> resetPreferences();

        refreshViewTask = () -> updateResponseView();

        handler = new Handler();

        loadPrefsTask = () -> showPreferences();

        reqButton.setOnClickListener(view -> sendRequest(view));
        // Runs the first preference dump once the message loop is free, which in turn schedules
        // the reset three seconds later.
        handler.post(loadPrefsTask);

        notButton.setOnClickListener(view -> sendTestNotification(view));
    }

    @Override
    public void onDestroy() {
        // The delayed tasks touch this screen's views, so they go with it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void resetPreferences(){
        // Each edit is applied separately: the clear goes first, then log is written back as true,
        // so after a reset the file holds just that one key.
        prefs.edit().clear().apply();
        prefs.edit().putBoolean("log", true).apply();
    }

    private void updateResponseView(){
        // Needs showPreferences to have run first, since outputBuilder is only created there.
        responseView.setText(outputBuilder.toString()+"\n"+responseLog);
    }

    private void showPreferences(){
        Map<String,?> map = prefs.getAll();
        if(map != null){
            outputBuilder = new StringBuilder();
            Set<String> keys = map.keySet();
            // If a value is null its toString throws, the loop stops there, and only keys appended
            // before it are shown.
            try {
                for(String key:keys){
                    outputBuilder.append(key).append(":").append(map.get(key).toString())
                            .append("\n");
                }
            } catch (Exception e) {
            }
            responseView.setText(outputBuilder.toString()+"\n"+responseLog);
        }

        // Always scheduled, even when getAll returned null, so every dump is followed by a reset
        // three seconds later.
        handler.postDelayed(resetPrefsTask, 3000);
    }

    private void sendRequest(View view){
        Calendar calendarTry = Calendar.getInstance();
        // Back-dates the last attempt by three days, e.g. a call on day 100 stores the millis of
        // day 97.
        calendarTry.add(Calendar.DAY_OF_YEAR, -3);
        prefs.edit().putLong("last_push_try", calendarTry
                .getTimeInMillis()).apply();

        prefs.edit().putLong("last_time_notification", -1).apply();
        prefs.edit().putLong("first_alarm_set_time", -1).apply();
        prefs.edit().putLong("time_between_notification", 86400000L).apply();

        responseView.setText(null);
        responseLog = "";

        // Configure runs after the preferences are seeded, so the dump three seconds later shows
        // the stored values after configure.
        SmartPush.getInstance(getApplicationContext()).configure(developerId);
        SmartPush.setClient(SmartPushClient.CZATERIA);

        handler.postDelayed(loadPrefsTask, 3000);

        // Fires at ten seconds, after the dump at three and the reset at six, redrawing the last
        // dump together with responseLog.
        handler.postDelayed(refreshViewTask, 10000);
    }

    private void sendTestNotification(View view){
        PushResponse push = new PushResponse();

        push.setCategory(6);
        push.setTitle("Myjki do okien");
        push.setPriority(2);
        push.setImageUrl(null);
        push.setSmallIconUrl("http://cdn.example/creative/2015/11/c1a4d7a13c3b26e68ef943ffd6600633.png");
        push.setLargeIconUrl("http://cdn.example/creative/2015/11/d4f27ea69c93d378ae870454fac8b6a2.png");
        push.setNotificationClickUrl("http://clicks.example?c=1226&t=n&i=w7JJNNHe6QLtswwahkVIJagddv8atTAn2MjrxsyMUYw%3D");
        push.setFirstActionName("SMS");
        push.setFirstActionType(2);
        push.setFirstActionData("555987654321#%#tekst from action");
        push.setSecondActionData("555123456");
        push.setSecondActionName("call");
        push.setSecondActionType(3);
        push.setBigText(null);
        push.setShortcutText("Shortcut");
        push.setShortcutIconUrl(null);
        push.setShortcutType(0);
        push.setShortcutClickUrl("http://clicks.example?c=1226&t=s&i=w7JJNNHe6QLtswwahkVIJagddv8atTAn2MjrxsyMUYw%3D");
        push.setFirstWebUrl(null);
        push.setSecondWebUrl(null);
        push.setTraceUrl(null);
        push.setCallNumber("555123456");
        push.setSmsBody("sms body");
        push.setSmsNumber("555987654321");
        push.setCampaignId(1226);
        push.setAdvertisingId("1");
        push.setDisplayTimeMillis(3600000L);

        AppLogger.log(TAG, "onPostExecute - json nie null json = " + push.toString());

        // The branches test disjoint values, so at most one runs; with category 6 only
        // SmartNotification starts, and values outside 1 to 7 start nothing.
        int category = push.getCategory();
        if (category == 1 || category == 6 ||
                category == 4)
        { //notification
            AppLogger.log(TAG, "notification category: notification = "+category);
            SmartNotification.start(this, push);
        }

        if (category == 2) { //shortcut
            AppLogger.log(TAG, "notification category: shortcut");
            SmartShortcut.start(this, push);
        }

        if (category == 3 || category == 7 || category == 5) { //shortcut and notification
            AppLogger.log(TAG, "notification category: both= "+category);
            SmartNotification.start(this, push);
            SmartShortcut.start(this, push);
        }
    }
}
