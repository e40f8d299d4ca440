/*
 * Shows one letter sample, chosen by the id in its arguments, as expandable question, model answer
 * and comment blocks, along with its type and its category name and image. The letter is fetched
 * from LetterLab in onCreate, before onCreateView renders it. Its HTML fields go through
 * Html.fromHtml, with null treated as empty text. Label and text sizes are multiplied by a factor
 * from SharedPreferencesManager, and the layout uses the dark theme when night mode is set. The
 * options menu shows and toggles the letter's completed and star state, saving each change through
 * LetterLab, and can share the answer as plain text.
 */
package com.renmetra.ielts.writing.letter;

import android.content.Context;
import android.os.Build;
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

public class LetterFragment extends Fragment{

    /**
     * Key for the boxed int id, used both in this fragment's arguments and by LetterActivity for
     * the launching intent's extra.
     */
    public static final String EXTRA_LETTER_ID = "letterintent.LETTER_ID";

    private Sample mLetter;

    private ExpandableTextView mQuestionField;
    private ExpandableTextView mCommentField;
    private ExpandableTextView mContentText;

    private TextView mCommentFieldLabel;
    private TextView mAnswerFieldLabel;
    private TextView mQuestionFieldLabel;

    private ImageView mContentCategoryImage;

    private TextView mContentType;
    private TextView mContentCategory;


    /**
     * Stores the id as a Serializable Integer in the arguments so onCreate can read it back,
     * including when the system recreates the fragment.
     */
    public static LetterFragment newInstance(int letterId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LETTER_ID, letterId);

        LetterFragment fragment = new LetterFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle  savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Unboxing cast, so the argument must be present. The id must match a loaded letter,
        // because the later methods use mLetter directly.
        int letterId = (int) getArguments().getSerializable(EXTRA_LETTER_ID);
        mLetter = LetterLab.get(getActivity()).getLetter(letterId);
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate the view, with the dark theme in night mode
        View v ;
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            // cloneInContext gives an inflater bound to AppThemeDark, so only this layout picks up
            // the dark theme attributes.
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
            v = localInflater.inflate(R.layout.fragment_letter,container,false);
        }
        else {
            v = inflater.inflate(R.layout.fragment_letter,container,false);
        }

        mQuestionField = v.findViewById(R.id.letter_question);
        // API 24 and later take a flags argument, and COMPACT mode separates block elements with
        // single line breaks. Older versions use the one-argument form. The same split repeats for
        // each HTML field below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mQuestionField.setText(Html.fromHtml(mLetter.getQuestionText()==null?"":mLetter.getQuestionText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mQuestionField.setText(Html.fromHtml(mLetter.getQuestionText()==null?"":mLetter.getQuestionText()));

        }

        mContentText = v.findViewById(R.id.letter_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentText.setText(Html.fromHtml(mLetter.getModelFullText()==null?"":mLetter.getModelFullText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentText.setText(Html.fromHtml(mLetter.getModelFullText()==null?"":mLetter.getModelFullText()));
        }

        mCommentField = v.findViewById(R.id.letter_comment);

        mCommentFieldLabel = v.findViewById(R.id.letter_comment_label);
        mAnswerFieldLabel = v.findViewById(R.id.letter_answer_label);
        mQuestionFieldLabel = v.findViewById(R.id.letter_question_label);

       // Only the label is hidden for a null or empty comment. The comment view is still filled,
       // with empty text in that case.
       if(mLetter.getComment() == null || mLetter.getComment().isEmpty()){
            mCommentFieldLabel.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCommentField.setText(Html.fromHtml(mLetter.getComment()==null?"":mLetter.getComment(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mCommentField.setText(Html.fromHtml(mLetter.getComment()==null?"":mLetter.getComment()));
        }

        mContentType = v.findViewById(R.id.letter_type2);
        mContentCategory = v.findViewById(R.id.letter_category_text2);
        mContentType.setText(mLetter.getType());
        // The category name here and the image below both come from the enum entry that fromValue
        // returns for the letter's category.
        mContentCategory.setText(Enums.CATEGORY.fromValue(mLetter.getCategory()).getName());

        mContentCategoryImage = v.findViewById(R.id.letter_category_image2);
        mContentCategoryImage.setBackgroundResource(Enums.CATEGORY.fromValue(mLetter.getCategory()).getImage());
        // Each size is read in pixels, scaled and written back in pixels, so the factor applies to
        // the inflated default. For example, a 42 px label with a factor of 1.2 becomes 50.4 px.
        // Each onCreateView inflates fresh views, so the factor is applied once per inflation.
        float textSize = SharedPreferencesManager.getTextSize(getContext());
        mContentCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentCategory.getTextSize()*textSize);
        mContentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentType.getTextSize()*textSize);
        mCommentFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldLabel.getTextSize()*textSize);
        mAnswerFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerFieldLabel.getTextSize()*textSize);
        mQuestionFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldLabel.getTextSize()*textSize);


        /** Letter Expandable Text **/
        TextView textViewComment = mCommentField.findViewById(R.id.expandable_text);
        // ExpandableTextView keeps its text in a child with id expandable_text, so the scaling
        // targets that child rather than the container.
        TextView textViewQuestion = mQuestionField.findViewById(R.id.expandable_text);
        TextView textViewText = mContentText.findViewById(R.id.expandable_text);

        textViewComment.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewComment.getTextSize()*textSize);
        textViewQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewQuestion.getTextSize()*textSize);

        textViewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewText.getTextSize()*textSize);

        return v;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Icons mirror the current flags: an outline icon when not read or not starred, a filled
        // icon otherwise. This runs each time the menu is prepared.
        MenuItem completedMenuItem = menu.findItem(R.id.action_completed_letter);
        MenuItem starMenuItem = menu.findItem(R.id.action_star_letter);

        if(!mLetter.isRead()){
            completedMenuItem.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        }else {
            completedMenuItem.setIcon(R.drawable.ic_check_circle_white_24dp);

        }
        if(!mLetter.isStar()){
            starMenuItem.setIcon(R.drawable.ic_star_outline_white_24dp);
        }else {
            starMenuItem.setIcon(R.drawable.ic_star_white_24dp);
        }

    }

    @Override
        public boolean onOptionsItemSelected (MenuItem item){
            // Each branch picks the icon and toast from the state before the toggle, then flips
            // the flag, then saves it. The flip must come first because LetterLab chooses between
            // adding and removing from the new flag value.
            int itemID = item.getItemId();

            if (itemID == R.id.action_completed_letter) {
                if (mLetter.isRead()) {
                    item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                    Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.ic_check_circle_white_24dp);
                }
                mLetter.setRead(!mLetter.isRead());

                LetterLab.get(getContext()).updateLetterCompleted(mLetter);
            }

            if (itemID == R.id.action_star_letter) {
                if (mLetter.isStar()) {
                    item.setIcon(R.drawable.ic_star_outline_white_24dp);
                    Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();

                } else {
                    item.setIcon(R.drawable.ic_star_white_24dp);
                    Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();

                }
                mLetter.setStar(!mLetter.isStar());
                LetterLab.get(getContext()).updateLetterStar(mLetter);
            }
            // Shares the answer with HTML tags stripped by fromHtml(...).toString(), passing the
            // letter type as the second argument.
            if(itemID == R.id.action_share_letter){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Utils.shareData(Html.fromHtml(mLetter.getModelFullText()==null?"":mLetter.getModelFullText(), Html.FROM_HTML_MODE_COMPACT).toString(), mLetter.getType(), getContext());
                } else {
                    Utils.shareData(Html.fromHtml(mLetter.getModelFullText()==null?"":mLetter.getModelFullText()).toString(), mLetter.getType(),getContext());
                }
            }

            // Handled items still return the superclass result rather than true.
            return super.onOptionsItemSelected(item);
        }
}
