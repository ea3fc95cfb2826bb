package pl.zenteno.android.fitman.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import pl.obsalix.rodo.RodoAppConnector;
import pl.zenteno.android.aboutUs.connector.AboutUsConnector;
import pl.zenteno.android.aboutUs.connector.AboutUsOptions;
import pl.zenteno.android.aboutUs.utils.AboutUsPrivacyListener;
import pl.zenteno.android.fitman.R;

/**
 * The app's about screen: the about-us module with the app's name and version. Privacy opens the
 * consent screen in its settings mode.
 */
public class AboutActivity extends TVActivity implements AboutUsPrivacyListener {

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_fragment_host );
		// Only on first creation. After recreation the restored fragment is kept instead of being
		// replaced.
		if ( savedInstanceState == null ) {
			String versionName = "";
			int versionCode = 0;
			// If the package is not found, the name stays empty and the code stays 0.
			try {
				PackageInfo info = getPackageManager().getPackageInfo( getPackageName(), 0 );
				versionName = info.versionName;
				versionCode = info.versionCode;
			} catch ( PackageManager.NameNotFoundException ignored ) {
			}
			AboutUsOptions options = new AboutUsOptions( getString( R.string.app_name ), versionName, versionCode,
					true, false, "", "" );
			getSupportFragmentManager().beginTransaction()
					.replace( R.id.fragment_host, AboutUsConnector.getFragment( options ) ).commit();
		}
	}

	@Override
	public void onPrivacyClick() {
		// Passes colorPrimaryDark along to the consent screen.
		RodoAppConnector.openSettings( this, R.color.colorPrimaryDark );
	}
}
