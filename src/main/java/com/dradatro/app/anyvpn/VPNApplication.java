/*
 * Process-wide startup for the VPN app. It first sets up things common to every process:
 * attribution and analytics, static hooks that point shared VPN and notification code at this
 * app's service, activity and resources, the key-value store, the HTTP client, and version and
 * install-time records. Other work depends on which process is running. Ad configuration and
 * app-open ads load only when ActivityManager reports the package's main process. Server loading,
 * the periodic monitor and the VPN connectors start only when the /proc cmdline name equals the
 * package name. Many steps are guarded by static flags or null checks so they run once per
 * process. Finally, created activities other than MainActivity are tracked in activeActivities.
 */
package com.dradatro.app.anyvpn;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.app.fast.vpn.R;
import com.blinkt.openvpn.core.PRNGFixes;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.dradatro.app.anyvpn.core.PlaceHolderService;
import com.dradatro.app.anyvpn.core.VPNService;
import com.dradatro.app.anyvpn.crypt.Utils;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.tencent.mmkv.MMKV;

import common.util.AppContext;
import app.vpn.core.BlackListLoader;
import app.vpn.core.ObjectFileWriter;
import app.vpn.util.JsonMapper;
import shared.main.app.vpn.AppConstants;
import app.ads.cache.AdConfigStore;
import app.ads.open.OpenAdLoader;
import app.vpn.analytics.Analytics;
import shared.main.app.vpn.backup.BackupConnector;
import app.vpn.connection.LocationLoader;
import shared.main.app.vpn.connection.MonitorTask;
import app.vpn.connection.ServerManager;
import shared.main.app.vpn.connection.ServerRefreshTask;
import app.vpn.connection.VpnConnectionManager;
import shared.main.app.vpn.connector.VpnConnector;
import shared.main.app.vpn.lifecycle.ActivityLifecycleTracker;
import app.vpn.config.AdConfig;
import app.vpn.config.OpenAdConfig;
import app.vpn.config.VpnConfig;
import shared.main.app.vpn.primary.PrimaryConnector;
import app.vpn.data.AppSettings;
import app.vpn.data.RemoteConfig;
import app.vpn.data.ServerListResponse;
import app.module.base.settings.cipher.CipherHolder;
import app.vpn.util.DeviceIdFetcher;
import shared.main.app.vpn.util.http.RequestInterceptor;
import shared.service.vpn.VpnServiceConfig;
import shared.service.vpn.restrictions.RestrictionsMonitor;
import shared.service.vpn.restrictions.RestrictionsReceiver;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.ikev2.android.logic.Ikev2VPNImpl;
import org.ikev2.android.logic.StrongSwanApplication;
import org.ikev2.android.security.Ikev2Config;
import org.json.JSONArray;
import org.json.JSONObject;

public class VPNApplication extends StrongSwanApplication {

    /**
     * This holds every activity created and not yet destroyed, except MainActivity. It is null
     * until onCreate reaches the callback registration at its end.
     */
    public List<Activity> activeActivities;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Adjust is configured for the production environment with logging suppressed, and
        // Adjust.onCreate starts the SDK with that configuration.
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
        config.setLogLevel(LogLevel.SUPRESS);
        Adjust.onCreate(config);

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // These static assignments give shared classes their cipher holder, launch activity,
        // notification icon and colours, and set VPNService as the service class for both the
        // generic and the IKEv2 paths.
        ObjectFileWriter.cryptoKey = new CipherHolder();
        Utils.init(this);
        ObjectFileWriter.activityClass = SplashActivity.class;
        ObjectFileWriter.notificationIconRes = R.drawable
                .ic_status_bar_small;
        ObjectFileWriter.notificationColorRes = R.color.warning_text;
        ObjectFileWriter.foregroundColorRes = R.color.success_text;
        VpnServiceConfig.vpnServiceClass = VPNService.class;
        Ikev2VPNImpl.vpnServiceClass = VPNService.class;

        // This is double-checked locking: the flag is tested again inside the lock, so two threads
        // arriving together load the blacklist only once. loaded is set only after addAll, so it
        // never reports true before the list is filled.
        if (!BlackListLoader.loaded) {
            synchronized (BlackListLoader.class) {
                if (!BlackListLoader.loaded) {
                    List<String> blackList = BlackListLoader.loadBlackList(this);
                    BlackListLoader.blackList.addAll(blackList);
                    BlackListLoader.loaded = true;
                }
            }
        }

        // MMKV must be initialized before any MMKV instance is opened.
        MMKV.initialize(this);
        AppContext.appChannel = AppConstants.appChannel;
        Analytics.InstanceHolder.instance.firebaseAnalytics = FirebaseAnalytics
                .getInstance(this);

        // context is assigned here, so anything reading AppContext.context must run after this
        // line.
        Context context = AppContext.context = getApplicationContext();

        // The device id is fetched on its own thread so onCreate does not block on it.
        new Thread(new DeviceIdFetcher(context)).start();

        // The stored version code defaults to 0 on a first run, and it is rewritten only when it
        // differs from the installed version.
        int currentVerCode = AppContext.getInt("app.ver.code", 0);
        int appVerCode = AppContext.getVersionCode();
        if (currentVerCode != appVerCode) {
            AppContext.put("app.ver.code", AppContext.getVersionCode());
        }

        long installTime = 0;
        // On a first run (stored 0) or the same version, the install time is now. After an
        // upgrade, for example stored 10 and current 11, it is now minus three days. Either way,
        // it is written only when no positive install time exists, so an earlier value is never
        // replaced.
        if (currentVerCode == 0 || currentVerCode == appVerCode) {
            installTime = System.currentTimeMillis();
            if (AppSettings.getInstallTime() <= 0) {
                AppContext.put("app.install.time", installTime);
            }
        } else {
            installTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
            if (AppSettings.getInstallTime() <= 0) {
                AppContext.put("app.install.time", installTime);
            }
        }

        Context applicationContext = getApplicationContext();
        // A single shared client with the request interceptor and 45-second call, connect, read
        // and write limits.
        AppContext.client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(applicationContext))
                .callTimeout(45, TimeUnit.SECONDS)
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .build();

        // The current process name comes from matching this pid in the running-process list. It
        // stays null if the lookup throws or finds no match, and then the main-process block below
        // is skipped.
        String mainProcessName = getPackageName();
        String currentProcessName = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    currentProcessName = appProcess.processName;
                    break;
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        if (TextUtils.equals(mainProcessName, currentProcessName)) {
            AdConfigStore store = AdConfigStore.InstanceHolder.instance;
            // When no stored ad configuration loads, the bundled asset is decrypted, and its
            // "adCfgs" array is mapped to AdConfig objects. Only a non-empty list replaces the
            // store's configs and is saved. Any parse or read failure leaves the store as it was.
            boolean result = store.loadConfigs();
            if (!result) {
                List<AdConfig> list = null;
                InputStream inputStream = null;
                try {
                    inputStream = getAssets().open("source.x");
                    byte[] bytes = Utils.readDecrypted(inputStream);
                    // new String(bytes) uses the platform default charset, which is UTF-8 on
                    // Android.
                    String jsonString = new String(bytes);
                    JSONObject jsonObj = new JSONObject(jsonString);
                    JSONArray jsonArray = jsonObj.getJSONArray("adCfgs");
                    try {
                        list = JsonMapper.fromJsonArray(List.class, AdConfig.class.getName(), jsonArray,
                                null);
                    } catch (Exception ex) {
                        // ignore
                    }
                    if (list != null && !list.isEmpty()) {
                        store.configs = list;
                        AppSettings.saveAdConfigs(list);
                    }
                } catch (Exception e) {
                    // ignore
                } finally {
                    // The asset stream is closed on both the success and the failure path.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }
            }

            OpenAdProvider provider = OpenAdProvider.InstanceHolder.instance;
            provider.context = this;

            // The app-open ad settings come from stored preferences. An empty string, or a parse
            // that yields null, falls back to a default OpenAdConfig, so provider.adConfig is
            // never null.
            String openAdConfig = AppContext.getValue(AppContext.context,
                    "ad_cfgs",
                    "splash_openads_config", "");
            OpenAdConfig adConfig = null;
            if (!TextUtils.isEmpty(openAdConfig)) {
                adConfig = JsonMapper.fromJson(openAdConfig, OpenAdConfig.class);
            }
            if (adConfig == null) {
                adConfig = new OpenAdConfig();
            }
            provider.adConfig = adConfig;

            // Observing ProcessLifecycleOwner delivers app-wide foreground and background events
            // rather than per-activity ones. The inner-class observer is bound to this provider
            // instance.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(provider
                    .new AppLifeCycleObserver());

            provider.adLoader = new OpenAdLoader();
            // The first app-open ad load starts during startup.
            provider.adLoader.load(this);
        }

        // Forces PRNGFixes to load
        byte[] prngFixBytes = PRNGFixes.BUILD_FINGERPRINT_AND_DEVICE_SERIAL;

        // Setup notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only on API 26 and above. Three ids are created with minimum, low and
            // high importance. Creating a channel that already exists does not change its
            // importance.
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            CharSequence name = getString(R.string.channel_name_background);
            NotificationChannel mChannel = new NotificationChannel("openvpn_bg", name,
                    NotificationManager.IMPORTANCE_MIN);
            mChannel.setDescription(getString(R.string.channel_description_background));
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.DKGRAY);
            mNotificationManager.createNotificationChannel(mChannel);

            name = getString(R.string.channel_name_status);
            mChannel = new NotificationChannel("VPN_NOTIFICATION_CHANNEL", name,
                    NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(getString(R.string.channel_description_status));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mNotificationManager.createNotificationChannel(mChannel);

            name = getString(R.string.channel_name_userreq);
            mChannel = new NotificationChannel("openvpn_userreq", name,
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(getString(R.string.channel_description_userreq));
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.CYAN);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // monitor restrictions set via managed configurations
        if (RestrictionsMonitor.instance == null) {
            // The monitor is created lazily the first time.
            RestrictionsMonitor.instance = new RestrictionsMonitor();
        }
        RestrictionsMonitor monitor = RestrictionsMonitor.instance;
        // The registered flag ensures the receiver is registered only once per process.
        // applyRestrictions runs immediately, so current managed restrictions take effect without
        // waiting for a broadcast.
        if (!RestrictionsMonitor.registered) {
            RestrictionsMonitor.registered = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
            registerReceiver(monitor.receiver = new RestrictionsReceiver(monitor), filter);
            monitor.applyRestrictions(this);
        }

        VpnConnectionManager manager = VpnConnectionManager.instance;
        Context vpnContext = getApplicationContext();
        String cmdlineProcessName;
        // The process name is read from /proc once and cached in VpnConnectionManager.processName
        // for later calls.
        if (TextUtils.isEmpty(VpnConnectionManager.processName)) {
            Integer pid = android.os.Process.myPid();
            FileReader reader = null;
            String cmdline = null;
            try {
                // pid is boxed from myPid(), so it is never null and the /proc/<pid>/cmdline path
                // is used.
                String cmdlinePath = pid != null ? "/proc/" + pid + "/cmdline" : "/proc/self/cmdline";
                reader = new FileReader(cmdlinePath);
                // cmdline separates arguments with NUL bytes, and trim() strips trailing ones
                // because they are below U+0020.
                cmdline = new BufferedReader(reader).readLine().trim();
            } catch (Throwable e) {
                // ignore
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
            // A failed read caches "". That never equals the package name, so the VPN block below
            // is skipped.
            cmdlineProcessName = cmdline != null ? cmdline : "";
            VpnConnectionManager.processName = cmdlineProcessName;
        } else {
            cmdlineProcessName = VpnConnectionManager.processName;
        }

        // Servers, location names, the monitor and the connectors are set up only in the process
        // whose name equals the package name.
        if (TextUtils.equals(cmdlineProcessName, vpnContext.getPackageName())) {
            ServerManager serverManager = ServerManager.instance;
            try {
                // The refresh task runs on its own thread while loadServers runs here. Any
                // Throwable is printed rather than allowed to abort startup.
                new Thread(new ServerRefreshTask(serverManager)).start();
                serverManager.loadServers();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            LocationLoader repository = LocationLoader.SingletonHolder.instance;
            try {
                try {
                    // This builds a map from country code to display name, in the default locale,
                    // across all available locales. Entries with an empty country are skipped.
                    // Duplicate codes keep the last locale's name, for example "US" mapped to
                    // "United States".
                    Locale[] availableLocales = Locale.getAvailableLocales();
                    repository.countryNames = new HashMap<>();
                    for (Locale locale : availableLocales) {
                        String country = locale.getCountry();
                        String displayCountry = locale.getDisplayCountry();
                        if (!TextUtils.isEmpty(country)) {
                            repository.countryNames.put(country, displayCountry);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The cached server list is read from the private file "vpn_cfg". Servers are
                // updated only when an object was actually read.
                ServerListResponse vpnCfg = (ServerListResponse) ObjectFileWriter.readObjectFromStream(
                        vpnContext.openFileInput("vpn_cfg"), true);
                // Only the VPN profile config is applied, before the trojan file is read: a missing
                // file throws and is caught below.
                if (vpnCfg != null) {
                    serverManager.updateServers(vpnCfg);
                }
                RemoteConfig trojanCfg = (RemoteConfig) ObjectFileWriter.readObjectFromStream(
                        vpnContext.openFileInput("trojan_vpn_cfg"), true);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The monitor runs immediately and then every 300 seconds, which is five minutes.
            manager.scheduler.scheduleAtFixedRate(new MonitorTask(manager), 0L, 300L, TimeUnit.SECONDS);
            // connectors being null marks the first start in this process. The cached config is
            // used, or else the default one is loaded and saved. It then supplies the OpenVPN
            // profile and the IKEv2 credentials, both tagged with the config version.
            if (manager.connectors == null) {
                try {
                    VpnConfig serverConfig = AppContext.loadCachedConfig(vpnContext);
                    if (serverConfig == null) {
                        serverConfig = AppContext.loadDefaultConfig(vpnContext);
                        AppContext.saveConfig(vpnContext, serverConfig);
                    }
                    if (serverConfig != null) {
                        ObjectFileWriter.importVpnProfile(vpnContext, serverConfig.openVpn.getProfile(),
                                serverConfig.version);
                        VpnConfig.IkeV2Config ikev2Info = serverConfig.ikve2;
                        Ikev2Config.storeRemoteCfg(new Ikev2Config.CA(ikev2Info.ikev_key, serverConfig.username,
                                serverConfig.password, ikev2Info.remote_id), serverConfig.version);
                    }
                } catch (Throwable e) {
                    // ignore
                }
                // The connectors are created even if loading the config failed, with the primary
                // connector placed before the backup.
                manager.connectors = new VpnConnector[]{new PrimaryConnector(), new BackupConnector()};
                manager.startConnectors(vpnContext);
            }
        }

        // onCreate runs on the main thread, so a no-argument Handler is bound to the main Looper.
        // The lock ensures only one instance is ever assigned.
        synchronized (PlaceHolderService.class) {
            if (PlaceHolderService.handler == null) {
                PlaceHolderService.handler = new Handler();
            }
        }

        activeActivities = new ArrayList<>();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (!(activity instanceof MainActivity)) {
                    // MainActivity is never added, so it never appears in activeActivities.
                    activeActivities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove drops only the first matching entry. An activity is added at most once
                // per creation.
                if (activeActivities.contains(activity)) {
                    activeActivities.remove(activity);
                }
            }
        });
    }
}
