/*
 * Holds a block of numeric settings and feature flags that Gson fills from a JSON object, matching
 * each field to the key in its @SerializedName. Callers only read it: there are getters and no
 * setters, so every value comes from deserialization. Boxed Integer and Boolean fields stay null
 * when their key is absent or null. The five primitive boolean offer fields fall back to false
 * instead.
 */
package com.lorsaren.codebox.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Odul {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("server_time")
    private Integer serverTime;
    @Expose
    @SerializedName("admob_reward")
    private Integer admobReward;
    @Expose
    @SerializedName("admob_interstitial")
    private Integer admobInterstitial;
    @Expose
    @SerializedName("interstitial")
    private Integer interstitial;
    @Expose
    @SerializedName("reward_video")
    private Integer rewardVideo;
    @Expose
    @SerializedName("referans_eden")
    private Integer referansEden;
    @Expose
    @SerializedName("referans_edilen")
    private Integer referansEdilen;
    @Expose
    @SerializedName("cark_ads_view")
    private Integer carkAdsView;
    @Expose
    @SerializedName("cark_play_hak")
    private Integer carkPlayHak;
    @Expose
    @SerializedName("cark_add")
    private Integer carkAdd;
    @Expose
    @SerializedName("quiz_ads_view")
    private Integer quizAdsView;
    @Expose
    @SerializedName("quiz_reward")
    private Integer quizReward;
    @Expose
    @SerializedName("quiz_add")
    private Integer quizAdd;
    /**
     * The btn_ flags are boxed, so getBtnApp and the others can return null. A caller that tests
     * one in a plain if unboxes it, which needs the key to be present in the JSON.
     */
    @Expose
    @SerializedName("btn_app")
    private Boolean btnApp;
    @Expose
    @SerializedName("btn_tips")
    private Boolean btnTips;
    @Expose
    @SerializedName("btn_pass_decode")
    private Boolean btnPassDecode;
    @Expose
    @SerializedName("btn_gg_machine")
    private Boolean btnGgMachine;
    @Expose
    @SerializedName("btn_quiz")
    private Boolean btnQuiz;
    @Expose
    @SerializedName("btn_slot")
    private Boolean btnSlot;
    @Expose
    @SerializedName("btn_number")
    private Boolean btnNumber;
    @Expose
    @SerializedName("btn_wheel")
    private Boolean btnWheel;
    @Expose
    @SerializedName("btn_store")
    private Boolean btnStore;
    /**
     * Unlike the btn_ flags above, this field and the four offer_ fields are primitive. Gson
     * leaves them false when the key is missing or null, so their is getters never return null.
     */
    @Expose
    @SerializedName("btn_offer")
    private boolean btn_offer;
    @Expose
    @SerializedName("offer_adjoe")
    private boolean offer_adjoe;
    @Expose
    @SerializedName("offer_ayet")
    private boolean offer_ayet;
    @Expose
    @SerializedName("offer_manra")
    private boolean offer_manra;
    @Expose
    @SerializedName("offer_toro")
    private boolean offer_toro;
    /**
     * Read as a 32-bit Integer. A JSON number outside the int range makes Gson fail the whole
     * parse.
     */
    @Expose
    @SerializedName("version_code")
    private Integer versionCode;
    /**
     * Kept as the raw string from the response; nothing here parses or validates it.
     */
    @Expose
    @SerializedName("app_url")
    private String appUrl;

    public Integer getAdmobInterstitial() {
        return admobInterstitial;
    }

    public Integer getAdmobReward() {
        return admobReward;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public Boolean getBtnApp() {
        return btnApp;
    }

    public Boolean getBtnGgMachine() {
        return btnGgMachine;
    }

    public Boolean getBtnNumber() {
        return btnNumber;
    }

    public Boolean getBtnPassDecode() {
        return btnPassDecode;
    }

    public Boolean getBtnQuiz() {
        return btnQuiz;
    }

    public Boolean getBtnSlot() {
        return btnSlot;
    }

    public Boolean getBtnStore() {
        return btnStore;
    }

    public Boolean getBtnTips() {
        return btnTips;
    }

    public Boolean getBtnWheel() {
        return btnWheel;
    }

    public Integer getCarkAdd() {
        return carkAdd;
    }

    public Integer getCarkAdsView() {
        return carkAdsView;
    }

    public Integer getCarkPlayHak() {
        return carkPlayHak;
    }

    public Integer getId() {
        return id;
    }

    public Integer getInterstitial() {
        return interstitial;
    }

    public Integer getQuizAdd() {
        return quizAdd;
    }

    public Integer getQuizAdsView() {
        return quizAdsView;
    }

    public Integer getQuizReward() {
        return quizReward;
    }

    public Integer getReferansEden() {
        return referansEden;
    }

    public Integer getReferansEdilen() {
        return referansEdilen;
    }

    /**
     * Returned exactly as deserialized; nothing here adjusts it against local time.
     */
    public Integer getServerTime() {
        return serverTime;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public boolean isBtn_offer() {
        return btn_offer;
    }

    public boolean isOffer_adjoe() {
        return offer_adjoe;
    }

    public boolean isOffer_ayet() {
        return offer_ayet;
    }

    public boolean isOffer_manra() {
        return offer_manra;
    }

    public boolean isOffer_toro() {
        return offer_toro;
    }

}
