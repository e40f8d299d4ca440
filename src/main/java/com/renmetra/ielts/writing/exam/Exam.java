/*
 * Keeps one process-wide exam of two tasks, the first of the caller's type and the second always
 * an essay. get builds it once from the application context, and later calls return that same
 * exam, whatever type they pass, until finish clears it.
 */
package com.renmetra.ielts.writing.exam;

import android.content.Context;

import com.renmetra.ielts.writing.Enums;

public class Exam {
    private static Exam sExam;
    private Context context;

    private Task task1;
    private Task task2;

    public static Exam get(Context context, int type) {
        if (sExam == null) {
            sExam = new Exam(context.getApplicationContext(), type);
        }
        return sExam;
    }

    private Exam(Context context, int type) {
        this.context = context;
        task1 = new Task(context, type);
        task2 = new Task(context, Enums.IETLS_WRITING.ESSAY.getValue());
    }

    public Task getTask1() {
        return task1;
    }

    public Task getTask2() {
        return task2;
    }

    public static void finish(){
        sExam = null;
    }

}
