/*
 * String utilities: pixel-free text truncation that allows extra room for narrow letters, marking
 * Answer objects as selected from a comma-separated value list, and a null-tolerant equality test.
 */
package com.zentafen.matchlocal.analytics;

import com.zentafen.android.networklib.model.Answer;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class StringHelper {
    private static String TAG = "StringHelper";
    private StringHelper() {/*no-op*/}

    public static String truncateText(String urlString, int width) {
        // Narrow characters (i, I, l) give half a character of extra room each
        width = (int) (width + (Math.ceil(urlString.replaceAll("[^iIl]", "").length() / 2.0)));
        if (urlString.length() > width) {
            // The result is exactly width characters long, including the three dots; a width below
            // 3 with truncation needed makes substring throw.
            urlString = urlString.substring(0, width - 3) + "...";
        }
        return urlString;
    }

    public static List<Answer> selectAnswers(String selectedValues, List<Answer> originalAnswers) {
        ArrayList<String> selectedValueList = new ArrayList<>();
        List<Answer> selectedAnswerList = new ArrayList<>();
        // A null list of values returns an empty list, not the original answers.
        if (selectedValues != null) {
            StringTokenizer st = new StringTokenizer(selectedValues, ",");
            while (st.hasMoreTokens()) {
                // StringTokenizer skips empty pieces, so "a,,B" yields "a" and "B"; each piece is
                // trimmed.
                selectedValueList.add(st.nextToken().trim());
            }

            // iterate and set it
            for (int i = 0; i < originalAnswers.size(); i++) {
                Answer answer = originalAnswers.get(i);
                for (String value : selectedValueList) {
                    // Matching ignores case, so a value "b" selects an answer whose value is "B".
                    // Answers that do not match keep whatever selected state they already had.
                    if (answer.getAnswerValue().equalsIgnoreCase(value)) {
                        answer.setSelected(true);
                        break;
                    }
                }
                // Every original answer is added in its original order, matched or not, and each
                // one is the same object that was passed in.
                selectedAnswerList.add(answer);
            }
        }
        return selectedAnswerList;
    }

    public static boolean equalsNullSafe(String x, String y) {
        // Two nulls are equal; a single null is unequal to any string.
        if (x == null && y == null) {
            return true;
        }
        if (x == null || y == null) {
            return false;
        }
        //noinspection SimplifiableIfStatement
        if (x.equals(y)) {
            return true;
        }
        return false;
    }
}
