/*
 * Shows a swipeable, tabbed pager with one fragment per essay. It opens at the essay whose id came
 * in the launching intent. It also loads a banner ad unless the stored premium flag is set.
 * onCreate reads the premium flag before anything else, because the ad setup at its end depends on
 * it. The essay list is read once and backs the adapter's count, pages and titles. The menu
 * changes night mode or text size in shared preferences, then calls notifyDataSetChanged, which
 * rebuilds every page because getItemPosition returns POSITION_NONE.
 */
package com.renmetra.ielts.writing.essays;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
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

public class EssayPagerActivity extends AppCompatActivity {

    /**
     * Filled by loadData from preferences. When true, no ad is requested and mAdView stays null.
     */
    private volatile boolean mIsPremium;

    /**
     * Null for premium users, so every lifecycle method checks it before use.
     */
    private AdView mAdView;

    /**
     * Kept as a field so the menu handlers can reach its adapter and refresh the pages.
     */
    ViewPager mViewPager;

    void loadData() {
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.essay_pager_view);

        // Must run before the premium check at the end of onCreate, or the flag would still read
        // false there.
        loadData();

        Toolbar toolbar = findViewById(R.id.toolbarEssayPager);
        toolbar.setTitle("Essays");
        setSupportActionBar(toolbar);

        mViewPager = findViewById(R.id.view_pager_essay);

        TabLayout tabLayout = findViewById(R.id.pager_header_essay);
        // Each tab label comes from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        // getSupportActionBar is only non-null after setSupportActionBar above has run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Captured as final so the anonymous adapter can read it. The list is not reloaded while
        // the activity lives.
        final ArrayList<Sample> essays = EssayLab.get(this).getEssays();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each page fragment is built from the essay id alone. The state adapter keeps only saved
        // state for pages that are off screen.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return essays.size();
            }

            @Override
            public Fragment getItem(int position) {
                Sample essay = essays.get(position);
                return EssayFragment.newInstance(essay.getId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab labels are 1-based, so position 0 shows "Essay 1".
                return "Essay " + (position + 1);
            }

            @Override
            public int getItemPosition(Object object) {
                // Every fragment counts as gone on notifyDataSetChanged, so all pages are
                // recreated and pick up new night mode or text size values.
                return POSITION_NONE;
            }
        });

        // get the essay id from intent
        final int essayId = (Integer) getIntent().getSerializableExtra("essayintent.ESSAY_ID");

        // Linear search for the essay with the given id. If none matches, the pager stays on its
        // first page.
        for (int i = 0; i < essays.size(); i++) {
            if (essays.get(i).getId() == essayId) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }

        if (!mIsPremium) {
            // The ad SDK is only initialised on the non-premium path.
            MobileAds.initialize(getApplicationContext(),
                                 getResources().getString(R.string.banner_ad_unit_id));

            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("94692625AA4130FC836EFE1E48E7AE20")
                    .build();
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed load hides the banner, so it takes no space. A successful load
                    // shows it again.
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
        // The ad is paused before super.onPause and resumed after super.onResume.
        if (mAdView != null) {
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
            // Ad resources are released before the activity is torn down.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager_essay, menu);

        MenuItem nightModeViewSwitch = menu.findItem(R.id.action_night_mode_essay);
        boolean nightModeValue = SharedPreferencesManager.getNightModeValue(this);

        // The icon shows the stored state: a moon when night mode is on, a sun when it is off.
        if (nightModeValue) {
            nightModeViewSwitch.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            nightModeViewSwitch.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_night_mode_essay) {

            // Reads the stored value, writes its inverse, and sets the icon for the new state.
            if (SharedPreferencesManager.getNightModeValue(EssayPagerActivity.this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(EssayPagerActivity.this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(EssayPagerActivity.this, true);
            }
            // Recreates all pages so they apply the new night mode.
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_essay) {
            // The dialog preselects the stored text size index. `which` is an index into
            // pref_title_list_text_size.
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(
                            EssayPagerActivity.this), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                            SharedPreferencesManager.setTextSizeValue(
                                    getBaseContext(), which);

                            // Recreates pages so they use the new size.
                            mViewPager.getAdapter().notifyDataSetChanged();

                            return true;
                        }
                    })
                    .autoDismiss(true)
                    .show();
        }
        // Every id, including home-as-up, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
