/*
 * Stand-in for Android-PickerView (not served by any registry here): the look and range a picker
 * builder hands to the picker it builds, written from the app's calls. Sizes are in sp.
 */
package com.bigkoo.pickerview.configure;

import java.util.Calendar;

public class PickerOptions {
    public String titleText = "";
    public int titleSize = 18;
    public int titleColor = 0xFF000000;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    /** Size of the cancel and confirm texts. */
    public int subCalSize = 17;
    /** Size of the wheel texts. */
    public int contentTextSize = 18;
    public Calendar startDate;
    public Calendar endDate;
}
