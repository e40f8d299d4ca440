/*
 * Shows the lessons as swipeable pages with a tab header. It opens at the lesson whose id came in
 * the launching intent. When the user is not premium, it shows a banner ad that it pauses, resumes
 * and destroys along with the activity. Two menu actions change the stored night-mode flag or
 * text-size index and then call notifyDataSetChanged. Because getItemPosition reports every page
 * as changed, that call makes the pager rebuild its pages through getItem.
 */
package com.renmetra.ielts.writing.lessons;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class LessonPagerActivity extends AppCompatActivity {

    /**
     * Kept as a field so the menu handlers can reach the adapter later and force a page rebuild.
     */
    ViewPager mViewPager;
    private volatile boolean mIsPremium;
    /**
     * Stays null when the user is premium, which is why every lifecycle method checks it before
     * use.
     */
    private AdView mAdView;

    void loadData() {
        // Must run before the ad check in onCreate, which reads mIsPremium to decide whether to
        // set up the banner.
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lesson_pager_view);

        loadData();

        final Toolbar myToolbar = findViewById(R.id.toolbarLessonPager);
        myToolbar.setTitle("Lessons");
        setSupportActionBar(myToolbar);


        mViewPager = findViewById(R.id.view_pager_lesson);

        final TabLayout tabLayout = findViewById(R.id.pager_header_lesson);
        tabLayout.setupWithViewPager(mViewPager);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar installed just above, so the up arrow appears on
        // it; calling this before setSupportActionBar would find no action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // A single list is captured by the adapter and by the start-position search, so both see
        // the same order of lessons.
        final ArrayList<Lesson> lessons = LessonLab.get(this).getLessons();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // FragmentStatePagerAdapter keeps only saved state for pages that are off screen, so each
        // lesson page is rebuilt from its id whenever it comes back into range.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {

            @Override
            public int getCount() {
                return lessons.size();
            }

            @Override
            public Fragment getItem(int pos) {
                Lesson lesson = lessons.get(pos);
                return LessonFragment.newInstance(lesson.getId());
            }


            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are 1-based by position, so position 0 shows "Lesson 1" whatever the
                // lesson's own id is.
                return "Lesson " + (position + 1);
            }

            @Override
            public int getItemPosition(@NonNull final Object object) {
                // Returning POSITION_NONE for every object makes notifyDataSetChanged drop all
                // existing pages and request fresh ones from getItem, instead of keeping the
                // current fragments.
                return POSITION_NONE;
            }
        });

        // The launching intent must carry this extra as an Integer, as LessonRecyclerAdapter puts
        // it. The cast unboxes it to an int.
        int lessonIntentId = (int) getIntent().getSerializableExtra("lessonintent.LESSON_ID");

        // Ids need not match positions, so the list is scanned for the matching id. For example,
        // an id held at index 4 opens the fifth page. If no lesson matches, the pager stays on
        // page 0.
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getId() == (lessonIntentId)) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }

        if (!mIsPremium) {
            MobileAds.initialize(this.getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
            // banner ad
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("94692625AA4130FC836EFE1E48E7AE20")
                    .build();
            mAdView.loadAd(adRequest);
            // The listener is set after loadAd is called, and it switches the banner between
            // hidden on failure and shown on success.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);
                    mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // The banner is paused before super.onPause, and on resume it is resumed only after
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
            // The ad is released before super.onDestroy tears down the activity.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Menu handling
        getMenuInflater().inflate(R.menu.menu_pager_lesson, menu);

        final MenuItem menuNightItem = menu.findItem(R.id.action_night_mode_lesson);
        // The icon shows the current stored mode: the moon when night mode is on and the sun when
        // it is off.
        if (SharedPreferencesManager.getNightModeValue(this)) {
            menuNightItem.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            menuNightItem.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Handle action bar item clicks here.
        final int id = item.getItemId();

        if (id == R.id.action_night_mode_lesson) {
            // Both the stored flag and the icon flip together, so the icon always shows the state
            // just saved.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }

            // Forces every page to be recreated because of POSITION_NONE above.
            mViewPager.getAdapter().notifyDataSetChanged();

        } else if (id == R.id.action_text_size_lesson) {
            // The dialog preselects the stored index, and picking an item stores that item's index
            // directly as the new text-size value.
            MaterialDialog textSizeDialog = new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(
                            SharedPreferencesManager.getTextSizeValue(this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(final MaterialDialog dialog, final View itemView, final int which, final CharSequence text) {
                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                                    mViewPager.getAdapter().notifyDataSetChanged();
                                    // Returning true accepts the choice, and autoDismiss then
                                    // closes the dialog.
                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();
        }

        // Every item is also passed to the superclass, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
}
