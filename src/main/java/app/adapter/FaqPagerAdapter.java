/*
 * Supplies one or two FAQ tabs, deciding in the constructor from the raw faq_app JSON whether any
 * item belongs to section 1. With a second tab, page 0 shows section 1 and page 1 shows section 0;
 * otherwise the single page shows section 0 and takes its title from the short tab array instead
 * of the full one.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.fragment.FaqFragment;
import app.model.FaqItem;
import app.util.AppConstants;
import app.util.AppUtils;

import pl.zenteno.android.fitman.R;

public class FaqPagerAdapter extends FragmentStatePagerAdapter {

	public Context context;
	public boolean hasSecondTab = false;

	public FaqPagerAdapter(FragmentManager fragmentManager, Context context) {
		super(fragmentManager);
		this.context = context;

        String faqJson = AppUtils.readRawText(context, context.getResources()
                .getIdentifier("faq_app", "raw", context.getPackageName()));

		// A null or empty parse leaves hasSecondTab false, so only one tab is shown.
		ArrayList<FaqItem> faqItems = AppConstants.gson.fromJson(faqJson,
                new TypeToken<ArrayList<FaqItem>>(){}.getType());

		// a second tab is shown only when some question belongs to section 1
		if(faqItems != null && !faqItems.isEmpty()){
			for (FaqItem faqItem: faqItems) {
				if(faqItem.getSection() == 1){
					hasSecondTab = true;
					break;
				}
			}
		}
	}

	// page count
	@Override
	public int getCount() {
		return hasSecondTab ? 2 : 1;
	}

	// page title
	@Override
	public CharSequence getPageTitle(int position) {
		String[] full = context.getResources().getStringArray(R.array.faq_tabs_full);
		String[] tabs = getCount() == 1 ? context.getResources().getStringArray(R.array.faq_tabs_short) : full;
		// position indexes the chosen array directly, so that array needs at least getCount
		// entries.
		return tabs[position];
	}

	// page fragment
	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			if(hasSecondTab)
				return FaqFragment.newInstance(1);
			else
				return FaqFragment.newInstance(0);
		case 1:
			return FaqFragment.newInstance(0);
		default:
			return FaqFragment.newInstance(0);
		}
	}
}
