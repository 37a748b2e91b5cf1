/*
 * Builds the app's only screen: Realm is set up first, then the layout is inflated and a ViewPager
 * is filled with four fragment pages. The TabLayout takes its tab labels from the adapter's
 * getPageTitle, so the order of TITLES must match the positions handled in getItem.
 */
package com.valriria.liketask.forinsta;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.valriria.liketask.forinsta.fragment.CustomTagFragment;
import com.valriria.liketask.forinsta.fragment.HashtagFragment;
import com.valriria.liketask.forinsta.fragment.TagFragment;
import com.valriria.liketask.forinsta.fragment.TrendingFragment;

import io.realm.Realm;

/**
 * The launcher: the four screens in a ViewPager, named by a TabLayout.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Gives both the page count and the tab labels. Index i names the page that getItem builds for
     * position i.
     */
    private static final String[] TITLES = {"Trending", "Categories", "Mix", "My tag sets"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before the pager creates any page, so the default Realm
        // is ready whenever a fragment first asks for stored data.
        Realm.init(getApplicationContext());
        setContentView(R.layout.activity_main);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // All four pages are kept alive, so each list is built once and every screen exists from the start.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return TrendingFragment.newInstance();
                    case 1:
                        return TagFragment.newInstance();
                    case 2:
                        return HashtagFragment.newInstance();
                    default:
                        // This branch serves every position from 3 up. Because getCount is 4, only
                        // position 3, the My tag sets page, ever reaches it.
                        return CustomTagFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The pager asks only for positions 0 to getCount()-1, so this index always lies
                // inside TITLES.
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
