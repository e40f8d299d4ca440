/*
 * Supplies EssayListFragment through BaseFragmentActivity's createFragment hook; onCreate only
 * calls the superclass.
 */
package com.renmetra.ielts.writing.essays;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.BaseFragmentActivity;

public class EssayListActivity extends BaseFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected Fragment createFragment() {
		return new EssayListFragment();
	}
}
