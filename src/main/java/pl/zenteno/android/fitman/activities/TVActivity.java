/*
 * Base activity that reports create, update and reset to IWA.INSTANCE.appState, keyed by the
 * activity's hashCode(), in onCreate, onResume and onPause. It also locks tablets to landscape.
 */
package pl.zenteno.android.fitman.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import pl.obsalix.iwamobilesdk.IWA;

public class TVActivity extends AppCompatActivity {

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		IWA.INSTANCE.appState.create( hashCode() );

		if ( AppUtils.isTablet( this ) ) {
			// Any failure to set the orientation is ignored, and the activity keeps its default
			// orientation.
			try {
				setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
			} catch ( Exception e ) {
			}
		}
	}

	@Override
	public void onPause() {
		// The reset runs before super.onPause, while the same hashCode key that onResume used is
		// still in play.
		IWA.INSTANCE.appState.reset( hashCode() );
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		IWA.INSTANCE.appState.update( hashCode() );
	}
}
