/*
 * Holds the server endpoint addresses the client calls. Nearly all of them derive from two base
 * URLs, which can be overridden with the system properties codebox.gameUrl and codebox.apiUrl.
 */
package app.server;

public class ApiUrls {
    public static String gameUrl = System.getProperty("codebox.gameUrl", "https://game.sample-host.example");
    /**
     * The default ends with a slash, so an override set through codebox.apiUrl needs one too, or
     * the derived paths join without a separator.
     */
    public static String apiUrl = System.getProperty("codebox.apiUrl", "https://api.sample-host.example/");
    /**
     * These fields are static initializers computed once, in order, when the class loads, so
     * assigning apiUrl later does not update apiPathUrl or the endpoints built from it.
     */
    public static String apiPathUrl = apiUrl + "api/";
    public static String syncUrl = apiPathUrl + "gpSync";
    public static String registerUrl = apiPathUrl + "register";
    public static String productCodesUrl = apiPathUrl + "getProductCodes";
    public static String productsUrl = apiPathUrl + "getProducts";
    public static String buyProductUrl = apiPathUrl + "buyProduct";
    public static String setSubsUrl = apiPathUrl + "setSubs";
    public static String userMessageUrl = apiPathUrl + "getUserMessage";
    public static String appConfigUrl = apiPathUrl + "appConfig";
    public static String collectMachineUrl = apiPathUrl + "collectMachine";
    public static String passDecodesUrl = apiPathUrl + "getPassDecodes";
    public static String passDecodeTryUrl = apiPathUrl + "passDecodeTry";
    public static String passDecodeUrl = apiPathUrl + "getPassDecode";
    public static String illegalAppsUrl = apiPathUrl + "getIllegalApps";
    public static String referenceUrl = apiPathUrl + "getReference";
    public static String addReferenceUrl = apiPathUrl + "addReference";
    public static String checkRewardUrl = apiPathUrl + "checkReward";
    public static String userExtrasUrl = apiPathUrl + "getUserExtras";
    public static String collectUserExtraUrl = apiPathUrl + "collectUserExtra";
    public static String ironSourceIdUrl = apiPathUrl + "ironSourceId";
    public static String storeUrl = apiPathUrl + "getStore";
    public static String machinesUrl = apiPathUrl + "getMachines";
    public static String buyMachineUrl = apiPathUrl + "buyMachine";

    /**
     * Machine images come from apiUrl, not apiPathUrl; for id 7 the result is apiUrl followed by
     * imgs/machines/7.png.
     */
    public static String getMachineImageUrl(int _id) {
        return apiUrl + "imgs/machines/" + _id + ".png";
    }
}
