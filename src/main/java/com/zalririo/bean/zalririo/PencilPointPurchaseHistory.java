/*
 * Gson-mapped record of one pencil-point purchase, nested inside PencilPointBuyResponce, holding
 * the amount, purchase and payment kinds, two times and a description behind plain accessors.
 */
package com.zalririo.bean.zalririo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PencilPointPurchaseHistory {

/**
 * Every field is boxed or a reference, so keys missing from the JSON leave null rather than a
 * default number.
 */
@SerializedName("id")
@Expose
private Integer id;
@SerializedName("pencilPoints")
@Expose
private Integer pencilPoints;
@SerializedName("purchaseType")
@Expose
private String purchaseType;
@SerializedName("createdAt")
@Expose
private String createdAt;
/**
 * Unlike createdAt this is an Object, so it takes any JSON shape Gson meets in its generic form,
 * and getPaymentAt returns it uncast.
 */
@SerializedName("paymentAt")
@Expose
private Object paymentAt;
@SerializedName("paymentType")
@Expose
private String paymentType;
@SerializedName("description")
@Expose
private String description;

public Integer getId() {
return id;
}

public void setId(Integer id) {
this.id = id;
}

public Integer getPencilPoints() {
return pencilPoints;
}

public void setPencilPoints(Integer pencilPoints) {
this.pencilPoints = pencilPoints;
}

public String getPurchaseType() {
return purchaseType;
}

public void setPurchaseType(String purchaseType) {
this.purchaseType = purchaseType;
}

public String getCreatedAt() {
return createdAt;
}

public void setCreatedAt(String createdAt) {
this.createdAt = createdAt;
}

public Object getPaymentAt() {
return paymentAt;
}

public void setPaymentAt(Object paymentAt) {
this.paymentAt = paymentAt;
}

public String getPaymentType() {
return paymentType;
}

public void setPaymentType(String paymentType) {
this.paymentType = paymentType;
}

public String getDescription() {
return description;
}

public void setDescription(String description) {
this.description = description;
}

}
