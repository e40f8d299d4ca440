/*
 * Shows every question from QuestionLab as a swipeable page with tabs, and opens on the question
 * whose id came in the launching intent. Each page is a QuestionFragment built from a question id.
 * Night mode and font size are read from and written to SharedPreferencesManager; after a change
 * the pager adapter is told its data changed, and because it reports POSITION_NONE for every page,
 * all page fragments are rebuilt and pick up the new settings. For users without the premium flag
 * a banner ad is loaded, and the ad view follows the activity's pause, resume and destroy calls.
 */
package com.renmetra.ielts.writing.questions;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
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

public class QuestionPagerActivity extends AppCompatActivity {

    private ViewPager mViewPager;

    private AdView mAdView;
    private volatile boolean mIsPremium;

    /**
     * Reads the stored premium flag; onCreate calls this before the ad block, which depends on the
     * value.
     */
    void loadData() {
        mIsPremium = SharedPreferencesManager.getPremiumValue(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.question_pager_view);
        loadData();
        final Toolbar toolbar = findViewById(R.id.toolbarQuestionPager);
        toolbar.setTitle("Questions");
        setSupportActionBar(toolbar);
        mViewPager = findViewById(R.id.view_pager_question);

        TabLayout tabLayout = findViewById(R.id.pager_header_question);
        tabLayout.setupWithViewPager(mViewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ArrayList<Question> questions = QuestionLab.get(this).getQuestions();

        // The adapter reads the list captured at creation, so the page count and order are fixed
        // to that snapshot.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return questions.size();
            }

            @Override
            public Fragment getItem(int pos) {
                Question question = questions.get(pos);
                return QuestionFragment.newInstance(question.getId());
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Question " + (position + 1);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

        });


        // The launching intent must carry this extra, as QuestionRecyclerAdapter does; if it is
        // absent the null result fails when unboxed to int.
        int questionId = (Integer) getIntent().getSerializableExtra("questionintent.QUESTION_ID");
        // Finds the list index whose id matches, e.g. id 42 at index 3 selects the fourth page;
        // with no match the pager stays on the first page.
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == questionId) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }

        // Premium users skip this block, so mAdView stays null and the lifecycle methods below
        // skip their ad calls.
        if (!mIsPremium) {
            MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
            mAdView = findViewById(R.id.adView);
            final AdRequest adRequest = new AdRequest.Builder().addTestDevice("94692625AA4130FC836EFE1E48E7AE20").build();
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
        // The ad is paused before the activity itself pauses.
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

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // The ad view is destroyed before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pager_question, menu);
        MenuItem item = menu.findItem(R.id.action_night_mode_question);
        // The icon shows the stored mode: a night icon when night mode is on, a sun icon
        // otherwise.
        if (SharedPreferencesManager.getNightModeValue(this)) {
            item.setIcon(R.drawable.ic_weather_night_white_24dp);
        } else {
            item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_night_mode_question) {
            // Flips the stored flag and sets the icon to match the new state, then rebuilds the
            // pages.
            if (SharedPreferencesManager.getNightModeValue(this)) {
                item.setIcon(R.drawable.ic_white_balance_sunny_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, false);
            } else {
                item.setIcon(R.drawable.ic_weather_night_white_24dp);
                SharedPreferencesManager.setNightModeValue(this, true);
            }

            mViewPager.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.action_text_size_question) {
            new MaterialDialog.Builder(this)
                    .title("Font Size")
                    .items(R.array.pref_title_list_text_size)
                    .itemsCallbackSingleChoice(
                            SharedPreferencesManager.getTextSizeValue(this),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    SharedPreferencesManager.setTextSizeValue(getBaseContext(), which);
                                    mViewPager.getAdapter().notifyDataSetChanged();
                                    return true;
                                }
                            })
                    .autoDismiss(true)
                    .show();



        }

        // Every item, including those handled above, is still passed on to the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

}
