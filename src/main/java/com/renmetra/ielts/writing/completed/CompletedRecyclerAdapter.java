/*
 * Binds completed entries to rows that show the content as HTML and the module name for each
 * entry's type. Tapping a row opens the matching pager activity for that item. Tapping the check
 * icon removes the entry, after a confirmation dialog unless its skip box was ticked earlier.
 * Removal updates the adapter's list, the lab's shared list, the database and the source item's
 * read flag in its own lab. The adapter's list may be the lab's own list or a filtered copy from
 * setFilter, which is why removal changes both.
 */
package com.renmetra.ielts.writing.completed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.database.DataBaseHelper;
import com.renmetra.ielts.writing.essays.EssayLab;
import com.renmetra.ielts.writing.essays.EssayPagerActivity;
import com.renmetra.ielts.writing.graph.GraphLab;
import com.renmetra.ielts.writing.graph.GraphPagerActivity;
import com.renmetra.ielts.writing.lessons.LessonLab;
import com.renmetra.ielts.writing.lessons.LessonPagerActivity;
import com.renmetra.ielts.writing.letter.LetterLab;
import com.renmetra.ielts.writing.letter.LetterPagerActivity;
import com.renmetra.ielts.writing.questions.QuestionPagerActivity;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class CompletedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Skip box of the most recently built dialog; it is reassigned each time a dialog is built.
     */
    public CheckBox dontShowAgain;
    private List<Completed> mItemList;
    private Activity mContext;

    /**
     * Copies the filter result. Removals through the adapter then change the copy and, by item, the
     * lab's shared list.
     */
    public void setFilter(List<Completed> filteredModelList) {
        mItemList = new ArrayList<>(filteredModelList);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference; the fragment passes the lab's list, so removals here
     * change it until setFilter replaces it with a copy.
     */
    public CompletedRecyclerAdapter(List<Completed> itemList, Activity context) {
        mItemList = itemList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.completed_recycler_item, parent, false);
        return CompletedRecyclerItemViewHolder.newInstance(view);
    }

    public int getBasicItemCount() {
        // Treats a null list as empty.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CompletedRecyclerItemViewHolder completedHolder = (CompletedRecyclerItemViewHolder) holder;
        // The listeners below capture this entry and position, and both stay fixed until the row
        // is bound again.
        final Completed itemText = mItemList.get(position);

        // API 24 and later take a flags argument, and COMPACT mode separates block elements with
        // single line breaks. Null content renders as empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            completedHolder.setCompletedContent(Html.fromHtml(itemText.getContent() != null ? itemText.getContent() : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            completedHolder.setCompletedContent(Html.fromHtml(itemText.getContent() != null ? itemText.getContent() : ""));
        }
        // fromValue maps the stored type integer to a module, and that module's name labels the
        // row.
        Enums.APPLICATION_MODULE module = Enums.APPLICATION_MODULE.fromValue(itemText.getItemType());

        completedHolder.setCompletedCategory(module.getName());

        completedHolder.mCompletedClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity) mContext).showInterstitialAd();
                // goToItem starts an activity only for the five modules it has branches for.
                goToItem(itemText);
            }
        });
        completedHolder.mCompletedisCompletedView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((BaseFragmentActivity) mContext).showInterstitialAd();
                // The dialog uses the checkbox layout; ticking its skip box before either button
                // turns confirmation off for later removals.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View dialogView = inflater.inflate(R.layout.checkbox, null);
                dontShowAgain = dialogView.findViewById(R.id.skip);
                builder.setView(dialogView);

                builder.setTitle("Attention");
                builder.setMessage(Html.fromHtml("Do you want to remove this item from Completed list?"));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // Either button saves the skip choice, and only Ok removes the entry.
                        if (dontShowAgain.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                        }
                        // Removal order: the list, then the lab's shared list (which the list may
                        // be), then adapter notifications, then the database row keyed by item id
                        // and type, then the module's read flag. The range change rebinds the
                        // following rows so their listeners pick up shifted positions.
                        mItemList.remove(position);
                        CompletedLab.get(mContext).removeItemCompleted(itemText);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());
                        DataBaseHelper.getInstance(mContext).deleteCompleted(itemText.getItemId(), itemText.getItemType());
                        updateModuleCompleted(itemText);
                        Toast.makeText(mContext, "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dontShowAgain.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                        }
                    }
                });
                // With confirmation off, removal runs at once with the same steps as the Ok
                // button.
                if (SharedPreferencesManager.getConfirmDialogValue(mContext)) {
                    builder.show();
                } else {
                    mItemList.remove(position);
                    CompletedLab.get(mContext).removeItemCompleted(itemText);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount());
                    DataBaseHelper.getInstance(mContext).deleteCompleted(itemText.getItemId(), itemText.getItemType());
                    updateModuleCompleted(itemText);
                    Toast.makeText(mContext, "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clears the read flag on the source item in its own lab, looking the item up by its item id.
     * Lessons, essays, letters and graphs are handled; questions and any other type change
     * nothing.
     */
    public void updateModuleCompleted(Completed completed) {
        Enums.APPLICATION_MODULE module = Enums.APPLICATION_MODULE.fromValue(completed.getItemType());

        if (module == Enums.APPLICATION_MODULE.LESSON) {
            LessonLab.get(mContext).getLesson(completed.getItemId()).setRead(false);
        }

        if (module == Enums.APPLICATION_MODULE.ESSAY_SAMPLE) {
            EssayLab.get(mContext).getEssay(completed.getItemId()).setRead(false);
        }
        if (module == Enums.APPLICATION_MODULE.LETTER_SAMPLE) {
            LetterLab.get(mContext).getLetter(completed.getItemId()).setRead(false);
        }

        if (module == Enums.APPLICATION_MODULE.GRAPH_SAMPLE) {
            GraphLab.get(mContext).getGraph(completed.getItemId()).setRead(false);
        }
    }

    /**
     * Builds an intent for the entry's module that carries its item id under that screen's extra
     * key. Types with no branch leave the intent null, and nothing starts. Example: a question
     * entry with item id 7 opens QuestionPagerActivity with questionintent.QUESTION_ID set to 7.
     */
    public void goToItem(Completed itemCompleted) {

        Intent intent = null;
        Enums.APPLICATION_MODULE module = Enums.APPLICATION_MODULE.fromValue(itemCompleted.getItemType());
        if (module == Enums.APPLICATION_MODULE.LESSON) {
            intent = new Intent(mContext, LessonPagerActivity.class);
            intent.putExtra("lessonintent.LESSON_ID", itemCompleted.getItemId());
        } else if (module == Enums.APPLICATION_MODULE.QUESTION) {
            intent = new Intent(mContext, QuestionPagerActivity.class);
            intent.putExtra("questionintent.QUESTION_ID", itemCompleted.getItemId());
        } else if (module == Enums.APPLICATION_MODULE.ESSAY_SAMPLE) {
            intent = new Intent(mContext, EssayPagerActivity.class);
            intent.putExtra("essayintent.ESSAY_ID", itemCompleted.getItemId());
        } else if (module == Enums.APPLICATION_MODULE.LETTER_SAMPLE) {
            intent = new Intent(mContext, LetterPagerActivity.class);
            intent.putExtra("letterintent.LETTER_ID", itemCompleted.getItemId());
        } else if (module == Enums.APPLICATION_MODULE.GRAPH_SAMPLE) {
            intent = new Intent(mContext, GraphPagerActivity.class);
            intent.putExtra("graphintent.GRAPH_ID", itemCompleted.getItemId());
        }

        if (intent != null) {
            // The module value is the request code, which comes back in the activity's
            // onActivityResult and identifies the module.
            mContext.startActivityForResult(intent, module.getValue());
        }
    }
}
