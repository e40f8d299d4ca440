package com.renmetra.ielts.writing.faq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds FAQ items built once per process from a pair of parallel question and answer arrays.
 */
public class FAQContent {
    /**
     * A list of faq items.
     */
    public static final List<FAQ> ITEMS = new ArrayList<FAQ>();

    /**
     * A map of faq items, by ID.
     */
    public static final Map<String, FAQ> ITEM_MAP = new HashMap<String, FAQ>();


    private static FAQContent instance  = null;

    private FAQContent(String[] questions, String[] answers) {
        // Pair each question with the answer at the same index.
        for (int i = 0; i < questions.length; i++) {
            // The answers array must be at least as long as the questions array or this throws
            // ArrayIndexOutOfBoundsException; any extra answers are ignored.
            addItem(new FAQ(questions[i], answers[i]));
        }
    }

    /**
     * Only the first call's arrays are used. Later calls return the existing instance and ignore
     * their arguments, so ITEMS is filled exactly once.
     */
    public static FAQContent getInstance(String[] questions, String[] answers) {
        if(instance == null) {
            instance = new FAQContent(questions, answers);
        }
        return instance;
    }

    private static void addItem(FAQ item) {
        ITEMS.add(item);
    }


    /**
     * A faq item representing a piece of content.
     */
    public static class FAQ {
        public final String content;
        public final String details;

        public FAQ(String content, String details) {
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
