package com.quateno.admin.util;

/** Turns the shop API's answers into the app's data. */
public class Parser {

    /** "asha RAO" gives "Asha Rao". */
    public static String toTitleCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;
        for (char c : text.toLowerCase().toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }
            titleCase.append(c);
        }
        return titleCase.toString();
    }
}
