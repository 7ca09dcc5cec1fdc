// Stand-in for the ad SDK's in-app purchase record (the SDK is not part of this project): a holder.
package com.tellalin.sdk.models;

import com.tellalin.sdk.enums.IAPStoreType;

public class InAppPurchaseDetail {

    private String productId;
    private double price;
    private String currencyCode;
    private String title;
    private String description;
    private String purchaseData;
    private String purchaseSignature;
    private IAPStoreType purchaseStore;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public void setPurchaseSignature(String purchaseSignature) {
        this.purchaseSignature = purchaseSignature;
    }

    public void setPurchaseStore(IAPStoreType purchaseStore) {
        this.purchaseStore = purchaseStore;
    }

    public String getProductId() {
        return productId;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public IAPStoreType getPurchaseStore() {
        return purchaseStore;
    }
}
