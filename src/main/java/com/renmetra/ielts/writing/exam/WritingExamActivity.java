/*
 * Hosts the writing exam: it starts with the begin screen, and startExamMainPart swaps in the main
 * part on the back stack once a type is chosen. Leaving by back or the toolbar clears the shared
 * Exam before finishing, so the next test draws new questions; it asks for confirmation only while
 * the main part is on the stack. When the stored premium flag is false it also loads a banner ad,
 * which is shown only after a successful load and receives pause, resume and destroy calls.
 */
package com.renmetra.ielts.writing.exam;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class WritingExamActivity extends AppCompatActivity {
    private FragmentManager manager;
    /**
     * Read once in onCreate through loadData. It decides whether any ad work happens.
     */
    private volatile boolean mIsPremium;
    private AdView mAdView;

    void loadData() {
        mIsPremium = SharedPreferencesManager.getPremiumValue(WritingExamActivity.this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_exam);

        loadData();
        Toolbar toolbar = findViewById(R.id.toolbarExam);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty back stack means the main part is showing, so closing asks first. On
                // the begin screen the activity closes at once.
                if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    new AlertDialog.Builder(WritingExamActivity.this)
                            .setMessage("Are you sure you want to close this Test?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Exam.finish runs before the activity closes, so a later exam
                                    // gets a new instance rather than the old tasks and answers.
                                    Exam.finish();
                                    WritingExamActivity.this.finish();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                } else {
                    Exam.finish();
                    WritingExamActivity.this.finish();
                }
            }
        });
        manager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the current fragment. The
        // begin screen is therefore added only on first creation and not placed on top of the
        // restored one.
        Fragment fragment = manager.findFragmentById(R.id.fragmentContainerExam);
        if (fragment == null) {
            fragment = ExamBeginPartFragment.newInstance();
            manager.beginTransaction()
                    .add(R.id.fragmentContainerExam, fragment, "fragment_exam_container")
                    .commit();
        }

        if (!mIsPremium) {
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));

            // Gets the ad view defined in the activity layout.
            mAdView = findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("94692625AA4130FC836EFE1E48E7AE20").build();
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The ad view is hidden on failure and shown on load, so no empty space is
                    // left when no ad arrives.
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
        // mAdView stays null for premium users, hence the null check in each lifecycle call.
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

    public void startExamMainPart(int type) {
        Fragment fragment = ExamMainPartFragment.newInstance(type);
        // Adding to the back stack is what makes the back and toolbar handlers ask for
        // confirmation.
        manager.beginTransaction()
                .replace(R.id.fragmentContainerExam, fragment, "fragment_exam_container")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Matches the toolbar handler: system back ends the whole test after confirmation instead
        // of popping back to the begin screen.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure you want to close this Test?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Exam.finish();
                            WritingExamActivity.this.finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        } else {
            Exam.finish();
            finish();
        }
    }
}
