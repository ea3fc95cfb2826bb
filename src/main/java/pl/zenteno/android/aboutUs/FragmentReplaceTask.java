/*
 * Replaces whatever fragment is in a container with the given one, wrapped as a Runnable so it can
 * be posted to a Handler and run later on that handler's thread. Any exception from the
 * transaction, such as committing after state has been saved, is logged instead of thrown.
 */
package pl.zenteno.android.aboutUs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import pl.zenteno.android.aboutUs.connector.AboutUsConnector;
import pl.zenteno.android.aboutUs.utils.AboutUsLogger;

public final class FragmentReplaceTask implements Runnable {
   public final FragmentManager manager;
   public final int containerId;
   public final Fragment fragment;

   @Override
   public final void run() {
      try {
         FragmentTransaction transaction = this.manager.beginTransaction();
         transaction.replace(this.containerId, this.fragment);
         transaction.commit();
      } catch (Exception e) {
         AboutUsLogger.INSTANCE.log(AboutUsConnector.TAG, "replaceFragmentInActivity error: " + e);
      }

   }

   public FragmentReplaceTask(FragmentManager manager, int containerId, Fragment fragment) {
      this.manager = manager;
      this.containerId = containerId;
      this.fragment = fragment;
   }
}
