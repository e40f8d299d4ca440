/*
 * Shows the graph samples one per page in a ViewPager with a tab strip, opening on the sample
 * whose id came in the launch intent. Banner ads load only when the stored premium flag is off.
 * The AdView then follows the activity's pause, resume and destroy calls. The night mode and font
 * size menu items write their settings to SharedPreferencesManager, then rebuild every page so the
 * pages pick up the new values.
 */
package com.renmetra.ielts.writing.graph;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class GraphPagerActivity extends AppCompatActivity {

    ViewPager mViewPager;
    /**
     * Read once in onCreate through loadData and checked before any ad setup.
     */
    private volatile boolean mIsPremium;
    /**
     * Stays null for premium users, hence the null checks in the lifecycle methods.
     */
    private AdView mAdView;

    void loadData() {
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph_pager_view);

        loadData();

        Toolbar toolbar = findViewById(R.id.toolbarGraphPager);
        toolbar.setTitle("Graphs");
        setSupportActionBar(toolbar);

        mViewPager = findViewById(R.id.view_pager_graph);

        TabLayout tabLayout = findViewById(R.id.pager_header_graph);
        tabLayout.setupWithViewPager(mViewPager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The pager adapter keeps this list, so the page count and order are fixed for the life of
        // the activity.
        final ArrayList<Sample> graphs = GraphLab.get(this).getGraphs();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return graphs.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Pages are built from the sample id, not the sample object, so each GraphFragment
                // gets only the id.
                return GraphFragment.newInstance(graphs.get(position).getId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles use the index in the full list. The third sample gets the tab "Graph 3".
                return "Graph " + (position + 1);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every
                // page, so changed settings reach pages already on screen.
                return PagerAdapter.POSITION_NONE;
            }
        });

        // The extra must be present as an Integer. GraphRecyclerAdapter puts the sample id under
        // this key.
        int identifier = (Integer) getIntent()
                .getSerializableExtra("graphintent.GRAPH_ID");
        // Scans for the matching id. With no match the pager stays on the first page.
        for (int i = 0; i < graphs.size(); i++) {
            if (graphs.get(i).getId() == identifier) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
        // Ads are set up only for non-premium users. The listener shows the banner on load and
        // hides it on failure, so a failed request leaves no empty space.
        if (!mIsPremium) {
            MobileAds.initialize(getApplicationContext(), getResources().getString
                    (R.string.banner_ad_unit_id));
            //Set adview
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });

        }

    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // Pauses the ad before the activity pauses. onResume resumes it only after
            // super.onResume.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_graph, menu);
        MenuItem nightMode = menu.findItem(R.id.action_night_mode_graph);
        // The icon shows the current mode: night icon when night mode is on, sunny icon otherwise.
        if (SharedPreferencesManager.getNightModeValue(this)) {
            nightMode.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            nightMode.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_night_mode_graph) {
            // Toggles the stored flag and swaps the icon to match, then rebuilds all pages.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_graph) {
            // The dialog preselects the stored size index. A choice stores the new index and
            // rebuilds all pages, and autoDismiss closes it.
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(
                            SharedPreferencesManager.getTextSizeValue(this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which,
                                                           CharSequence text) {
                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                                    mViewPager.getAdapter().notifyDataSetChanged();
                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();
        }
        // Every item, handled or not, also goes to the superclass, whose return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }
}
