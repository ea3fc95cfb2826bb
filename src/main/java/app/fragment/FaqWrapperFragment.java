/*
 * Hosts the FAQ section pages in a ViewPager with a linked TabLayout, and records a partial
 * analytics page view when the view is created and on each tab selection. onCreateView inflates
 * the layout and binds the pager and tab views. setupTabs then attaches a FaqPagerAdapter and
 * keeps swipes and tab taps in sync in both directions.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.adapter.FaqPagerAdapter;
import app.analytics.tracker.AnalyticsTracker;
import app.util.FitLog;

import pl.zenteno.android.fitman.R;

public class FaqWrapperFragment extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public View rootView;
    public int currentTab;
    public final String tag = FitLog.buildTag("FAQWrapperFragment");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_faq_wrapper, container, false);

        bindViews();
        setupTabs();

        AnalyticsTracker.trackPartialPageView(getContext());
        return rootView;
    }

    public final void bindViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
    }

    public final void setupTabs() {

        currentTab = 0;
        FaqPagerAdapter pagerAdapter = new FaqPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //nothing
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab stores its index in currentTab, moves the pager to it and logs a
                // page view.
                currentTab = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
                AnalyticsTracker.trackPartialPageView(getContext());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //nothing
            }
        });

        // setupTabs resets currentTab to 0 first, so the pager always opens on the first page.
        viewPager.setCurrentItem(currentTab, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every menu item, consuming it here.
        return true;
    }
}
