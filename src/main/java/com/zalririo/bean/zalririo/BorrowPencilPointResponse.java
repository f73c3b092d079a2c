/*
 * Carries an error code, an error flag and a message; the fields have package access and no
 * setters, so only same-package code or a reflective parser can fill them.
 */
package com.zalririo.bean.zalririo;

public class BorrowPencilPointResponse {
    String errorCode;
    boolean hasErrors;
    String message;

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isHasErrors() {
        return hasErrors;
    }

    public String getMessage() {
        return message;
    }

}
