/*
 * Describes one purchasable item that Gson reads from JSON, plus two display prices that the app
 * sets afterwards through setPrice and setReducedPrice. The order of those two calls matters,
 * because setPrice pads its value only when a reduced price is already stored. Several primitive
 * fields are exposed through boxed getters, so those getters never return null.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("gold")
    private Integer gold;

    @Expose
    @SerializedName("tip")
    private Integer tip;

    @Expose
    @SerializedName("info")
    private String info;

    @Expose
    @SerializedName("img_url")
    private String imgUrl;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("is_reduced")
    private boolean isReduced;

    @Expose
    @SerializedName("is_game")
    private Boolean isGame;

    @Expose
    @SerializedName("reduced_count")
    private Integer reducedCount;

    @Expose
    @SerializedName("on_stock")
    private Boolean onStock;

    @Expose
    @SerializedName("normal_stock")
    private Integer normalStock;

    @Expose
    @SerializedName("cash_stock")
    private Integer cashStock;

    @Expose
    @SerializedName("is_subs")
    private boolean isSubs;

    @Expose
    @SerializedName("sku")
    private String sku;

    @Expose
    @SerializedName("sku_reduced")
    private String skuReduced;

    @Expose
    @SerializedName("block")
    private boolean block;

    @Expose
    @SerializedName("block_hour")
    private int blockHour;

    private String price;

    private String reducedPrice;


    /**
     * Gson calls this no-arg constructor before filling fields, so these defaults hold for any key
     * the JSON leaves out.
     */
    public Product() {
        this.isReduced=false;
        this.price=null;
        this.reducedPrice=null;
    }

    public Boolean getBlock() {
        return block;
    }

    public int getBlockHour() {
        return blockHour;
    }

    public Integer getCashStock() {
        return cashStock;
    }

    public Integer getGold() {
        return gold;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfo() {
        return info;
    }

    public Boolean getIsGame() {
        return isGame;
    }

    public Boolean getIsReduced() {
        return isReduced;
    }

    public Integer getNormalStock() {
        return normalStock;
    }

    public Boolean getOnStock() {
        return onStock;
    }

    public String getPrice() {
        return price;
    }

    public Integer getReducedCount() {
        return reducedCount;
    }

    public String getReducedPrice() {
        return reducedPrice;
    }

    public String getSku() {
        return sku;
    }

    public String getSkuReduced() {
        return skuReduced;
    }

    public Integer getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public Boolean isSubs() {
        return isSubs;
    }

    /**
     * Unboxes into the primitive block field, so passing null throws NullPointerException.
     */
    public void setBlock(Boolean block) {
        this.block = block;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Call setReducedPrice first. With a reduced price already stored, a non-null price gets one
     * space on each side, so "9.99" becomes " 9.99 "; otherwise it is stored unchanged. Calling
     * this again with an already padded value pads it again.
     */
    public void setPrice(String price) {
        if(price!=null){
            if(this.reducedPrice!=null){
                price = " "+price+" ";
            }
        }
        this.price = price;
    }

    public void setReducedPrice(String reducedPrice) {
        this.reducedPrice = reducedPrice;
    }
}
