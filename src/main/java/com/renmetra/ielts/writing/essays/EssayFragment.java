/*
 * Shows one essay sample. newInstance puts the essay id in the arguments, onCreate looks up the
 * matching Sample in the EssayLab singleton, and onCreateView fills the question, model answer and
 * comment views from its HTML text, using a dark theme when night mode is on, then scales text
 * sizes by a stored multiplier. The options menu shows the sample's read and star flags as filled
 * or outlined icons. Selecting either item flips the flag on the shared Sample and has EssayLab
 * save it, while share sends the answer as plain text. The view and menu code assume the id
 * matched a sample.
 */
package com.renmetra.ielts.writing.essays;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.Utils;
import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class EssayFragment extends Fragment {
	/**
	 * Key under which newInstance stores the essay id and onCreate reads it back.
	 */
	public static final String EXTRA_ESSAY_ID = "essayintent.ESSAY_ID";
	private Sample mEssay;
	private TextView mEssay_Category;
	private TextView mEssay_type;
	private ExpandableTextView mCommentField;
	private TextView mCommentFieldLabel;
	private ExpandableTextView mQuestionField;
	private TextView mQuestionFieldLabel;
	private TextView mAnswerFieldLabel;
	private ExpandableTextView mContentText;
	private ImageView mEssay_CategoryImg;
	
	public static EssayFragment newInstance(int essayId) {
		Bundle args = new Bundle();
		// The int is stored boxed as an Integer through putSerializable, so onCreate must read it
		// with getSerializable and unbox it with an int cast.
		args.putSerializable(EXTRA_ESSAY_ID, essayId);

		EssayFragment fragment = new EssayFragment();
		fragment.setArguments(args);

		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	int essayId=	(int) getArguments().getSerializable(EXTRA_ESSAY_ID);
		// getEssay scans EssayLab's cached list and returns that list's own Sample, or null for an
		// unknown id, so flag changes made here are seen by anything else holding the list.
		mEssay =  EssayLab.get(getActivity()).getEssay(essayId);
		// Without this, the menu callbacks below are never called for this fragment.
		setHasOptionsMenu(true);
	} 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View v;
		// Cloning the inflater over a ContextThemeWrapper makes the layout's theme attributes
		// resolve against AppThemeDark instead of the activity's theme.
		if(SharedPreferencesManager.getNightModeValue(getContext())) {   //If night mode is enabled
			Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
			// clone the inflater using the ContextThemeWrapper
			LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
			v = localInflater.inflate(R.layout.fragment_essay, parent, false);
		} else {
			v = inflater.inflate(R.layout.fragment_essay, parent, false);
		}

		mQuestionField = v.findViewById(R.id.essay_question);
		// The overload that takes flags exists only from API 24; older devices use the
		// one-argument form. Null text is replaced by an empty string before parsing.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			mQuestionField.setText(Html.fromHtml(mEssay.getQuestionText() == null?"":mEssay.getQuestionText() ,Html.FROM_HTML_MODE_COMPACT));
		} else {
			mQuestionField.setText(Html.fromHtml(mEssay.getQuestionText() == null?"":mEssay.getQuestionText() ));
		}
		//set full essay
		mContentText = v.findViewById(R.id.essay_content);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			mContentText.setText(Html.fromHtml(mEssay.getModelFullText() == null?"":mEssay.getModelFullText() ,Html.FROM_HTML_MODE_COMPACT));
		} else {
			mContentText.setText(Html.fromHtml(mEssay.getModelFullText() == null?"":mEssay.getModelFullText() ));
		}
		//set comment
		mCommentField = v.findViewById(R.id.essay_comment);
		
		mQuestionFieldLabel = v.findViewById(R.id.essay_question_label);
		mAnswerFieldLabel = v.findViewById(R.id.essay_answer_label);
		mCommentFieldLabel = v.findViewById(R.id.essay_comment_label);

		// Only the label is hidden for a null or empty comment; the comment field is still set
		// below, to empty text.
		if(mEssay.getComment() ==null||mEssay.getComment() .isEmpty()){
			mCommentFieldLabel.setVisibility(View.GONE);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			mCommentField.setText(Html.fromHtml(mEssay.getComment() != null ? mEssay.getComment() : "",Html.FROM_HTML_MODE_COMPACT));
		} else {
			mCommentField.setText(Html.fromHtml(mEssay.getComment() != null ? mEssay.getComment() : ""));
		}

		mEssay_type = v.findViewById(R.id.essay_type2);
		mEssay_type.setText(mEssay.getType());
		mEssay_Category = v.findViewById(R.id.essay_category_text2);
		// fromValue maps the stored category code to an enum constant that supplies both the
		// display name here and the image resource below.
		mEssay_Category.setText(Enums.CATEGORY.fromValue(mEssay.getCategory()).getName());
		mEssay_CategoryImg = v.findViewById(R.id.essay_category_image2);
		mEssay_CategoryImg.setBackgroundResource(Enums.CATEGORY.fromValue(mEssay.getCategory()).getImage());

		//set TextSize
		float modifier=SharedPreferencesManager.getTextSize(getContext());
		// getTextSize returns pixels, so setting the size in COMPLEX_UNIT_PX scales the current
		// size. For example, 42px with a modifier of 1.2 becomes 50.4px. Because each call
		// multiplies the current size, this relies on the views being freshly inflated so the
		// scale is applied only once.
		mEssay_Category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEssay_Category.getTextSize() * modifier);
		mQuestionFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldLabel.getTextSize() * modifier);
		mAnswerFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerFieldLabel.getTextSize() * modifier);
		mCommentFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldLabel.getTextSize() * modifier);
		mEssay_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEssay_type.getTextSize() * modifier);


		// ExpandableTextView draws its text in a child view with id expandable_text, so the
		// scaling has to be applied to that inner view.
		TextView expTv1 =mCommentField.findViewById(R.id.expandable_text);
		TextView expTv2 =mQuestionField.findViewById(R.id.expandable_text);
		TextView expTv3 =mContentText.findViewById(R.id.expandable_text);
		expTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, expTv1.getTextSize() * modifier);
		expTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, expTv2.getTextSize() * modifier);
		expTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, expTv3.getTextSize() * modifier);





		return v;
	}
	@Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem completedMenuItem = menu.findItem(R.id.action_completed_essay);
		MenuItem starMenuItem = menu.findItem(R.id.action_star_essay);

        // Outlined icons mean the flag is off and filled icons mean it is on, matching the icons
        // onOptionsItemSelected sets.
        if (!mEssay.isRead()) {
            completedMenuItem.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        } else {
            completedMenuItem.setIcon(R.drawable.ic_check_circle_white_24dp);
        }

		if (!mEssay.isStar()) {
			starMenuItem.setIcon(R.drawable.ic_star_outline_white_24dp);
		} else {
			starMenuItem.setIcon(R.drawable.ic_star_white_24dp);
		}
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_completed_essay) {
			// The icon and toast are chosen from the value before the flip below, so a sample that
			// is already read shows the outlined icon and the "removed" message.
			if (mEssay.isRead()) {
				item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
				Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
			} else {
				item.setIcon(R.drawable.ic_check_circle_white_24dp);
				Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_SHORT).show();
			}
			mEssay.setRead(!mEssay.isRead());
            // EssayLab reads the flag after the flip and adds or removes the completed entry both
            // in memory and in the database.
            EssayLab.get(getContext()).updateEssayCompleted(mEssay);
		}


		if (id == R.id.action_star_essay) {
			if (mEssay.isStar()) {
				item.setIcon(R.drawable.ic_star_outline_white_24dp);
				Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();
			} else {
				item.setIcon(R.drawable.ic_star_white_24dp);
				Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();
			}
			mEssay.setStar(!mEssay.isStar());
			EssayLab.get(getContext()).updateEssayStar(mEssay);
		}

		// The shared body is plain text stripped from the HTML model answer, empty for a null one,
		// and the essay type is used as the subject.
		if (id == R.id.action_share_essay) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				String shareBody = Html.fromHtml(mEssay.getModelFullText() == null?"":mEssay.getModelFullText(), Html.FROM_HTML_MODE_COMPACT).toString();
				String shareSub = mEssay.getType();
				Utils.shareData( shareBody, shareSub,getContext());
			} else {
				String shareBody = Html.fromHtml(mEssay.getModelFullText() == null?"":mEssay.getModelFullText()).toString();
				String shareSub = mEssay.getType();
				Utils.shareData( shareBody, shareSub,getContext());
			}
		}


		// None of the branches returns true, so every item ends with the superclass result.
		return super.onOptionsItemSelected(item);
	}

}
