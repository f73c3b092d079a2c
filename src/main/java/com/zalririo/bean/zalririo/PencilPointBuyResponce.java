/*
 * Gson-mapped reply to a pencil-point purchase, with status fields beside one purchase record and
 * private fields behind getters and setters. It keeps its own status fields rather than extending
 * SolvedResponse, so hasErrors here is plain data and is never derived from errorCode.
 */
package com.zalririo.bean.zalririo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PencilPointBuyResponce {

@SerializedName("errorCode")
@Expose
private Integer errorCode;
@SerializedName("hasErrors")
@Expose
private Boolean hasErrors;
@SerializedName("message")
@Expose
private String message;
/**
 * Typed as Object, so Gson stores whatever JSON arrives here in its generic form (a map, list,
 * string, number or boolean), or null when the key is absent.
 */
@SerializedName("nextPage")
@Expose
private Object nextPage;
@SerializedName("pencilPointPurchaseHistory")
@Expose
private PencilPointPurchaseHistory pencilPointPurchaseHistory;

public Integer getErrorCode() {
return errorCode;
}

public void setErrorCode(Integer errorCode) {
this.errorCode = errorCode;
}

public Boolean getHasErrors() {
return hasErrors;
}

public void setHasErrors(Boolean hasErrors) {
this.hasErrors = hasErrors;
}

public String getMessage() {
return message;
}

public void setMessage(String message) {
this.message = message;
}

public Object getNextPage() {
return nextPage;
}

public void setNextPage(Object nextPage) {
this.nextPage = nextPage;
}

public PencilPointPurchaseHistory getPencilPointPurchaseHistory() {
return pencilPointPurchaseHistory;
}

public void setPencilPointPurchaseHistory(PencilPointPurchaseHistory pencilPointPurchaseHistory) {
this.pencilPointPurchaseHistory = pencilPointPurchaseHistory;
}

}
