/*
 * Shared base for response objects that holds a message, an error code and an error flag;
 * subclasses add their own payloads.
 */
package com.zalririo.bean.zalririo;

import java.io.Serializable;

public abstract class SolvedResponse implements Serializable {
    private String message;
    private boolean hasErrors;
    private int errorCode;

    /**
     * Any code other than 200 marks the response as failed: error 404 gives hasErrors true, while
     * error 200 leaves it false. setError later changes only the code, not the flag.
     */
    public SolvedResponse(int error, String message){
        this.message = message;
        if(200 != error)
            hasErrors = true;
        this.errorCode = error;
    }

    public SolvedResponse(){
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getError() {
        return errorCode;
    }

    public void setError(int error) {
        this.errorCode = error;
    }

    public boolean isHasErrors() {
        return hasErrors;
    }

    public void setHasErrors(boolean hasErrors) {
        this.hasErrors = hasErrors;
    }
}
