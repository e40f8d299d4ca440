package com.renmetra.ielts.writing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renmetra.ielts.writing.completed.CompletedListActivity;
import com.renmetra.ielts.writing.score.CalculateFragment;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;
import com.renmetra.ielts.writing.star.StarListActivity;

/**
 * Hosts the fragment that createFragment() gives under a toolbar. Utils.replaceFragment swaps it
 * in the same container. The options menu holds the search and filter items that list fragments
 * show, and the doors to the star list, the completed list, the band score and the libraries.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.fragmentContainer) == null) {
            manager.beginTransaction().add(R.id.fragmentContainer, createFragment()).commit();
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    }

    /**
     * Shows an interstitial ad once one has loaded, and asks for the next one otherwise. Premium
     * users see none.
     */
    public void showInterstitialAd() {
        if (SharedPreferencesManager.getPremiumValue(this)) {
            return;
        }
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_star_list) {
            startActivity(new Intent(this, StarListActivity.class));
        } else if (id == R.id.action_completed_list) {
            startActivity(new Intent(this, CompletedListActivity.class));
        } else if (id == R.id.action_band_score) {
            Utils.replaceFragment(getSupportFragmentManager(), new CalculateFragment());
        } else if (id == R.id.action_libraries) {
            startActivity(new Intent(this, OpenSourceLibrariesActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
