/*
 * Pairs one question, drawn at random for the given type from QuestionLab when the task is built,
 * with the user's answer text. getAnswer returns an empty string while no answer is set, so
 * callers can append it directly.
 */
package com.renmetra.ielts.writing.exam;

import android.content.Context;

import com.renmetra.ielts.writing.model.Sample;
import com.renmetra.ielts.writing.questions.QuestionLab;

public class Task {
    private final int type;
    private final Sample sample;

    private String answer;

    public Task(Context c, int type) {
        this.type = type;
        sample = QuestionLab.get(c).getRandomQuestion(type);
    }

    public Sample getSample() {
        return sample;
    }

    public String getAnswer() {
        if (answer == null)
            return "";
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
