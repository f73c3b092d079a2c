/*
 * Wraps the platform's phone-number formatting TextWatcher so it can be attached to an EditText
 * with a chosen country ISO code. Every callback is forwarded unchanged to one delegate created in
 * the constructor. Because isApi21AndLater returns true, the constructor always uses the platform
 * constructor that takes the ISO code.
 */
package com.lanvemex.sendotp.library;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvemex.sendotp.library.internal.PhoneNumberUtilsReflective;

public class PhoneNumberFormattingTextWatcher implements TextWatcher {
    /**
     * Created once in the constructor and never replaced; all three callbacks go to it, so any
     * formatting state lives there.
     */
    private android.telephony.PhoneNumberFormattingTextWatcher mDelegate;

    public PhoneNumberFormattingTextWatcher(String countryIso) {
        if (isApi21AndLater()) {
            mDelegate = new android.telephony.PhoneNumberFormattingTextWatcher(countryIso);
        } else {
            mDelegate = new android.telephony.PhoneNumberFormattingTextWatcher();
            PhoneNumberUtilsReflective
                    .setFormatterCountryIso(mDelegate, countryIso);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        mDelegate.afterTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start,
                                  int count,
                                  int after) {
        mDelegate.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count) {
        mDelegate.onTextChanged(s, start, before, count);
    }

    private static boolean isApi21AndLater() {
        return true;
    }
}
