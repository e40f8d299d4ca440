/*
 * Lists the user's starred items and lets them open or unstar each one. Each row shows the item's
 * HTML content and its module's name. Tapping the row shows an interstitial ad and then opens that
 * module's pager activity. Tapping the star icon also shows the ad, then removes the item, either
 * straight away or after a confirmation dialog whose checkbox can turn that dialog off. A removal
 * updates, in order, this adapter's list, StarLab, the RecyclerView, the database and the module's
 * own item, so all of them stop marking the item as starred.
 */
package com.renmetra.ielts.writing.star;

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
import com.renmetra.ielts.writing.questions.QuestionLab;
import com.renmetra.ielts.writing.questions.QuestionPagerActivity;
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class StarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Star> mItemList;
    /**
     * Must be a BaseFragmentActivity, because both click handlers cast it to one to show the ad;
     * it also starts the item activities.
     */
    private Activity mContext;
    /**
     * Replaced each time the confirmation dialog is built, and read by that dialog's buttons.
     */
    public CheckBox dontShowAgain;

    /**
     * The given list is kept as-is, so removals also change the caller's list until setFilter
     * swaps in a copy. StarLab's list loses each removed item either way.
     */
    public StarRecyclerAdapter(List<Star> itemList, Activity context){
        this.mItemList = itemList;
        this.mContext = context;
    }

    /**
     * Copies into a new list, so later removals touch the list passed in only when it is StarLab's.
     */
    public void setFilter(List<Star> filteredModelList){
        mItemList = new ArrayList<>();
        mItemList.addAll(filteredModelList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.star_recycler_item, parent, false);
        // newInstance looks up the row's child views once, so binding never searches the layout
        // again.
        return StarRecyclerItemViewHolder.newInstance(itemView);
    }


    public int getBasicItemCount(){
        // A null list counts as empty, so the RecyclerView shows no rows rather than failing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount(){
        return getBasicItemCount();
    }


    /**
     * The one-argument Html.fromHtml used below API 24 is deprecated; this suppresses that
     * warning.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final StarRecyclerItemViewHolder starHolder = (StarRecyclerItemViewHolder) holder;
        final Star itemText = mItemList.get(position);

        // From API 24 the compact mode is passed explicitly. A null content is rendered as an
        // empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            starHolder.setStarContent(Html.fromHtml(itemText.getContent() != null ? itemText.getContent() : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            starHolder.setStarContent(Html.fromHtml(itemText.getContent() != null ? itemText.getContent() : ""));
        }

        // The category label is the module name found from the item's stored type value.
        starHolder.setStarCategory(Enums.APPLICATION_MODULE.fromValue(itemText.getItemType()).getName());

        // itemText is fixed at bind time, so a row rebound to another item gets a new listener.
        starHolder.mStarClickView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity)mContext).showInterstitialAd();
                goToItem(itemText);
            }
        });

        starHolder.mStarisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((BaseFragmentActivity)mContext).showInterstitialAd();

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View dialogView = inflater.inflate(R.layout.checkbox, null);
                dontShowAgain = dialogView.findViewById(R.id.skip);
                builder.setView(dialogView);
                builder.setTitle("Attention");
                builder.setMessage( Html.fromHtml("Do you want to remove this item from Star list?"));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Whichever button is pressed, a checked box stores false, and later taps
                        // then take the immediate-removal branch below.
                        if (dontShowAgain.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                        }

                        // position is the one captured at bind time. notifyItemRangeChanged
                        // rebinds the rows after it, so their listeners capture their new, shifted
                        // positions. The item leaves StarLab's list after this list, which may be
                        // the same one.
                        mItemList.remove(position);
                        StarLab.get(mContext).removeItemStar(itemText);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());

                        // The database row is deleted by both the item id and its module type.
                        DataBaseHelper.getInstance(mContext).deleteStar(itemText.getItemId(), itemText.getItemType());
                        // Clears the star flag on the module's own copy of the item, in memory.
                        updateModuleStar(itemText);
                        Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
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

                // Unless the stored flag is false, the removal below waits for the dialog's Ok
                // button.
                boolean showDialog = SharedPreferencesManager.getConfirmDialogValue(mContext);
                if(showDialog) {
                    builder.show();
                } else {
                    // Same steps as the Ok button. For example, removing position 2 of five rows
                    // leaves four, so the range call is (2, 4).
                    mItemList.remove(position);
                    StarLab.get(mContext).removeItemStar(itemText);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount());

                    DataBaseHelper.getInstance(mContext).deleteStar(itemText.getItemId(), itemText.getItemType());
                    updateModuleStar(itemText);
                    Toast.makeText(mContext, "Item is removed from Star list", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Chooses the module's lab by item type and clears the star flag on the item with the same id.
     * A type outside these five modules changes nothing.
     */
    public void updateModuleStar(Star itemText){
        Enums.APPLICATION_MODULE moduleType = Enums.APPLICATION_MODULE.fromValue(itemText.getItemType());

        if(moduleType == Enums.APPLICATION_MODULE.LESSON){
            LessonLab.get(mContext).getLesson(itemText.getItemId()).setStar(false);
        } else if(moduleType == Enums.APPLICATION_MODULE.QUESTION){
            QuestionLab.get(mContext).getQuestion(itemText.getItemId()).setStar(false);
        } else if(moduleType == Enums.APPLICATION_MODULE.ESSAY_SAMPLE){
            EssayLab.get(mContext).getEssay(itemText.getItemId()).setStar(false);
        } else if(moduleType == Enums.APPLICATION_MODULE.LETTER_SAMPLE){
            LetterLab.get(mContext).getLetter(itemText.getItemId()).setStar(false);
        } else if(moduleType == Enums.APPLICATION_MODULE.GRAPH_SAMPLE){
            GraphLab.get(mContext).getGraph(itemText.getItemId()).setStar(false);
        }

    }

    /**
     * Each module maps to its own pager activity and to its own extra key carrying the item id.
     * The module's value is used as the request code, so the activity's result can be matched to
     * that module.
     */
    public void goToItem(Star  itemText){
        Enums.APPLICATION_MODULE moduleType = Enums.APPLICATION_MODULE.fromValue(itemText.getItemType());

        Intent i = null;
        if(moduleType == Enums.APPLICATION_MODULE.LESSON){
            i = new Intent(mContext, LessonPagerActivity.class);
            i.putExtra("lessonintent.LESSON_ID", itemText.getItemId());
        } else if(moduleType == Enums.APPLICATION_MODULE.QUESTION){
            i = new Intent(mContext, QuestionPagerActivity.class);
            i.putExtra("questionintent.QUESTION_ID", itemText.getItemId());
        } else if(moduleType == Enums.APPLICATION_MODULE.ESSAY_SAMPLE){
            i = new Intent(mContext, EssayPagerActivity.class);
            i.putExtra("essayintent.ESSAY_ID", itemText.getItemId());
        } else if(moduleType == Enums.APPLICATION_MODULE.LETTER_SAMPLE){
            i = new Intent(mContext, LetterPagerActivity.class);
            i.putExtra("letterintent.LETTER_ID", itemText.getItemId());
        } else if(moduleType == Enums.APPLICATION_MODULE.GRAPH_SAMPLE){
            i = new Intent(mContext, GraphPagerActivity.class);
            i.putExtra("graphintent.GRAPH_ID", itemText.getItemId());
        }

        // A module type outside the five listed leaves the intent null, so nothing is started.
        if(i != null)
            mContext.startActivityForResult(i, moduleType.getValue());
    }
}
