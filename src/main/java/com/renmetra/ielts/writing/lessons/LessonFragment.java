/*
 * Shows one lesson in detail and lets the user mark it completed, star it, or share it. onCreate
 * looks the lesson up by id in the LessonLab cache. onCreateView binds the lesson's fields to the
 * views, scaled by the user's text size, and onPrepareOptionsMenu sets the menu icons from the two
 * flags. A toggle changes the shared Lesson object itself and then asks LessonLab to update the
 * star or completed stores and the database.
 */
package com.renmetra.ielts.writing.lessons;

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
import com.renmetra.ielts.writing.settings.SharedPreferencesManager;

public class LessonFragment extends Fragment {

    private Lesson mLesson;
    private TextView mContentType;
    private ImageView mContentTypeImage;
    private TextView mAuthorText;
    private TextView mContentText;
    private TextView mTitleField;

    /**
     * The same key serves as the activity's intent extra and as this fragment's argument key, and
     * the id is stored as a Serializable Integer.
     */
    public static final String EXTRA_LESSON_ID = "lessonintent.LESSON_ID";

    /**
     * Putting the id in the arguments lets the system rebuild the fragment with the same lesson
     * after recreation.
     */
    public static LessonFragment newInstance(int lessonId){

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LESSON_ID, lessonId);

        LessonFragment lf = new LessonFragment();
        lf.setArguments(args);
        return lf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        int lessonId = (Integer)getArguments().getSerializable(EXTRA_LESSON_ID);
        // getLesson returns the instance held in LessonLab's list, so flag changes made here are
        // also seen by the list screen.
        mLesson = LessonLab.get(getActivity()).getLesson(lessonId);
        // Without this call, onPrepareOptionsMenu and onOptionsItemSelected would not be called
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){
        View v;

        // In night mode the inflater is cloned onto a dark-theme context, so the layout's theme
        // attributes resolve to the dark style while the activity's own theme is left unchanged.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
            v = localInflater.inflate(R.layout.fragment_lesson, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_lesson, container, false);
        }

        mTitleField = v.findViewById(R.id.lesson_title);
        mTitleField.setText(mLesson.getTitle());

        mContentText = v.findViewById(R.id.lesson_content);
        // The flags overload of Html.fromHtml needs API 24. Older versions use the deprecated
        // one-argument form, which is why the method suppresses deprecation warnings. Null content
        // is shown as empty text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mContentText.setText(Html.fromHtml(mLesson.getContent() != null ? mLesson.getContent() : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentText.setText(Html.fromHtml(mLesson.getContent() != null ? mLesson.getContent() : ""));
        }

        mAuthorText = v.findViewById(R.id.lesson_author);
        mAuthorText.setText(mLesson.getSource());

        mContentType = v.findViewById(R.id.lesson_type2);
        // The numeric type is mapped through the enum to both a display name and an icon resource.
        mContentType.setText(Enums.IETLS_WRITING.fromValue(mLesson.getType()).getName());

        mContentTypeImage = v.findViewById(R.id.lesson_type_image2);
        mContentTypeImage.setBackgroundResource(Enums.IETLS_WRITING.fromValue(mLesson.getType()).getImage());

        // The stored value is a multiplier. getTextSize returns pixels, so each view's size from
        // the layout is scaled and set again in pixels; for example, 40 px with a factor of 1.25
        // becomes 50 px. Because the views are freshly inflated each time, the scaling is applied
        // once per view creation.
        float textSize = SharedPreferencesManager.getTextSize(getContext());

        mContentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentType.getTextSize() * textSize);
        mTitleField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleField.getTextSize() * textSize);
        mAuthorText.setTextSize(TypedValue.COMPLEX_UNIT_PX,mAuthorText.getTextSize() * textSize);

            mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContentText.getTextSize() * textSize);


        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // An outline icon means the flag is false and a filled icon means it is true, the same
        // rule onOptionsItemSelected uses.
        MenuItem completedMenuItem = menu.findItem(R.id.action_completed_lesson);
        MenuItem starMenuItem = menu.findItem(R.id.action_star_lesson);
        if (!mLesson.isRead()){
            completedMenuItem.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
        } else {
            completedMenuItem.setIcon(R.drawable.ic_check_circle_white_24dp);
        }

        if (!mLesson.isStar()){
            starMenuItem.setIcon(R.drawable.ic_star_outline_white_24dp);
        } else {
            starMenuItem.setIcon(R.drawable.ic_star_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_completed_lesson)
        {
            // The icon and toast are chosen from the flag before it changes. The flag is then
            // inverted and saved, so the message describes the new state.
            if (mLesson.isRead()) {
                item.setIcon(R.drawable.ic_check_circle_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
            }
            else {
                item.setIcon(R.drawable.ic_check_circle_white_24dp);
                Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_SHORT).show();
            }
            mLesson.setRead(!mLesson.isRead());
            LessonLab.get(getContext()).updateLessonCompleted(mLesson);
        }

        if (id == R.id.action_star_lesson)
        {
            if (mLesson.isStar()) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();
            }
            else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();
            }
            // LessonLab reads the already-flipped flag to decide whether to add or remove, so this
            // order of steps must be kept.
            mLesson.setStar(!mLesson.isStar());
            LessonLab.get(getContext()).updateLessonStar(mLesson);
        }

        if (id == R.id.action_share_lesson)
        {
            // The shared text is the plain text of the HTML content, without the markup, and empty
            // for null content.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                Utils.shareData(Html.fromHtml(mLesson.getContent() != null ? mLesson.getContent() : "", Html.FROM_HTML_MODE_COMPACT).toString(), mLesson.getTitle(), getContext());
            else
                Utils.shareData(Html.fromHtml(mLesson.getContent() != null ? mLesson.getContent() : "").toString(), mLesson.getTitle(), getContext());
        }

        // Handled items still go on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
