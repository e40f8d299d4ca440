/*
 * Defines the app's fixed lists as four enums: topic categories, writing task types, question
 * status tags and application modules. Each constant carries an int code, a display label and an
 * Android resource ID. The constructor picks the label and the resource by switching on the code.
 * fromValue maps a stored code back to its constant.
 */
package com.renmetra.ielts.writing;

public class Enums {
    /**
     * Declaration order differs from the codes, so ordinal() is not the code. Lookups go through
     * getValue() or fromValue().
     */
    public enum CATEGORY {
        /**
         * Codes run from 1 to 9 with no gaps. For example, fromValue(4) scans values() in
         * declaration order and returns WORK_BUSINESS.
         */
        WORK_BUSINESS(4),
        LEISURE_TIME(5),
        TRANSPORTATION(1),
        CULTURE_ART(2),
        HEALTH(3),
        SOCIETY_ENVIRONMENT(6),
        EDUCATION_SCIENCE(7),
        TECHNOLOGY(8),
        CRIME(9);

        private final int value;
        /**
         * Display label read through getName(); Enum.name() still returns the constant identifier,
         * such as WORK_BUSINESS.
         */
        private final String name;
        /**
         * Drawable resource ID from R, not a loaded image.
         */
        private final int image;

        CATEGORY(int value) {
            this.value = value;
            // Every branch, default included, assigns both final fields, which Java requires for
            // definite assignment. A new constant needs its own case here, or it gets an empty
            // label and the launcher icon.
            switch (value) {
                case 1:
                    name = "Transportation";
                    image = R.drawable.ic_airballoon_grey600_48dp;
                    break;
                case 2:
                    name = "Culture, Art, Tourism";
                    image = R.drawable.ic_brush_grey600_48dp;
                    break;
                case 3:
                    name = "Diet, Fitness, Health, Food";
                    image = R.drawable.ic_ambulance_grey600_48dp;
                    break;
                case 4:
                    name = "Work, Business";
                    image = R.drawable.ic_clipboard_grey600_48dp;
                    break;
                case 5:
                    name = "Leisure Time";
                    image = R.drawable.ic_coffee_grey600_48dp;
                    break;
                case 6:
                    name = "Society, Environment, Family";
                    image = R.drawable.ic_nature_people_grey600_48dp;
                    break;
                case 7:
                    name = "Education, Science";
                    image = R.drawable.ic_school_grey600_48dp;
                    break;
                case 8:
                    name = "Technology";
                    image = R.drawable.ic_satellite_variant_grey600_48dp;
                    break;
                case 9:
                    name = "Crime";
                    image = R.drawable.ic_pistol_grey600_48dp;
                    break;
                default:
                    name = "";
                    image = R.mipmap.ic_launcher;
            }
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

        /**
         * Linear scan over all constants. An unknown code, such as 10 from IETLS_WRITING, returns
         * null, so callers must check before using the getters.
         */
        public static CATEGORY fromValue(int value) {
            for (CATEGORY item : values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            return null;
        }

    }

    /**
     * Writing task types are coded 10 to 12, so they do not overlap category codes 1 to 9 or
     * module codes 13 to 22.
     */
    public enum IETLS_WRITING {
        LETTER(10),
        GRAPH(11),
        ESSAY(12);

        private final int value;
        private final String name;
        private final int image;

        IETLS_WRITING(int value) {
            this.value = value;
            switch (value) {
                case 10:
                    name = "Letter Writing";
                    image = R.drawable.ic_email_outline_grey600_48dp;
                    break;
                case 11:
                    name = "Graph Writing";
                    image = R.drawable.ic_chart_line_grey600_36dp;
                    break;
                case 12:
                    name = "Essay Writing";
                    image = R.drawable.ic_file_document_grey600_48dp;
                    break;
                default:
                    name = "";
                    image = R.drawable.ic_book_open_page_variant_grey600_48dp;
            }
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public int getImage() {
            return image;
        }


        /**
         * Returns null for any code other than 10, 11 or 12.
         */
        public static IETLS_WRITING fromValue(int value) {
            for (IETLS_WRITING item : values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Status tags are coded 50, 51, 52 and 55; codes 53 and 54 have no constant.
     */
    public enum QUESTION_STATUS {
        NEW(51),
        UPDATE(52),
        TOP(55),
        DEFAULT(50);
        private final int value;
        private final String name;
        /**
         * Color resource ID from R.color; it must be resolved, for example with
         * ContextCompat.getColor, before use as an ARGB value.
         */
        private final int color;

        public int getValue() {
            return value;
        }

        public int getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        QUESTION_STATUS(int value) {
            this.value = value;
            // DEFAULT (50) takes the default branch, giving an empty label on the background
            // color.
            switch (value) {
                case 51:
                    name = " new ";
                    color = R.color.colorTagNew;
                    break;
                case 52:
                    name = " update ";
                    color = R.color.colorTagUpdate;
                    break;
                case 55:
                    name = " feature ";
                    color = R.color.colorAccent;
                    break;
                default:
                    name = "";
                    color = R.color.colorBackground;
            }
        }

        /**
         * Unlike the other lookups, this one never returns null: an unmatched code such as 53
         * leaves result at DEFAULT, and break stops at the first match.
         */
        public static QUESTION_STATUS fromValue(int value) {
            QUESTION_STATUS result = DEFAULT;
            for (QUESTION_STATUS item : QUESTION_STATUS.values()) {
                if (item.getValue() == value) {
                    result = item;
                    break;
                }
            }

            return result;
        }
    }


    /**
     * Application modules are coded 13 to 22.
     */
    public enum APPLICATION_MODULE {
        ESSAY_SAMPLE(13),
        LETTER_SAMPLE(14),
        GRAPH_SAMPLE(15),
        LESSON(16),
        QUESTION(17),
        EXAM(18),
        SPEAKING(19),
        VOCABULARY(20),
        LINK(21),
        FAQ(22);

        private final int value;
        private final String name;
        private final int image;

        APPLICATION_MODULE(int value) {
            this.value = value;
            // Labels follow the code, not the constant name: SPEAKING (19) shows "Grammar for
            // IELTS" and VOCABULARY (20) shows "Rate on".
            switch (value) {
                case 13:
                    name = "Essay Samples";
                    image = R.drawable.ic_file_document_grey600_48dp;
                    break;
                case 14:
                    name = "Letter Samples";
                    image = R.drawable.ic_email_outline_grey600_48dp;
                    break;
                case 15:
                    name = "Graph Samples";
                    image = R.drawable.ic_chart_line_grey600_48dp;
                    break;
                case 16:
                    name = "Lessons";
                    image = R.drawable.ic_book_open_page_variant_grey600_48dp;
                    break;
                case 17:
                    name = "Questions";
                    image = R.drawable.ic_comment_question_outline_grey600_48dp;
                    break;
                case 18:
                    name = "Practice Test";
                    image = R.drawable.ic_lead_pencil_grey600_48dp;
                    break;
                case 19:
                    name = "Grammar for IELTS";
                    image = R.drawable.new_box;
                    break;
                case 20:
                    name = "Rate on";
                    image = R.drawable.thumb_up;
                    break;
                case 21:
                    name = "Useful Links";
                    image = R.drawable.ic_link_variant_grey600_48dp;
                    break;
                case 22:
                    name = "FAQ";
                    image = R.drawable.ic_help_grey600_48dp;
                    break;
                default:
                    name = "";
                    image = R.drawable.ic_book_open_page_variant_grey600_48dp;
            }
        }

        public int getImage() {
            return image;
        }

        public int getValue() {
            return value;
        }


        public String getName() {
            return name;
        }


        /**
         * Returns null for any code outside 13 to 22.
         */
        public static APPLICATION_MODULE fromValue(int value) {
            for (APPLICATION_MODULE item : values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            return null;
        }

    }

}
