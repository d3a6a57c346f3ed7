/*
 * Sets up a five-page ViewPager whose adapter builds a new fragment for each position and titles
 * each page from TITLES, then binds the TabLayout to the pager. Fragments that show stored data
 * add themselves through registerDataUpdateListener and leave through
 * unregisterDataUpdateListener. After a save, dataUpdated calls each registered listener's
 * onDataUpdate in the order they were added.
 */
package com.Solvatra.TrackerAppDiary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: one tab per fragment, and the hub that tells registered fragments when a reading
 * has been added.
 */
public class TabbedMain extends AppCompatActivity {

    /** Implemented by fragments that show stored readings and must reload after a save. */
    public interface DataUpdateListener {
        void onDataUpdate();
    }

    /**
     * Listeners stay in registration order. A listener added twice is called twice, and a single
     * remove drops only one of its entries.
     */
    private final List<DataUpdateListener> listeners = new ArrayList<>();
    /**
     * The array's length sets the page count, and index i titles the page that getItem(i) builds.
     * Position 4, "Picker", has no case of its own and falls to the default branch, which builds
     * AddDataFragment.
     */
    private static final String[] TITLES = {"Add", "Records", "Charts", "Scan", "Picker"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_main);
        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new AddDataNewFragment();
                    case 1:
                        return new RecordsFragment();
                    case 2:
                        return new ChartsBlueFragment();
                    case 3:
                        return new SimulatedNewFragment();
                    default:
                        return new AddDataFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void registerDataUpdateListener(DataUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterDataUpdateListener(DataUpdateListener listener) {
        listeners.remove(listener);
    }

    public void dataUpdated() {
        // Loops over a copy, so a listener that registers or unregisters during its own callback
        // does not cause a ConcurrentModificationException.
        for (DataUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onDataUpdate();
        }
    }
}
