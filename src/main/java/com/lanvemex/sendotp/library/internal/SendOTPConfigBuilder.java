/*
 * Collects the settings for sending a one-time password to a mobile number through chained setter
 * calls, then hands them all to DefaultSendOTPConfig in build. Each setter stores its argument and
 * returns the same builder, so calls can come in any order before build, which reads the fields as
 * they stand.
 */
package com.lanvemex.sendotp.library.internal;

import android.content.Context;

import com.lanvemex.sendotp.library.ConfigBuilder;
import com.lanvemex.sendotp.library.SendOTPConfig;

public class SendOTPConfigBuilder implements ConfigBuilder {
    private String mobileNumber;
    /**
     * Used unless environmentHost is called with a non-empty value.
     */
    private String mEnvironmentHost = "vtermination.com";
    private Context mContext;
    /**
     * Boxed, but the setters skip null, so these keep their defaults of false and true unless a
     * non-null value is passed.
     */
    private Boolean mAutoVerification = false;
    private Boolean isHttps = true;


    private String otp;
    private String otpExpiry;
    private String otpLength;
    private String message;
    private String senderId;

    public SendOTPConfigBuilder(String mMobileNumber) {
        mobileNumber = mMobileNumber;
    }

    @Override
    public ConfigBuilder otp(String otp) {
        this.otp = otp;
        return this;
    }

    @Override
    public ConfigBuilder expiry(String otpExpiry) {
        this.otpExpiry = otpExpiry;
        return this;
    }

    @Override
    public ConfigBuilder message(String message) {
        this.message = message;
        return this;
    }
    @Override
    public ConfigBuilder otplength(String otpLength) {
        this.otpLength = otpLength;
        return this;
    }
    @Override
    public ConfigBuilder senderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    @Override
    public ConfigBuilder context(Context mContext) {
        // Rejected here so a null context is never stored; if context is never called, build still
        // passes null.
        if (mContext == null)
            throw new IllegalArgumentException("Context cannot be null.");

        this.mContext = mContext;
        return this;
    }

    @Override
    public ConfigBuilder environmentHost(String mEnvironmentHost) {
        if (mEnvironmentHost == null || mEnvironmentHost.isEmpty())
            throw new IllegalArgumentException("Environment host cannot be null or empty.");

        this.mEnvironmentHost = mEnvironmentHost;
        return this;
    }

    @Override
    public ConfigBuilder autoVerification(Boolean aBoolean) {
        if (aBoolean != null)
            this.mAutoVerification = aBoolean;
        return this;
    }

    @Override
    public ConfigBuilder httpsConnection(Boolean aBoolean) {
        if (aBoolean != null) {
            // Only false is written: httpsConnection(true) or null leaves the field as is, so once
            // set to false it stays false for this builder.
            if (!aBoolean)
                this.isHttps = aBoolean;
        }
        return this;
    }


    @Override
    public SendOTPConfig build() {
        return new DefaultSendOTPConfig(mContext, mEnvironmentHost, mAutoVerification,mobileNumber,otp,otpExpiry,otpLength,message,senderId,isHttps);
    }
}
