/*
 * Runs the main part of the exam as two swipeable tabs, titled Task 1 and Task 2, each a
 * PlaceholderFragment. onCreate reads the task 1 type from the arguments and fetches the shared
 * Exam, storing both in static fields that the nested page fragments read, so pages depend on that
 * step having run. Each page shows its task's question and counts words as they are typed. Its
 * checklist and share actions save the typed answer into its Task, and it opens dialogs with the
 * checklist or the model answer.
 */
package com.renmetra.ielts.writing.exam;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.InfoDialog;
import com.renmetra.ielts.writing.R;
import com.renmetra.ielts.writing.Utils;
import com.google.android.material.tabs.TabLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class ExamMainPartFragment extends Fragment {

    /**
     * Arguments key for the task 1 type, stored as a Serializable Integer and cast back in
     * onCreate.
     */
    public static final String EXTRA_EXAM_TYPE = "examMain.EXAM_TYPE";
    /**
     * Static so that the static nested PlaceholderFragment can read it; it holds the type from the
     * most recently created instance of this fragment.
     */
    private static int mExamType;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Shared with every page. Exam.get returns an existing exam unchanged, so this holds whatever
     * tasks were built first until Exam.finish is called.
     */
    private static Exam mExam;

    public static ExamMainPartFragment newInstance(int type) {
        Bundle args = new Bundle();
        ExamMainPartFragment fragment = new ExamMainPartFragment();
        args.putSerializable(EXTRA_EXAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public ExamMainPartFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets this fragment's options menu to enabled to let Android know to call the
        // onCreateOptionsMenu() method in this fragment.
        setHasOptionsMenu(true);
        // The fragment must be built through newInstance: without its arguments, getArguments or
        // the Integer unboxing fails with a NullPointerException.
        mExamType = (Integer) getArguments().getSerializable(EXTRA_EXAM_TYPE);
        mExam = Exam.get(getContext(), mExamType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam_main, container, false);


        // Set up the ViewPager with the sections adapter.
        mViewPager = rootView.findViewById(R.id.view_pager_exam);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());


        TabLayout tabLayout = rootView.findViewById(R.id.pager_header_exam);
        // The tab layout follows the pager's adapter, so setting the adapter afterwards still
        // fills the tabs with its titles.
        tabLayout.setupWithViewPager(mViewPager);

        mViewPager.setAdapter(mSectionsPagerAdapter);

        return rootView;
    }

    /**
     * Supplies the two pages. Position 0 is task 1 and position 1 is task 2, the same index each
     * page later reads back as its section number.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are one-based: position 0 gives Task 1 and position 1 gives Task 2.
            StringBuilder tab_title = new StringBuilder("Task ");
            tab_title.append(position + 1);
            return tab_title.toString();
        }

        @Override
        public int getCount() {
            // Fixed at two because an Exam holds exactly two tasks.
            return 2;
        }
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * The section number is the pager position, so in every check below 0 means task 1 and any
         * other value means task 2.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_exam_task, container, false);

            final ImageView image = rootView.findViewById(R.id.task_question_image);

            final EditText taskAnswer = rootView.findViewById(R.id.taskAnswer);

            taskAnswer.setVerticalScrollBarEnabled(true);

            final TextView wordCount = rootView.findViewById(R.id.wordCount);
            taskAnswer.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void afterTextChanged(Editable s) {

                    // An empty field shows a count of zero.
                    if (s.length() != 0) {
                        StringBuilder wordCountStr = new StringBuilder("Word Count: ");
                        // Utils.wc counts the words of the whole current text, so the label is
                        // rebuilt from scratch on each edit rather than adjusted.
                        wordCountStr.append(Utils.wc(s.toString()));
                        wordCount.setText(wordCountStr.toString());
                    } else {
                        wordCount.setText("Word Count: 0");
                    }
                }
            });

            final ExpandableTextView expandableTextView = rootView.findViewById(R.id.expand_text_view);
            expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    // Only task 1 of graph exams toggles the image: shown when the question is
                    // expanded, hidden when collapsed. Elsewhere the visibility set below is kept.
                    if (isExpanded && mExamType == Enums.IETLS_WRITING.GRAPH.getValue()
                            && getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        image.setVisibility(View.VISIBLE);
                    } else if (mExamType == Enums.IETLS_WRITING.GRAPH.getValue()) {
                        image.setVisibility(View.GONE);
                    }
                }
            });

            final TextView mCheckAnswer = rootView.findViewById(R.id.checkAnswer);

            mCheckAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The typed text is copied into the task before the checklist opens, so
                    // Task.getAnswer returns it afterwards. Task 2 gets its own checklist text.
                    if (getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        mExam.getTask1().setAnswer(taskAnswer.getText().toString());
                        InfoDialog dialog = new InfoDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("content", getString(R.string.task1_check));
                        bundle.putString("title", "Self-assessment Checklist");
                        dialog.setArguments(bundle);
                        dialog.show(getActivity().getSupportFragmentManager(), "info_dialog");
                    } else {
                        mExam.getTask2().setAnswer(taskAnswer.getText().toString());
                        InfoDialog dialog = new InfoDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("content", getString(R.string.task2_check));
                        bundle.putString("title", "Self-assessment Checklist");
                        dialog.setArguments(bundle);
                        dialog.show(getActivity().getSupportFragmentManager(), "info_dialog");
                    }
                }
            });

            TextView txtQuestionTask = rootView.findViewById(R.id.exam_question_desc);
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 0)
                txtQuestionTask.setText(getString(R.string.exam_question_task1));
            else
                txtQuestionTask.setText(getString(R.string.exam_question_task2));
            // The model answer comes from the sample chosen when the Exam was built, so it matches
            // the question shown on this page.
            TextView mShowModel = rootView.findViewById(R.id.showModel);
            mShowModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InfoDialog dialog = new InfoDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "Answer Sample");
                    if (getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        bundle.putString("content", mExam.getTask1().getSample().getModelFullText());
                    } else {
                        bundle.putString("content", mExam.getTask2().getSample().getModelFullText());
                    }
                    dialog.setArguments(bundle);
                    dialog.show(getActivity().getSupportFragmentManager(), "info_dialog");
                }
            });


            final TextView mSendToFriend = rootView.findViewById(R.id.sendFriend);

            mSendToFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The answer is saved even when blank; only the share is skipped, with a
                    // toast, when the text is empty or all whitespace, such as three spaces, which
                    // trim to nothing.
                    if (getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        mExam.getTask1().setAnswer(taskAnswer.getText().toString());
                        if (taskAnswer.getText().toString().trim().isEmpty())
                            Toast.makeText(getContext(), "Answer Sheet is empty!", Toast.LENGTH_SHORT).show();
                        else {
                            // The two-argument fromHtml exists only from API 24. Older devices use
                            // the one-argument form. toString() turns the question HTML into plain
                            // text, with <br> becoming line breaks; the typed answer is plain text
                            // and follows as it is.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                final String toSend = Html.fromHtml(mExam.getTask1().getSample().getQuestionText() + "<br><br>Answer :<br><br>", Html.FROM_HTML_MODE_COMPACT)
                                        .toString() + mExam.getTask1().getAnswer();
                                Utils.shareData(toSend, "IETLS Writing Test", getContext());
                            } else {
                                final String toSend = Html.fromHtml(mExam.getTask1().getSample().getQuestionText() + "<br><br>Answer :<br><br>")
                                        .toString() + mExam.getTask1().getAnswer();
                                Utils.shareData(toSend, "IETLS Writing Test", getContext());
                            }
                        }
                    } else {
                        // Same steps as task 1, using the task 2 question and answer.
                        mExam.getTask2().setAnswer(taskAnswer.getText().toString());
                        if (taskAnswer.getText().toString().trim().isEmpty())
                            Toast.makeText(getContext(), "Answer Sheet is empty!", Toast.LENGTH_SHORT).show();
                        else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                final String toSend = Html.fromHtml(mExam.getTask2().getSample().getQuestionText() + "<br><br>Answer :<br><br>", Html.FROM_HTML_MODE_COMPACT)
                                        .toString() + mExam.getTask2().getAnswer();
                                Utils.shareData(toSend, "IETLS Writing Test", getContext());
                            } else {
                                final String toSend = Html.fromHtml(mExam.getTask2().getSample().getQuestionText() + "<br><br>Answer :<br><br>")
                                        .toString() + mExam.getTask2().getAnswer();
                                Utils.shareData(toSend, "IETLS Writing Test", getContext());
                            }
                        }
                    }
                }
            });

            // The question is rendered from HTML, and a null question becomes an empty string so
            // that fromHtml always gets text to parse.
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    expandableTextView.setText(Html.fromHtml(mExam.getTask1().getSample().getQuestionText() != null ? mExam.getTask1().getSample().getQuestionText() : "", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    expandableTextView.setText(Html.fromHtml(mExam.getTask1().getSample().getQuestionText() != null ? mExam.getTask1().getSample().getQuestionText() : ""));
                }
                // Only graph exams show a task 1 picture; for other types the image view is
                // hidden.
                if (mExamType == Enums.IETLS_WRITING.GRAPH.getValue()) {
                    // The drawable is looked up by name. A question image "x" gives
                    // "com.renmetra.ielts.writing:drawable/x". getIdentifier returns 0 when no
                    // such drawable exists.
                    String uri = "com.renmetra.ielts.writing:drawable/" + mExam.getTask1().getSample().getQuestionImage();
                    int imageResource = getResources().getIdentifier(uri, null, null);
                    image.setImageResource(imageResource);
                } else {
                    image.setVisibility(View.GONE);
                }
            } else {
                // Task 2 never shows a picture.
                image.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    expandableTextView.setText(Html.fromHtml(mExam.getTask2().getSample().getQuestionText() != null ? mExam.getTask2().getSample().getQuestionText() : "", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    expandableTextView.setText(Html.fromHtml(mExam.getTask2().getSample().getQuestionText() != null ? mExam.getTask2().getSample().getQuestionText() : ""));
                }
            }
            return rootView;
        }
    }
}
