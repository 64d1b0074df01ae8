/*
 * Turns an inclusive range of hundredths into two-decimal strings in the default locale:
 * formatRange(1850, 1852) gives 18.50, 18.51, 18.52.
 */
package com.zentafen.matchlocal.util;

import java.text.DecimalFormat;

public class RangeFormatter {

    public static String[] formatRange(int start, int end) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String[] bmis = new String[end - start + 1];
        for (int i = 0; i < bmis.length; ++i) {
            bmis[i] = df.format(((double) start + i) / 100);
        }
        return bmis;
    }
}
