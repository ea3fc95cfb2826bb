package pl.zenteno.android.fitman.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.adapter.AppListAdapter;
import app.model.AppInfo;
import app.util.AppConstants;
import app.util.AppUtils;
import pl.zenteno.android.fitman.R;

/**
 * The maker's other fit apps (raw fit_apps), each with its store link, and a "rate us" row.
 */
public class FitAssistantActivity extends TVActivity {

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// Reuses the frag_plan layout for its recycler_view.
		setContentView( R.layout.frag_plan );
		// Parsed on each creation. The raw file must hold a JSON array of AppInfo, and an empty
		// file gives null rather than an empty list.
		ArrayList<AppInfo> apps = AppConstants.gson.fromJson( AppUtils.readRawText( this, R.raw.fit_apps ),
				new TypeToken<ArrayList<AppInfo>>() {}.getType() );
		RecyclerView recyclerView = findViewById( R.id.recycler_view );
		recyclerView.setLayoutManager( new LinearLayoutManager( this ) );
		recyclerView.setAdapter( new AppListAdapter( this, apps ) );
	}
}
