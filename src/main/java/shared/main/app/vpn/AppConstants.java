package shared.main.app.vpn;

/**
 * The app's build constants and remote addresses.
 */
public final class AppConstants {

    // distribution channel
    public static String appChannel = "google";

    // tried in order until one answers with a server list
    public static String[] serverListUrls = new String[0];

    // IP lookup answering in the ipinfo.io shape (ip, loc, city, region, country, org, postal)
    public static String ipLookupUrl = "https://ipinfo.io/json";
}
