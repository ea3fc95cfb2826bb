/*
 * On every broadcast delivered to this receiver, configures the SmartPush singleton with the
 * developer id stored in the smart_dev_id string resource.
 */
package pl.zenteno.android.fitwoman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.zenteno.android.fitman.R;
import pl.zenteno.android.smartpush.SmartPush;

public class BootReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SmartPush.getInstance(context).configure(context.getString(R.string.smart_dev_id));
	}

}
