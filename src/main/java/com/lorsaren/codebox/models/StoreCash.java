/*
 * Holds one priced item as Gson reads it, with every field as a String. It has two detail texts
 * keyed detail_tr and detail_en and two price strings keyed price_tr and price_dolar, all kept as
 * sent. There are only plain getters and setters, so callers choose which detail and price to show
 * and convert prices themselves.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreCash {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("size")
    private String size;
    /**
     * The field names copy the JSON keys with underscores, so the accessors are getDetail_tr and
     * getDetail_en rather than camel case.
     */
    @Expose
    @SerializedName("detail_tr")
    private String detail_tr;
    @Expose
    @SerializedName("detail_en")
    private String detail_en;
    @Expose
    @SerializedName("price_tr")
    private String priceTr;
    @Expose
    @SerializedName("price_dolar")
    private String priceDolar;
    /**
     * Held as sent; nothing here checks that it is present or non-empty.
     */
    @Expose
    @SerializedName("sku")
    private String sku;

    public String getDetail_en() {
        return detail_en;
    }

    public String getDetail_tr() {
        return detail_tr;
    }

    public String getId() { return id; }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPriceDolar() {
        return priceDolar;
    }

    public String getPriceTr() {
        return priceTr;
    }

    public String getSize() {
        return size;
    }

    public String getSku() {return sku;}

    public void setDetail_en(String detail_en) { this.detail_en = detail_en; }

    public void setDetail_tr(String detail_tr) { this.detail_tr = detail_tr; }

    public void setId(String id) { this.id = id; }

    public void setImg(String img) { this.img = img; }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceDolar(String priceDolar) { this.priceDolar = priceDolar; }

    public void setPriceTr(String priceTr) { this.priceTr = priceTr; }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSku(String sku) { this.sku = sku; }

}
