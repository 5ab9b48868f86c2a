/*
 * Holds the addresses of PHP endpoints and static assets, most of them built from ApiUrls.apiUrl,
 * plus a set of fixed string keys that are not URLs.
 */
package app.server;

public class WebUrls {
    /**
     * Computed from ApiUrls.apiUrl when this class initializes, so an apiUrl override given
     * through its system property also moves every endpoint built on phpBaseUrl.
     */
    public static String phpBaseUrl = ApiUrls.apiUrl + "_GiftGame/mobileApi/";
    public static String appsUrl = phpBaseUrl + "get_apps_2.php";
    public static String bestGoldUrl = phpBaseUrl + "best_gold.php";
    public static String appControlUrl = phpBaseUrl + "app_control.php";
    public static String refTop5Url = phpBaseUrl + "ref_top5.php";
    public static String adminDcUrl = phpBaseUrl + "admin_dc.php";
    public static String adminLogsUrl = phpBaseUrl + "admin_logs.php";
    public static String purchaseHistoryUrl = phpBaseUrl + "purchase_history.php";
    /**
     * The policy pages, the image addresses and updateUuidUrl are fixed strings, so they ignore
     * the codebox.apiUrl override.
     */
    public static String policyTrUrl = "https://api.sample-host.example/policy/tr.html";
    public static String policyEnUrl = "https://api.sample-host.example/policy/en.html";
    public static String adminUserDetailUrl = phpBaseUrl + "admin_userdetail.php";
    public static String luckyImageUrl = "https://api.sample-host.example/img/ens/lucky.png";
    public static String harryImageUrl = "https://api.sample-host.example/img/ens/harry.png";
    public static String productionImageUrl = "https://api.sample-host.example/img/ens/production.png";
    public static String leaderImageUrl = "https://api.sample-host.example/img/ens/leader.png";
    public static String robinImageUrl = "https://api.sample-host.example/img/ens/robin.png";
    public static String updateUuidUrl = "https://api.sample-host.example/_GiftGame/mobileApi/update_UUID.php";

    /**
     * Plain keys rather than addresses; all five share the extra_ prefix.
     */
    public static String wheelExtraKey = "extra_wheel";
    public static String offerExtraKey = "extra_offer";
    public static String refExtraKey = "extra_ref";
    public static String machineExtraKey = "extra_machine";
    public static String dailyExtraKey = "extra_daily";
}
