/*
 * Shows one graph writing sample, found by id in GraphLab: its question, model answer, comment,
 * question image, type and category. The options menu lets the user toggle the sample's completed
 * and starred flags or share its text. The id goes in the fragment arguments from newInstance to
 * onCreate, which loads the Sample into mGraph; onCreateView and the menu callbacks then all read
 * and change that one shared object. Toggling saves the change through GraphLab, and the menu
 * icons are set from the current flags each time the menu is prepared.
 */
package com.renmetra.ielts.writing.graph;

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

public class GraphFragment extends Fragment {

    /**
     * Argument key for the sample id; newInstance stores it and onCreate reads it back.
     */
    public static final String EXTRA_GRAPH_ID = "graphintent.GRAPH_ID";

    private ImageView mContentCategoryImage;
    private TextView mContentCategory;
    private TextView mContentType;
    private Sample mGraph;
    private TextView mCommentFieldLabel;
    private TextView mAnswerFieldLabel;
    private TextView mQuestionFieldLabel;

    private ExpandableTextView mCommentField;
    private ExpandableTextView mQuestionField;
    private ExpandableTextView mContentText;
    private ImageView mQuestionImage;



    public static GraphFragment newInstance(int id) {

        Bundle args = new Bundle();
        // The int is boxed and stored as a Serializable Integer, so onCreate must read it with
        // getSerializable and cast it back to int.
        args.putSerializable(EXTRA_GRAPH_ID, id);

        GraphFragment fragment = new GraphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int graphId = (int) getArguments().getSerializable(EXTRA_GRAPH_ID);
        // Looks up the sample by id in GraphLab's in-memory list, which GraphLab.get loads from
        // the database when it is not yet built or is empty.
        mGraph = GraphLab.get(getActivity()).getGraph(graphId);
        // Needed so that onPrepareOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v;
        // When night mode is stored as on, the inflater is cloned over a ContextThemeWrapper so
        // the layout takes AppThemeDark; otherwise the host's theme applies.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            LayoutInflater mInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeDark));
            v = mInflater.inflate(R.layout.fragment_graph, parent, false);
        } else {
            v = inflater.inflate(R.layout.fragment_graph, parent, false);
        }

        // Setup View fields and References

        mQuestionField = v.findViewById(R.id.graph_question);
        // API 24 and later use the two-argument Html.fromHtml with compact mode; older versions
        // have only the one-argument form. A null question becomes an empty string, so fromHtml
        // always gets text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mQuestionField.setText(Html.fromHtml(mGraph.getQuestionText() == null ? "" : mGraph.getQuestionText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mQuestionField.setText(Html.fromHtml(mGraph.getQuestionText() == null ? "" : mGraph.getQuestionText()));
        }
        // The question image is shown only while the question is expanded. The listener reads
        // mQuestionImage when it fires, not when it is registered, so it uses the view assigned
        // further below.
        mQuestionField.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (isExpanded) {
                    mQuestionImage.setVisibility(View.VISIBLE);
                } else {
                    mQuestionImage.setVisibility(View.GONE);
                }
            }
        });

        mContentText = v.findViewById(R.id.graph_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentText.setText(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentText.setText(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText()));
        }

        mCommentField = v.findViewById(R.id.graph_comment);
        mCommentFieldLabel = v.findViewById(R.id.graph_comment_label);
        mAnswerFieldLabel = v.findViewById(R.id.graph_answer_label);
        mQuestionFieldLabel = v.findViewById(R.id.graph_question_label);
        // A null or empty comment hides only its label; the comment view below is still filled,
        // with an empty string when the comment is null.
        if (mGraph.getComment() == null || (mGraph.getComment() != null && mGraph.getComment().isEmpty())) {
            mCommentFieldLabel.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCommentField.setText(Html.fromHtml(mGraph.getComment() != null ? mGraph.getComment() : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            mCommentField.setText(Html.fromHtml(mGraph.getComment() != null ? mGraph.getComment() : ""));
        }

        mQuestionImage = v.findViewById(R.id.graph_questionImage);
        if (mGraph.getQuestionImage() != null && !mGraph.getQuestionImage().isEmpty()) {
            // Resolves the drawable by the name stored in the sample, so a name such as bar1
            // becomes com.renmetra.ielts.writing:drawable/bar1. getIdentifier returns 0 when no
            // drawable has that name.
            int resId = getResources().getIdentifier("com.renmetra.ielts.writing:drawable/" + mGraph.getQuestionImage(), null, null);
            mQuestionImage.setImageResource(resId);
        } else {
            // Without an image name, the image starts hidden, but the expand listener above still
            // sets it visible when the question is expanded.
            mQuestionImage.setVisibility(View.GONE);
        }

        mContentType = v.findViewById(R.id.graph_type2);
        mContentCategory = v.findViewById(R.id.graph_category_text2);
        mContentType.setText(mGraph.getType());
        // The stored category value is mapped through Enums.CATEGORY.fromValue to get both the
        // name shown here and the background image set below.
        mContentCategory.setText(Enums.CATEGORY.fromValue(mGraph.getCategory()).getName());

        mContentCategoryImage = v.findViewById(R.id.graph_category_image2);
        mContentCategoryImage.setBackgroundResource(Enums.CATEGORY.fromValue(mGraph.getCategory()).getImage());

        // Each size multiplies the pixel size from the layout by the stored factor, so 36 px with
        // a factor of 1.5 becomes 54 px. The view is inflated afresh on each call, so the scaling
        // does not build up.
        float textSize = SharedPreferencesManager.getTextSize(getContext());

        mCommentFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldLabel.getTextSize() * textSize);
        mQuestionFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldLabel.getTextSize() * textSize);
        mAnswerFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerFieldLabel.getTextSize() * textSize);
        mContentCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentCategory.getTextSize() * textSize);
        mContentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentType.getTextSize() * textSize);
        // ExpandableTextView holds its text in a child with id expandable_text, and that inner
        // TextView is the one whose size has to change.
        TextView expandableTextViewComment = mCommentField.findViewById(R.id.expandable_text);
        TextView expandableTextViewQuestion = mQuestionField.findViewById(R.id.expandable_text);
        TextView expandableTextViewContent = mContentText.findViewById(R.id.expandable_text);
        expandableTextViewComment.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandableTextViewComment.getTextSize() * textSize);
        expandableTextViewQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandableTextViewQuestion.getTextSize() * textSize);
        expandableTextViewContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandableTextViewContent.getTextSize() * textSize);


        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem mAchievedItem = menu.findItem(R.id.action_completed_graph);
        MenuItem mStarItem = menu.findItem(R.id.action_star_graph);

        // Icons follow the current flags: an outline when the sample is not completed or not
        // starred, a filled icon when it is.
        if (!mGraph.isRead()) {
            mAchievedItem.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        } else {
            mAchievedItem.setIcon(R.drawable.ic_check_circle_white_24dp);
        }
        if (!mGraph.isStar()) {
            mStarItem.setIcon(R.drawable.ic_star_outline_white_24dp);
        } else {
            mStarItem.setIcon(R.drawable.ic_star_white_24dp);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_completed_graph) {
            // The icon and the toast are chosen from the flag before it flips, so a sample that
            // was completed gets the outline icon and the removal message.
            if (mGraph.isRead()) {
                item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_SHORT).show();
                item.setIcon(R.drawable.ic_check_circle_white_24dp);
            }
            // The flag flips first and is saved after, because updateGraphCompleted reads the new
            // isRead value to decide whether to add or delete the completed record.
            mGraph.setRead(!mGraph.isRead());
            GraphLab.get(getContext()).updateGraphCompleted(mGraph);
        }
        if (item.getItemId() == R.id.action_star_graph) {
            if (mGraph.isStar()) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();
            }
            // As with completed, the flag flips before updateGraphStar so that method sees the new
            // state.
            mGraph.setStar(!mGraph.isStar());
            GraphLab.get(getContext()).updateGraphStar(mGraph);
        }
        // Shares the model answer as plain text, with the HTML turned into plain text by fromHtml
        // and toString, and passes the sample type as the second argument.
        if (item.getItemId() == R.id.action_share_graph) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Utils.shareData(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText(), Html.FROM_HTML_MODE_COMPACT).toString(), mGraph.getType(), getContext());
            } else {
                Utils.shareData(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText()).toString(), mGraph.getType(), getContext());
            }
        }
        // Returns the superclass result rather than true, whichever item was handled.
        return super.onOptionsItemSelected(item);
    }

}
