/*
 * Shows the exam's start screen, where a radio group picks the academic or general variant and
 * swaps the description text to match. The start button turns the chosen row into a task 1 type
 * and asks the hosting WritingExamActivity to replace this screen with the main part, so the
 * fragment must be hosted by that activity.
 */
package com.renmetra.ielts.writing.exam;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renmetra.ielts.writing.Enums;
import com.renmetra.ielts.writing.R;

public class ExamBeginPartFragment extends Fragment {
    private RadioGroup radioGroup;
    private Button start;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ExamBeginPartFragment.
     */
    public static ExamBeginPartFragment newInstance() {
        Bundle args = new Bundle();
        ExamBeginPartFragment fragment = new ExamBeginPartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ExamBeginPartFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets this fragment's options menu to enabled to let Android know to call the
        // onCreateOptionsMenu() method in this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam_begin, container, false);
        TextView mExamText1 = rootView.findViewById(R.id.starter_text_exam1);
        final TextView mExamText2 = rootView.findViewById(R.id.starter_text_exam2);
        mExamText1.setText(Html.fromHtml(getString(R.string.exam_info1)));
        mExamText2.setText(Html.fromHtml(getString(R.string.exam_academic)));

        radioGroup = rootView.findViewById(R.id.myRadioGroup);

        start = rootView.findViewById(R.id.start_quiz);
        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checked id is turned into the button's position in the group: the first row
                // gives the graph type and any other position gives the letter type. With nothing
                // checked the id is -1, no view is found and the position is -1, so letter is
                // used. Both casts assume the host is WritingExamActivity; any other host throws a
                // ClassCastException.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                View radioButton = radioGroup.findViewById(selectedId);
                int idx = radioGroup.indexOfChild(radioButton);
                if (idx == 0) {
                    ((WritingExamActivity) getActivity()).startExamMainPart(Enums.IETLS_WRITING.GRAPH.getValue());
                } else {
                    ((WritingExamActivity) getActivity()).startExamMainPart(Enums.IETLS_WRITING.LETTER.getValue());
                }
            }
        });

        // Only the two known ids change the text. Any other checked id, such as -1 when the check
        // is cleared, leaves the current description as it was.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.academic) {
                    mExamText2.setText(Html.fromHtml(getString(R.string.exam_academic)));
                } else if (checkedId == R.id.general) {
                    mExamText2.setText(Html.fromHtml(getString(R.string.exam_general)));
                }
            }
        });
        return rootView;
    }
}
