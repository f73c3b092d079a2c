/*
 * Declares one static method that takes a Context and whose body runs no statements.
 */
package com.zalririo.helper;

import android.content.Context;

public class LoginHelper {
    public static void doMSG91Verification(final Context context) {
    }
}
