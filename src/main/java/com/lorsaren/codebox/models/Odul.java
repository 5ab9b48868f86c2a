package com.lorsaren.codebox.models;

import e7.a_2;
import e7.c;

/**
 * Settings and reward values for the app. The Integer and Boolean fields stay null until they are
 * set, so unboxing them (for example in an if) throws a NullPointerException. The primitive
 * boolean fields default to false instead.
 */
public class Odul {

    /**
     * Null until set, like every wrapper field here.
     */
    @a_2
    @c("id")
    private Integer id;
    /**
     * Held as an Integer, so its range is limited to a 32-bit int.
     */
    @a_2
    @c("server_time")
    private Integer serverTime;
    @a_2
    @c("admob_reward")
    private Integer admobReward;
    @a_2
    @c("admob_interstitial")
    private Integer admobInterstitial;
    @a_2
    @c("interstitial")
    private Integer interstitial;
    @a_2
    @c("reward_video")
    private Integer rewardVideo;
    @a_2
    @c("referans_eden")
    private Integer referansEden;
    @a_2
    @c("referans_edilen")
    private Integer referansEdilen;
    @a_2
    @c("cark_ads_view")
    private Integer carkAdsView;
    @a_2
    @c("cark_play_hak")
    private Integer carkPlayHak;
    @a_2
    @c("cark_add")
    private Integer carkAdd;
    @a_2
    @c("quiz_ads_view")
    private Integer quizAdsView;
    @a_2
    @c("quiz_reward")
    private Integer quizReward;
    @a_2
    @c("quiz_add")
    private Integer quizAdd;
    /**
     * The btn flags are Boolean, so each one can be true, false or null. Compare them with
     * Boolean.TRUE.equals(...) rather than unboxing them.
     */
    @a_2
    @c("btn_app")
    private Boolean btnApp;
    @a_2
    @c("btn_tips")
    private Boolean btnTips;
    @a_2
    @c("btn_pass_decode")
    private Boolean btnPassDecode;
    @a_2
    @c("btn_gg_machine")
    private Boolean btnGgMachine;
    @a_2
    @c("btn_quiz")
    private Boolean btnQuiz;
    @a_2
    @c("btn_slot")
    private Boolean btnSlot;
    @a_2
    @c("btn_number")
    private Boolean btnNumber;
    @a_2
    @c("btn_wheel")
    private Boolean btnWheel;
    @a_2
    @c("btn_store")
    private Boolean btnStore;
    /**
     * Unlike the btn fields above, this field and the offer flags are primitive. They read false
     * when unset, never null.
     */
    @a_2
    @c("btn_offer")
    private boolean btn_offer;
    @a_2
    @c("offer_adjoe")
    private boolean offer_adjoe;
    @a_2
    @c("offer_ayet")
    private boolean offer_ayet;
    @a_2
    @c("offer_manra")
    private boolean offer_manra;
    @a_2
    @c("offer_toro")
    private boolean offer_toro;
    /**
     * Null until set. Check for null before comparing it with an int.
     */
    @a_2
    @c("version_code")
    private Integer versionCode;
    @a_2
    @c("app_url")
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

    /**
     * This can return null, so unboxing the result directly can throw.
     */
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

    public Integer getServerTime() {
        return serverTime;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    /**
     * Never null. Returns false when the value was never set.
     */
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
