/*
 * Demo host for the consent screen. It registers itself as both the event listener and the consent
 * listener, and writes each traffic and consent callback to the log. Buttons open the regulations
 * URL in another app, open the settings screen, clear stored consent data, and pick a state that
 * is saved in private SharedPreferences under state. onCreate restores that state before calling
 * startIfNotAccepted, so the startup check runs against the restored state.
 */
package pl.obsalix.rodo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import rodo.sdk.core.ConsentListener;
import rodo.sdk.core.R;
import rodo.sdk.core.RodoEventListener;
import rodo.sdk.core.RodoPreferences;

public class TestActivity extends AppCompatActivity implements RodoEventListener, ConsentListener {

    @Override
    public void onTrafficActionWithData(String category,
                                        String action,
                                        String label,
                                        List<Pair<String, String>> eventData) {

        // Both traffic callbacks only log. Category, action and label arrive as RodoView sends
        // them, for example rodo, klik, partner.
        Log.d("RODO", "onTrafficAction: category = " + category
                + " action = " + action + " label = " + label + " eventData = " + eventData.toString());
    }

    @Override
    public void onTrafficAction(String category, String action, String label) {
        Log.d("RODO", "onTrafficAction: category = " + category + " action = " + action + " label = " + label);
    }


    /**
     * notifyConsentChanged calls this first, then calls onChange with the agreement code for the
     * current state.
     */
    @Override
    public void onProfilingAccepted(boolean accepted) {
        Log.d("RODO", "onProfilingAccepted: accepted = " + accepted);
    }

    @Override
    public void onChange(String agree) {
        Log.d("RODO", "onChange: agree = " + agree);
    }

    /**
     * The lifecycle callbacks are left empty, but RodoActivity still calls them, so this listener
     * must stay set while that activity runs.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onPaused(int hashCode) {
    }

    @Override
    public void onResumed(int hashCode) {
    }

    /**
     * Shows the raw state int, for example state = 2 after the ANALYTICS button.
     */
    public final void showStateInfo(int state) {
        ((TextView) findViewById(R.id.pl_obsalix_rodosdk_stateInfoTextView)).setText("state = " + state);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9999 is the request code used by RodoAppConnector.startForResult. RodoActivity sets
        // RESULT_OK when started that way, so Result OK is expected once it closes.
        if (requestCode == 9999) {

            Toast.makeText(this, resultCode == RESULT_OK ? "Result OK" : "Result NOT OK", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pl_obsalix_rodosdk_test);

        // Listeners are registered before any RodoActivity can start, because that activity calls
        // the event listener without a null check.
        RodoAppConnector.getInstance(this).setRodoListener(this);
        // setTrafficListener sends the current consent right away, so the log shows
        // onProfilingAccepted and onChange at once.
        RodoAppConnector.getInstance(this).setTrafficListener(this);
        // Writes true through setShouldAdjustLang in RodoPreferences.
        RodoAppConnector.getInstance(this).setConsentGiven(true);

        final SharedPreferences sharedPreferences =
                getSharedPreferences("pl_obsalix_rodosdk_testprefs", MODE_PRIVATE);

        ((Button) findViewById(R.id.pl_obsalix_rodosdk_buttonRodoRegulations)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(TestActivity.this, "Rodo regulations Clicked", Toast.LENGTH_SHORT).show();
                        Log.d("TestActivity", "onClick: " + RodoAppConnector.getInstance(TestActivity.this).getRegulationsUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RodoAppConnector.getInstance(TestActivity.this).getRegulationsUrl()));
                        startActivity(intent);
                    }
                });

        ((Button) findViewById(R.id.pl_obsalix_rodosdk_buttonRodoSettings)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(TestActivity.this, "Rodo settings Clicked", Toast.LENGTH_SHORT).show();
                        RodoAppConnector.openSettings(TestActivity.this, R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor);
                    }
                });

        ((Button) findViewById(R.id.pl_obsalix_rodosdk_buttonClearData)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(TestActivity.this, "Clear Data clicked", Toast.LENGTH_SHORT).show();
                        // Only RodoPreferences is asked to clear. The connector's state and client
                        // are kept.
                        RodoPreferences.get(TestActivity.this).clearData();
                    }
                });

        ((Button) findViewById(R.id.pl_obsalix_rodosdk_state_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(TestActivity.this, "state1 clicked", Toast.LENGTH_SHORT).show();
                // The choice is saved so that the next onCreate restores it. It applies only to
                // consent screens started afterwards, because RodoView reads the state when it is
                // built.
                sharedPreferences.edit().putInt("state", 1).apply();

                showStateInfo(1);
                RodoAppConnector.getInstance(TestActivity.this).setState(RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS);
            }
        });

        ((Button) findViewById(R.id.pl_obsalix_rodosdk_state2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(TestActivity.this, "state2 clicked", Toast.LENGTH_SHORT).show();
                sharedPreferences.edit().putInt("state", 2).apply();

                showStateInfo(2);
                RodoAppConnector.getInstance(TestActivity.this).setState(RodoAppConnector.RodoState.ANALYTICS);
            }
        });

        ((Button) findViewById(R.id.pl_obsalix_rodosdk_state4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(TestActivity.this, "state4 clicked", Toast.LENGTH_SHORT).show();
                sharedPreferences.edit().putInt("state", 4).apply();

                showStateInfo(4);
                RodoAppConnector.getInstance(TestActivity.this).setState(RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS_PROFILING);
            }
        });


        // With nothing saved, the default 1 selects INT_PARTNERS_ANALYTICS. Values other than 1, 2
        // and 4 set nothing, and getState then returns any state set earlier in the process, or
        // INT_PARTNERS_ANALYTICS if none was.
        int stateInt = sharedPreferences.getInt("state", 1);

        showStateInfo(stateInt);

        switch (stateInt) {
            case 1:
                RodoAppConnector.getInstance(this).setState(RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS);
                break;
            case 2:
                RodoAppConnector.getInstance(this).setState(RodoAppConnector.RodoState.ANALYTICS);
                break;
            case 4:
                RodoAppConnector.getInstance(this).setState(RodoAppConnector.RodoState.INT_PARTNERS_ANALYTICS_PROFILING);
                break;
        }


        final Spinner clientSpinner = findViewById(R.id.pl_obsalix_rodosdk_clientSpinner);


        // The adapter lists RodoClient.values() in order, so spinner position i equals the
        // ordinal. Both the item listener and setSelection rely on this.
        ArrayAdapter<RodoAppConnector.RodoClient> clientsAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, RodoAppConnector.RodoClient.values());
        clientsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clientSpinner.setAdapter(clientsAdapter);
        clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                RodoAppConnector.RodoClient client = RodoAppConnector.RodoClient.values()[i];

                RodoAppConnector.getInstance(getApplicationContext()).setClient(client);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Shows the connector's current client, which is OBSALIX when none was set.
        clientSpinner.setSelection(RodoAppConnector.getInstance(getApplicationContext()).getClient().ordinal());


        // Runs last, after the listeners and state are set. Its boolean result is not used.
        RodoAppConnector.startIfNotAccepted(this, R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor);
    }
}
