package com.renmetra.ielts.writing.links;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the list of useful links, built once from the given title and detail arrays.
 */
public class LinkContent {

    /**
     * The links in display order.
     */
    public static final List<LINK> ITEMS = new ArrayList<>();

    public static final Map<String, LINK> ITEM_MAP = new HashMap<String, LINK>();

    private static LinkContent instance;

    private LinkContent(String titles[], String details[]) {

        // Each title pairs with the detail at the same index. If details is shorter than titles,
        // this throws ArrayIndexOutOfBoundsException; extra details are ignored.
        for (int i = 0; i < titles.length; i++) {
            addItem(new LINK(titles[i], details[i]));
        }
    }

    /**
     * Only the first call's arrays are used. Later calls return the same instance and ignore their
     * arguments, so ITEMS is filled once per process.
     */
    public static LinkContent getInstance(String titles[], String details[]) {
        if (instance == null) {
            instance = new LinkContent(titles, details);
        }
        return instance;
    }

    private static void addItem(LINK item) {
        ITEMS.add(item);
    }

    /**
     * A link address with its description.
     */
    public static class LINK {
        public final String content;
        public final String details;

        public LINK(String content, String details) {
            this.content = content;
            this.details = details;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
