/*
 * Fills the home grid with one tile per application module, mapping each adapter position to an
 * Enums.APPLICATION_MODULE value and binding that module's name, image and description string.
 * Each tile's click is routed by the same module. Most tiles open a list fragment through
 * Utils.replaceFragment on the host's support fragment manager, the exam tile starts
 * WritingExamActivity, and two tiles hand off to Utils helpers. The fixed item count and the
 * module order must agree, because positions are turned into module values by an offset.
 */
package com.renmetra.ielts.writing.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.Utils;
import com.renmetra.ielts.writing.essays.EssayListFragment;
import com.renmetra.ielts.writing.exam.WritingExamActivity;
import com.renmetra.ielts.writing.faq.FAQFragment;
import com.renmetra.ielts.writing.graph.GraphListFragment;
import com.renmetra.ielts.writing.lessons.LessonListFragment;
import com.renmetra.ielts.writing.letter.LetterListFragment;
import com.renmetra.ielts.writing.links.LinkFragment;
import com.renmetra.ielts.writing.questions.QuestionListFragment;

public class FeatureRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as a FragmentActivity because clicks need its support fragment manager and
     * startActivity, and the descriptions are read from its string resources.
     */
    private FragmentActivity mContext;

    public FeatureRecyclerAdapter(FragmentActivity context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FeatureRecyclerItemViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.features_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Positions are offset from ESSAY_SAMPLE's value, so position 0 is ESSAY_SAMPLE and
        // position 3 looks up ESSAY_SAMPLE's value plus 3; the module values used by the ten
        // positions have to run consecutively from there.
        final Enums.APPLICATION_MODULE module = Enums.APPLICATION_MODULE.fromValue(position + Enums.APPLICATION_MODULE.ESSAY_SAMPLE.getValue());

        // onCreateViewHolder only builds FeatureRecyclerItemViewHolder instances, so this cast
        // holds.
        FeatureRecyclerItemViewHolder viewHolder = (FeatureRecyclerItemViewHolder) holder;

        viewHolder.setFeatureName(module.getName());

        viewHolder.setFeatureItemCategory(module.getImage());

        // Each module has its own description string; a module without a case here would keep
        // whatever text the recycled holder last showed.
        switch (module) {
            case ESSAY_SAMPLE:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_essay));
                break;
            case GRAPH_SAMPLE:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_graph));
                break;
            case LETTER_SAMPLE:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_letter));
                break;
            case LESSON:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_lesson));
                break;
            case QUESTION:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_question));
                break;
            case EXAM:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_exam));
                break;
            case LINK:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_link));
                break;
            case FAQ:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_faq));
                break;
            case SPEAKING:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_speaking));
                break;
            case VOCABULARY:
                viewHolder.setFeatureItemContent(mContext.getString(R.string.feature_studybay));
                break;
        }

        // A new listener is set on every bind, replacing the one from the holder's earlier
        // position, so a recycled tile acts on the module it now shows.
        viewHolder.mFeatureClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (module) {
                    case ESSAY_SAMPLE:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new EssayListFragment());
                        break;
                    case GRAPH_SAMPLE:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new GraphListFragment());
                        break;
                    case LETTER_SAMPLE:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new LetterListFragment());
                        break;
                    case LESSON:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new LessonListFragment());
                        break;
                    case QUESTION:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(),new QuestionListFragment());
                        break;
                    case EXAM:
                        Intent intent = new Intent(mContext, WritingExamActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case LINK:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new LinkFragment());
                        break;
                    case FAQ:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(), new FAQFragment());
                        break;
                    // Passes another app's package name to Utils.goToApp instead of opening a
                    // screen in this app.
                    case SPEAKING:
                        String speakPackageName = "com.renmetra.trivia.endless";
                        Utils.goToApp(mContext, speakPackageName);
                        break;
                    // Tapping the vocabulary tile calls Utils.rateApp with the host activity.
                    case VOCABULARY:
                        Utils.rateApp(mContext);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Ten tiles, one for each module handled in the switches above; raising this number needs
        // matching module values and cases.
        return 10;
    }
}
