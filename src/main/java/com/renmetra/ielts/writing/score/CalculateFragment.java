/*
 * Shows an IELTS band score calculator: onCreateView inflates the layout, attaches an
 * InputFilterMinMax("0", "9") to each of the four score fields, sets the action bar title and the
 * intro text, then wires the Calculate button. Each click parses all four fields, marks any field
 * that fails to parse, and opens a MaterialDialog only when every score lies in 0 to 9. The dialog
 * text comes from the static calculateScore, which averages the four scores, rounds the average to
 * the nearest half band with roundToHalf, and adds the description for the whole band.
 */
package com.renmetra.ielts.writing.score;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmetra.ielts.writing.BaseFragmentActivity;
import com.renmetra.ielts.writing.InputFilterMinMax;
import com.renmetra.ielts.writing.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.text.DecimalFormat;

public class CalculateFragment extends Fragment {

    /**
     * Score inputs, read again on every click rather than cached as numbers, so the dialog always
     * reflects the current text.
     */
    private EditText reading;
    private EditText writing;
    private EditText listening;
    private EditText speaking;
    private ExpandableTextView mScoreMessageField;
    private Button calculate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_calculate, container, false);

        mScoreMessageField = v.findViewById(R.id.essay_question);
        reading = v.findViewById(R.id.reading);

        // Each field gets its own filter array; the click handler still range-checks the parsed
        // value, so the result does not rest on the filter alone.
        reading.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
        writing = v.findViewById(R.id.writing);
        writing.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
        speaking = v.findViewById(R.id.speaking);
        speaking.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
        listening = v.findViewById(R.id.listening);
        listening.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Band Score");

        mScoreMessageField.setText(getString(R.string.score_message));

        calculate = v.findViewById(R.id.calculate);
        // All four fields are parsed before any check, so one click can flag several bad fields at
        // once instead of stopping at the first.
        calculate.setOnClickListener(v1 -> {

            // -1 lies outside 0 to 9, so a field that fails to parse keeps this value and makes
            // the range check below fail, and no dialog appears.
            double readingScore = -1D;
            double writingScore = -1D;
            double speakingScore = -1D;
            double listeningScore = -1D;
            if (reading.getText() != null) {
                try {
                    // An empty field makes parseDouble throw NumberFormatException, which the
                    // catch turns into the "(0-9)" error mark on that field.
                    readingScore = Double.parseDouble(reading.getText().toString());
                } catch (Throwable thr) {
                    reading.setError("(0-9)");
                }
            } else {
                reading.setError("(0-9)");
            }

            if (speaking.getText() != null) {
                try {
                    speakingScore = Double.parseDouble(speaking.getText().toString());
                } catch (Throwable thr) {
                    speaking.setError("(0-9)");
                }
            } else {
                speaking.setError("(0-9)");
            }

            if (listening.getText() != null) {
                try {
                    listeningScore = Double.parseDouble(listening.getText().toString());
                } catch (Throwable thr) {
                    listening.setError("(0-9)");
                }
            } else {
                listening.setError("(0-9)");
            }

            if (writing.getText() != null) {
                try {
                    writingScore = Double.parseDouble(writing.getText().toString());
                } catch (Throwable thr) {
                    writing.setError("(0-9)");
                }
            } else {
                writing.setError("(0-9)");
            }

            // Every score must be within 0 to 9 inclusive; e.g. 7, 6, 6.5 and 5 pass, while any
            // field left at -1 or above 9 stops the dialog.
            if (readingScore >= 0 && readingScore <= 9 && speakingScore >= 0 && speakingScore <= 9 && writingScore >= 0 && writingScore <= 9 && listeningScore >= 0 && listeningScore <= 9) {
                new MaterialDialog.Builder(getActivity())
                        .content(calculateScore(readingScore, writingScore, speakingScore, listeningScore))
                        .autoDismiss(true)
                        .show();
            }

        });

        return v;
    }

    /**
     * Doubling, rounding to a whole number and halving snaps to the nearest 0.5; Math.round rounds
     * halves up, so 6.25 becomes 12.5, then 13, then 6.5, and 6.125 becomes 12.25, then 12, then
     * 6.0.
     */
    public static double roundToHalf(double d) {
        return Math.round(d * 2) / 2.0;
    }

    public static String calculateScore(double reading, double writing, double speaking, double listening) {

        // Inputs of 0 to 9 keep the average in 0 to 9, so after rounding the switch below always
        // finds a case; e.g. 6, 6, 7 and 6 give 25 / 4 = 6.25, rounded to 6.5.
        double bandScore = (reading + speaking + listening + writing) / 4D;
        bandScore = roundToHalf(bandScore);
        // The "0.##" pattern drops a trailing zero, so 6.0 prints as "6" and 6.5 as "6.5".
        String res = "Band Score : " + new DecimalFormat("0.##").format(bandScore) + "\n\n";
        // The int cast truncates, so a half band such as 6.5 gets the description for band 6.
        switch ((int) bandScore) {
            case 0:
                res += "Description: Did not attempt the test\n\n" +
                        "No assessable information provided.";
                break;
            case 1:
                res += "Description: Non user\n" +
                        "Essentially has no ability to use the language beyond possibly a few isolated words.";
                break;
            case 2:
                res += "Description: Intermittent user\n\n" +
                        "No real communication is possible except for the most basic information using isolated words or short formulae in familiar situations and to meet immediate needs. Has great difficulty in understanding spoken and written English.";
                break;
            case 3:
                res += "Description: Extremely limited user\n\n" +
                        "Conveys and understands only general meaning in very familiar situations. Frequent breakdowns in communication occur.";
                break;
            case 4:
                res += "Description: Limited user\n\n" +
                        "Basic competence is limited to familiar situations. Has frequent problems in understanding and expression. Is not able to use complex language.";
                break;
            case 5:
                res += "Description: Modest user\n\n" +
                        "Has partial command of the language, coping with overall meaning in most situations, though is likely to make many mistakes. Should be able to handle basic communication in own field.";
                break;
            case 6:
                res += "Description: Competent user\n\n" +
                        "Has generally effective command of the language despite some inaccuracies, inappropriacies and misunderstandings. Can use and understand fairly complex language, particularly in familiar situations.";
                break;
            case 7:
                res += "Description: Good user\n\n" +
                        "Has operational command of the language, though with occasional inaccuracies, inappropriacies and misunderstandings in some situations. Generally handles complex language well and understands detailed reasoning.";
                break;
            case 8:
                res += "Description: Very good user\n\n" +
                        "Has fully operational command of the language with only occasional unsystematic inaccuracies. Misunderstandings occur in unfamiliar situations. Handles complex detailed argumentation as well.";
                break;
            case 9:
                res += "Description: Expert user\n\n" +
                        "Has fully operational command of the language: appropriate, accurate and fluent with complete understanding.";
                break;
        }
        return res;
    }
}
