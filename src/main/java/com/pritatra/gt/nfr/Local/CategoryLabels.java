/*
 * Maps category indexes 0 to 5 to display labels; the map is filled once when the class loads, and
 * several labels keep a trailing space.
 */
package com.pritatra.gt.nfr.Local;

import java.util.HashMap;

public class CategoryLabels {

    public static HashMap<Integer, String> labels = new HashMap<>();

    static {
        labels.put(0, "Profile");
        labels.put(1, "PF/NPS ");
        labels.put(2, "Salary ");
        labels.put(3, "Bills ");
        labels.put(4, "Income Tax ");
        labels.put(5, "Leave");
    }
}
