/*
 * Shows one question. onCreate looks it up in QuestionLab by the id stored in the arguments by
 * newInstance. onCreateView fills in the text, the optional image, the type icon and name, and an
 * underlined link to the model answer, then scales text sizes by the user setting. The options
 * menu toggles the star, which is persisted through QuestionLab, and shares the question as plain
 * text. Tapping the model link opens the essay, graph or letter pager for the model id.
 */
package com.renmetra.ielts.writing.questions;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.Enums.IETLS_WRITING;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.Utils;
import com.renmetra.ielts.writing.essays.EssayPagerActivity;
import com.renmetra.ielts.writing.graph.GraphPagerActivity;
import com.renmetra.ielts.writing.letter.LetterPagerActivity;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;

/**
 * Fragment to display the Question information
 */

public class QuestionFragment extends Fragment {

    /**
     * The same key is used for the fragment arguments in newInstance and for the intent extra that
     * QuestionActivity reads.
     */
    public static final String EXTRA_QUESTION_ID =
            "questionintent.QUESTION_ID";
    private TextView mQuestion_type;
    private ImageView mQuestion_type_image;
    private TextView mContentFieldText;
    private TextView mContentFieldModel;
    private ImageView mContentFieldImage;
    /**
     * Set in onCreate and dereferenced by every later callback, so the id must match a loaded
     * question; QuestionLab.getQuestion returns null otherwise.
     */
    private Question mQuestion;

    public static QuestionFragment newInstance(int questionId) {
        Bundle args = new Bundle();
        // The id is stored as a Serializable boxed Integer, and onCreate casts it back to int.
        args.putSerializable(EXTRA_QUESTION_ID, questionId);

        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int questionId = (int) getArguments().getSerializable(EXTRA_QUESTION_ID);
        mQuestion = QuestionLab.get(getActivity()).getQuestion(questionId);
        // Without this call, onPrepareOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // In night mode the layout is inflated through a clone of the inflater wrapped in
        // AppThemeDark, so its theme attributes resolve from the dark theme.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
            view = localInflater.inflate(R.layout.fragment_question, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_question, container, false);
        }
        mContentFieldText = view.findViewById(R.id.question_contentText);
        mContentFieldImage = view.findViewById(R.id.question_contentImage);

        // The fromHtml overload that takes flags exists from API 24 (N), so older releases use the
        // one-argument form. A null question is shown as empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentFieldText.setText(Html.fromHtml(mQuestion.getQuestion() != null ?
                            mQuestion.getQuestion() : "",
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentFieldText.setText(Html.fromHtml(mQuestion.getQuestion() != null ?
                    mQuestion.getQuestion() : ""));
        }
        // A null or empty image name hides the image view entirely.
        if (mQuestion.getQuestionImage() == null || mQuestion.getQuestionImage().isEmpty()) {
            mContentFieldImage.setVisibility(View.GONE);
        } else {
            // The image name is resolved by name to a drawable resource id in the app package.
            String mUri = "com.renmetra.ielts.writing:drawable/" + mQuestion.
                    getQuestionImage();
            int imageResource = getResources().getIdentifier(mUri, null, null);
            mContentFieldImage.setImageResource(imageResource);
        }
        mContentFieldModel = view.findViewById(R.id.question_model);
        // Underlines the label text already present in the layout so the model link looks
        // clickable.
        SpannableString content = new SpannableString(mContentFieldModel.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mContentFieldModel.setText(content);
        // A model id of 0 hides the link; the click listener below is still attached.
        if (mQuestion.getModelId() == 0) {
            mContentFieldModel.setVisibility(View.GONE);
        }
        mContentFieldModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel(mQuestion.getType(), mQuestion.getModelId());
            }
        });

        mQuestion_type_image = view.findViewById(R.id.question_type_image2);
        // The type code maps through IETLS_WRITING.fromValue to both the icon and the display
        // name.
        mQuestion_type_image.setBackgroundResource(IETLS_WRITING.fromValue(mQuestion.getType()).getImage());
        mQuestion_type = view.findViewById(R.id.question_type2);
        mQuestion_type.setText(IETLS_WRITING.fromValue(mQuestion.getType()).getName());

        // The setting is a multiplier applied to the inflated pixel sizes. For example, 40 px ×
        // 1.25 gives 50 px. Because each onCreateView inflates fresh views, the scaling does not
        // compound.
        float textSize = SharedPreferencesManager.getTextSize(getContext());
        mContentFieldModel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentFieldModel.getTextSize() * textSize);
        mContentFieldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentFieldText.getTextSize() * textSize);
        mQuestion_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestion_type.getTextSize() * textSize);

        return view;
    }

    /**
     * Picks the pager activity matching the type and passes the id under that activity's extra
     * key. A type matching none of the three leaves intent null, and nothing starts.
     */
    public void viewModel(int type, int id) {

        IETLS_WRITING ietlsWriting = IETLS_WRITING.fromValue(type);
        Intent intent = null;
        if (ietlsWriting == IETLS_WRITING.ESSAY) {
            intent = new Intent(getContext(), EssayPagerActivity.class);
            intent.putExtra("essayintent.ESSAY_ID", id);
        } else if (ietlsWriting == IETLS_WRITING.GRAPH) {
            intent = new Intent(getContext(), GraphPagerActivity.class);
            intent.putExtra("graphintent.GRAPH_ID", id);
        } else if (ietlsWriting == IETLS_WRITING.LETTER) {
            intent = new Intent(getContext(), LetterPagerActivity.class);
            intent.putExtra("letterintent.LETTER_ID", id);
        }
        if (intent != null) {
            // Started from the host activity with the type's value as request code, so the result
            // is delivered to the activity's onActivityResult, not the fragment's.
            getActivity().startActivityForResult(intent, ietlsWriting.getValue());
        }
    }

    /**
     * Runs each time the menu is prepared, so the star icon always matches the current star state.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.action_star_question);
        if (!mQuestion.isStar()) {
            menuItem.setIcon(R.drawable.ic_star_outline_white_24dp);
        } else {
            menuItem.setIcon(R.drawable.ic_star_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The icon and toast are chosen from the state before the toggle; the flipped state is
        // then written to the star list and the database by updateQuestionStar.
        if (id == R.id.action_star_question) {
            if (mQuestion.isStar()) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list",
                        Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list",
                        Toast.LENGTH_SHORT).show();
            }
            mQuestion.setStar(!mQuestion.isStar());
            QuestionLab.get(getContext()).updateQuestionStar(mQuestion);
        }
        if (id == R.id.action_share_question) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The question HTML is turned into plain text before sharing; a null one is empty.
                Utils.shareData(Html.fromHtml(mQuestion.getQuestion() != null ?
                                mQuestion.getQuestion() : "",
                        Html.FROM_HTML_MODE_COMPACT).toString(), "IETLS Writing Question", getContext());
            } else {
                Utils.shareData(Html.fromHtml(mQuestion.getQuestion() != null ?
                        mQuestion.getQuestion() : "").toString(), "IETLS " +
                        "Writing Question", getContext());
            }

        }
        // Both handled items still return the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
