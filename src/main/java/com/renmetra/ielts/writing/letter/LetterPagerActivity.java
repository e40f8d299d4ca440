/*
 * The letter list is read once from LetterLab and handed to a FragmentStatePagerAdapter whose
 * titles feed the tab strip; the pager then moves to the page whose sample id matches the intent
 * extra. The two menu actions store night mode or text size through SharedPreferencesManager and
 * then call notifyDataSetChanged, so every page is rebuilt. The banner is set up only in onCreate,
 * and the pause, resume and destroy calls are passed to it only when it exists.
 */
package com.renmetra.ielts.writing.letter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;

import java.util.ArrayList;

/**
 * Pages through every letter with one LetterFragment per page, starting at the letter id passed
 * in the intent, on the essay pager's layout. A banner ad is shown only to non-premium users.
 */
public class LetterPagerActivity extends AppCompatActivity {

    /**
     * Kept as a field so the menu actions can reach the adapter and ask it to rebuild its pages.
     */
    private ViewPager mViewPager;
    /**
     * Stays null for premium users, which is why each lifecycle method checks it first.
     */
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.essay_pager_view);

        Toolbar toolbar = findViewById(R.id.toolbarEssayPager);
        toolbar.setTitle("Letters");
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mViewPager = findViewById(R.id.view_pager_essay);
        TabLayout tabLayout = findViewById(R.id.pager_header_essay);
        tabLayout.setupWithViewPager(mViewPager);

        // The list is fetched once and captured by the adapter, so the page count and order stay
        // fixed for the life of this activity.
        final ArrayList<Sample> letters = LetterLab.get(this).getLetters();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return letters.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page is keyed by the sample's id, not by its position, so the fragment
                // looks up its own letter.
                return LetterFragment.newInstance(letters.get(position).getId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are 1-based: position 0 shows "Letter 1".
                return "Letter " + (position + 1);
            }

            @Override
            public int getItemPosition(Object object) {
                // Rebuilds every page on notifyDataSetChanged, so night mode and text size apply.
                return PagerAdapter.POSITION_NONE;
            }
        });

        // The intent must carry this extra as an Integer; if it is missing, the cast yields null
        // and unboxing it throws.
        int letterId = (Integer) getIntent().getSerializableExtra(LetterFragment.EXTRA_LETTER_ID);
        // A linear search over the ids. For example, with ids [5, 9, 12] and letterId 9, the pager
        // opens on index 1. When no id matches, the pager stays on page 0.
        for (int i = 0; i < letters.size(); i++) {
            if (letters.get(i).getId() == letterId) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }

        // The premium flag is read only here, so a change made while this screen is open takes
        // effect the next time it is created.
        if (!SharedPreferencesManager.getPremiumValue(this)) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.banner_ad_unit_id));
            mAdView = findViewById(R.id.adView);
            mAdView.loadAd(new AdRequest.Builder().build());
            // The banner's visibility follows the latest load result: a failure hides it and a
            // success shows it again.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onPause() {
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
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pager_letter, menu);
        // The icon reflects the stored value: the night icon when night mode is on, the sun icon
        // when it is off.
        menu.findItem(R.id.action_night_mode_letter).setIcon(SharedPreferencesManager.getNightModeValue(this)
                ? R.drawable.ic_weather_night_white_24dp : R.drawable.ic_white_balance_sunny_white_24dp);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_night_mode_letter) {
            // The new value is derived from the stored one, not from the icon. It is saved before
            // notifyDataSetChanged, so the rebuild happens after the store.
            boolean nightMode = !SharedPreferencesManager.getNightModeValue(this);
            item.setIcon(nightMode ? R.drawable.ic_weather_night_white_24dp : R.drawable.ic_white_balance_sunny_white_24dp);
            SharedPreferencesManager.setNightModeValue(this, nightMode);
            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_letter) {
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(SharedPreferencesManager.getTextSizeValue(this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                                    mViewPager.getAdapter().notifyDataSetChanged();
                                    // Returning true accepts the choice, and autoDismiss closes
                                    // the dialog once a row is picked.
                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();
        }
        // Both handled items still fall through to super, and its result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }
}
