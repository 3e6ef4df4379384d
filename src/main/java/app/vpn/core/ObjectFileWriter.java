/*
 * Static helpers for the VPN code: tagged logging, reflection over fields, accessors and
 * constructors, object persistence, external-key signing, device address and proxy lookup, VPN
 * profile import and X.509 certificate parsing. Callers set the public static fields, and other
 * code reads them: the notification fields feed VpnNotifications, and cryptoKey must be non-null
 * before any encrypted read or write. writeObjectToStream and readObjectFromStream form a pair and
 * must use the same switcher value, because the encrypted form wraps the object in an ObjectInfo.
 * signWithExternalKey gets its connection from bindCertificateProvider, which blocks, so both must
 * run off the main thread.
 */
package app.vpn.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.security.KeyChainException;
import android.util.Log;

import com.blinkt.openvpn.VpnProfile;
import com.blinkt.openvpn.api.ExternalCertificateProvider;
import com.blinkt.openvpn.core.ConfigParser;
import com.blinkt.openvpn.core.ExtAuthHelper;
import com.blinkt.openvpn.core.NativeUtils;
import com.blinkt.openvpn.core.ProfileManager;
import com.common.utils.ObjectSerailizeUtils;

import shared.text.builder.util.ConfigStringBuilder;
import app.vpn.util.JsonMapper;
import app.module.base.settings.cipher.CipherHolder;
import app.module.base.settings.prefs.PreferenceStore;
import app.module.base.settings.prefs.SharedPreferenceStore;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

public final class ObjectFileWriter {
    /**
     * This is only null-checked before encrypted reads and writes, because NativeUtils does the
     * actual encryption. It must be assigned before any call with switcher set to true; otherwise
     * reads return null and writes store nothing.
     */
    public static CipherHolder cryptoKey;

    /**
     * Activity that opens when a notification built by VpnNotifications is tapped. The three
     * resource ids below are the small icon and the colours for foreground and ordinary
     * notifications.
     */
    public static Class activityClass;
    public static int notificationIconRes;
    public static int foregroundColorRes;
    public static int notificationColorRes;

    public static String buildTag(String tag) {
        // Every log helper below passes its tag through here, so entries appear under tags such as
        // TransportRuntime.CctTransportBackend.
        return ConfigStringBuilder.concat("TransportRuntime.", tag);
    }

    public static void logDebugFormat(String tag, String format, Object... args) {
        Log.d(buildTag(tag), String.format(format, args));
    }

    /**
     * True only for String and the boxed wrapper classes. Primitive class objects such as
     * int.class give false, because a wrapper class is not assignable from its primitive type.
     */
    public static boolean isSimpleType(Class<?> cls) {
        if (String.class.isAssignableFrom(cls)) {
            return true;
        }
        if (Integer.class.isAssignableFrom(cls)) {
            return true;
        }
        if (Long.class.isAssignableFrom(cls)) {
            return true;
        }
        if (Short.class.isAssignableFrom(cls)) {
            return true;
        }
        if (Byte.class.isAssignableFrom(cls)) {
            return true;
        }
        if (Boolean.class.isAssignableFrom(cls)) {
            return true;
        }
        if (Float.class.isAssignableFrom(cls)) {
            return true;
        }
        if (Double.class.isAssignableFrom(cls)) {
            return true;
        }
        return Character.class.isAssignableFrom(cls);
    }

    public static void logDebug(String tag, String format, Object arg) {
        Log.d(buildTag(tag), String.format(format, arg));
    }


    /**
     * Searches the class itself, then each superclass in turn, so a field declared lower in the
     * hierarchy hides one of the same name higher up. getDeclaredField ignores visibility, so
     * private fields are found too; null is returned once Object is reached without a match.
     */
    public static <T> Field findDeclaredField(Class<T> cls, String fieldName) {
        if (cls.getName().equals(Object.class.getName())) {
            return null;
        }
        Field field = null;
        try {
            field = cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException ignored) {
        }
        return field != null ? field : findDeclaredField(cls.getSuperclass(), fieldName);
    }

    public static void logInfo(String tag, String message) {
        Log.i(buildTag(tag), message);
    }


    /**
     * Collects the declared fields of the class and of every superclass below Object, the class's
     * own fields first: for B extends A, the result is B's fields followed by A's. Called with
     * Object itself it returns null, which the recursion uses as its end marker.
     */
    public static <T> Field[] getAllDeclaredFields(Class<T> cls) {
        if (cls.getName().equals(Object.class.getName())) {
            return null;
        }
        Field[] declaredFields = cls.getDeclaredFields();
        Field[] allDeclaredFields = getAllDeclaredFields(cls.getSuperclass());
        if (allDeclaredFields == null) {
            return declaredFields;
        }
        Field[] fieldArr = new Field[(allDeclaredFields.length + declaredFields.length)];
        System.arraycopy(declaredFields, 0, fieldArr, 0, declaredFields.length);
        System.arraycopy(allDeclaredFields, 0, fieldArr, declaredFields.length, allDeclaredFields.length);
        return fieldArr;
    }

    // Runs the call and follows the redirect each response carries, for at most the given number of attempts
    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(int attempts, TInput backend, Function<TInput, TResult, TException> call, RetryStrategy<TInput, TResult> strategy) throws TException {
        // With attempts below 1 the call runs once and the response is not examined, so the casts
        // below are never reached.
        if (attempts < 1) {
            return call.apply(backend);
        }

        TResult apply = null;
        do {
            apply = call.apply(backend);
            // These casts require the input and result to be HttpRequest and HttpResponse; other types fail
            // with ClassCastException.
            CctTransportBackend.HttpRequest httpRequest = (CctTransportBackend.HttpRequest) backend;
            CctTransportBackend.HttpResponse httpResponse = (CctTransportBackend.HttpResponse) apply;
            URL url = httpResponse.redirectUrl;
            if (url != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", url);
                // The new request keeps the old request's body and API key and only replaces the
                // URL.
                backend = (TInput) new CctTransportBackend.HttpRequest(httpResponse.redirectUrl, httpRequest.requestBody, httpRequest.apiKey);
            } else {
                backend = null;
            }
            // The count drops only when a redirect was found. With attempts = 3 and every response
            // redirecting, three calls run and the third response is returned with its redirect
            // not followed.
            if (backend == null || (attempts = attempts - 1) < 1) {
                return apply;
            }
        } while (backend != null);
        return apply;
    }

    public static void logError(String tag, String message, Throwable th) {
        Log.e(buildTag(tag), message, th);
    }

    /**
     * Reads the app_list string set from the app_list_cfg store. A missing key yields an empty
     * set, and any failure, such as the store not being a SharedPreferenceStore, yields null;
     * VpnAppRouter treats both results as no allow-list.
     */
    public static Set<String> getAppList(Context context) {
        Set<String> stringSet;
        try {
            PreferenceStore store = getAppListStore(context);
            HashSet hashSet = new HashSet();
            stringSet = ((SharedPreferenceStore) store).preferences.getStringSet("app_list", hashSet);
        } catch (Throwable ignored) {
            stringSet = null;
        }

        return stringSet;
    }

    /**
     * The connection is closed when the try block ends, whether signing succeeded or not, and a
     * RemoteException from the provider is rethrown as a KeyChainException.
     */
    public static byte[] signWithExternalKey(Context context, String packageName, String alias, byte[] data) throws KeyChainException, InterruptedException {
        try (ExtAuthHelper.ExternalAuthProviderConnection connection = bindCertificateProvider(context.getApplicationContext(), packageName)) {
            return connection.mService.getSignedData(alias, data);
        } catch (RemoteException e) {
            throw new KeyChainException(e);
        }
    }

    /**
     * Reverses writeObjectToStream and must be given the same switcher value. With switcher set,
     * the stream must hold an ObjectInfo, whose bytes are decrypted and mapped from JSON to the
     * class named inside it. Any failure, including a null cryptoKey or an object of the wrong
     * type, prints the stack trace and returns null.
     */
    public static Object readObjectFromStream(InputStream ips, boolean switcher) {
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            ois = new ObjectInputStream(ips);
            obj = ois.readObject();
            // Closing the ObjectInputStream also closes the given stream, and the later close in
            // finally then has no effect.
            ois.close();
            if (switcher) {
                // The stored object holds encrypted JSON together with the name of its class
                ObjectSerailizeUtils.ObjectInfo info = (ObjectSerailizeUtils.ObjectInfo) obj;
                byte[] encrypted = info.getInfo();
                Objects.requireNonNull(cryptoKey);
                byte[] decrypted = NativeUtils.decryptData(encrypted);
                // new String uses the platform default charset, which matches the getBytes call in
                // writeObjectToStream.
                obj = JsonMapper.fromJson(new String(decrypted), Class.forName(info.getCls()));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            obj = null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ignored) {
                }
            }
        }
        return obj;
    }

    public static PreferenceStore getAppListStore(Context context) {
        // Both the allow-list read by getAppList and the app_black_list read by VpnAppRouter live
        // in this store.
        return SharedPreferenceStore.open(context, "app_list_cfg", false);
    }

    public static ExtAuthHelper.ExternalAuthProviderConnection bindCertificateProvider(Context context, final String packageName) throws KeyChainException, InterruptedException {
        ServiceConnection serviceConnection;
        // onServiceConnected is delivered on the main thread, so blocking that thread in take()
        // below would wait forever for a callback that could never run.
        if (Looper.myLooper() != null && Looper.myLooper() == context.getMainLooper()) {
            throw new IllegalStateException("calling this from your main thread can lead to deadlock");
        }
        // Capacity one: the callback hands over one provider, and the binding thread waits to take
        // it.
        LinkedBlockingQueue<ExternalCertificateProvider> linkedBlockingQueue = new LinkedBlockingQueue<ExternalCertificateProvider>(1);


        serviceConnection = new ServiceConnection() {
            public volatile boolean connected = false;

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Only the first connection is passed on, because a later reconnect would
                // otherwise block on put against the full queue.
                if (!this.connected) {
                    this.connected = true;
                    try {
                        ExternalCertificateProvider provider;
                        if (iBinder == null) {
                            provider = null;
                        } else {
                            // queryLocalInterface returns the provider object itself when the
                            // service runs in this process; otherwise calls go through a Binder
                            // proxy.
                            IInterface localInterface = iBinder.queryLocalInterface("com.blinkt.openvpn.api.ExternalCertificateProvider");
                            provider = localInterface != null && localInterface instanceof ExternalCertificateProvider
                                    ? (ExternalCertificateProvider) localInterface
                                    : new ExternalCertificateProvider.Stub.Proxy(iBinder);
                        }
                        linkedBlockingQueue.put(provider);
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };

        Intent intent = new Intent("com.blinkt.openvpn.api.ExternalCertificateProvider");
        intent.setPackage(packageName);
        // The service is created if it is not running. take() waits with no timeout.
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            return new ExtAuthHelper.ExternalAuthProviderConnection(context, serviceConnection, linkedBlockingQueue.take());
        }
        // bindService returned false, so no callback will come, and waiting on the queue would
        // hang.
        throw new KeyChainException(ConfigStringBuilder.concat("could not bind to external authticator app: ", packageName));
    }

    // Alternates the characters of both strings; the first one may be one character longer
    public static String interleave(String first, String second) {
        // Example: "ace" and "bd" give "abcde"; "ab" and "abc" throw because the first string is
        // shorter.
        if (first.length() - second.length() < 0 || first.length() - second.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        for (int index = 0; index < first.length(); index++) {
            sb.append(first.charAt(index));
            // When the first string is one character longer, its last character has no partner and
            // is appended alone.
            if (second.length() > index) {
                sb.append(second.charAt(index));
            }
        }
        return sb.toString();
    }


    // Walks the synthetic this$ fields up to the enclosing instance of the named class
    public static Object findOuterInstance(Object obj, String className) {
        Object outer = null;
        if (obj == null) {
            return null;
        }
        Class<?> cls = obj.getClass();
        if (cls.getName().equals(Object.class.getName())) {
            return null;
        }
        // Example: for an instance of Outer$Inner$Deeper, the method follows this$ fields to the
        // Inner instance and then to the Outer instance, returning it when className is Outer's
        // name.
        if (cls.getName().equals(className)) {
            return obj;
        }
        Field[] declaredFields = cls.getDeclaredFields();
        int length = declaredFields.length;
        int index = 0;
        while (index < length) {
            Field declaredField = declaredFields[index];
            // Only the runtime class's own fields are checked, and the first this$ field found is
            // the one followed. If reading it fails, outer stays null and the result is null.
            if (!declaredField.getName().contains("this$")) {
                index++;
            } else {
                declaredField.setAccessible(true);
                try {
                    outer = declaredField.get(obj);
                } catch (Exception ignored) {
                }
                return findOuterInstance(outer, className);
            }
        }
        // A class with no this$ field, such as a top-level class or a static nested class that
        // does not match, ends the search with null.
        return null;
    }

    /**
     * Builds an instance of cls and uses obj only as the place to look for an enclosing instance,
     * so obj must be non-null even for top-level classes. Any failure returns null rather than
     * throwing.
     */
    public static Object createInstance(Class<?> cls, Object obj) {
        if (cls == null || obj == null) {
            return null;
        }
        // abstract classes cannot be instantiated
        if ((cls.getModifiers() & Modifier.ABSTRACT) != 0) {
            return null;
        }
        Constructor constructor = null;
        try {
            constructor = cls.getDeclaredConstructor(new Class[0]);
            // No setAccessible call is made, so a constructor that this code cannot access fails
            // here.
            return constructor.newInstance(new Object[0]);
        } catch (Exception e) {
            // a non-static inner class needs its enclosing instance as the constructor argument
            if (constructor == null && cls.isMemberClass()) {
                int modifiers = cls.getModifiers();
                // A static nested class has no enclosing-instance parameter, so there is no other
                // constructor to try.
                if ((modifiers & Modifier.STATIC) != 0) {
                    return null;
                }
                Constructor[] declaredConstructors = cls.getDeclaredConstructors();
                int length = declaredConstructors.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    Constructor candidate = declaredConstructors[index];
                    Class<?>[] parameterTypes = candidate.getParameterTypes();
                    // An inner class's compiled constructor takes the enclosing instance as its
                    // parameter, so a single parameter of the declaring class's type marks its
                    // implicit no-argument constructor.
                    if (parameterTypes.length == 1 && parameterTypes[0].equals(cls.getDeclaringClass())) {
                        try {
                            return candidate.newInstance(findOuterInstance(obj, cls.getDeclaringClass().getName()));
                        } catch (Exception ignored) {
                            return null;
                        }
                    } else {
                        index++;
                    }
                }
            }
            return null;
        }
    }

    public static String getVpnConfigPath(Context context) {
        // The file is vpn.conf, placed directly in the app's cache directory, where the system may
        // delete files when storage runs low.
        return new StringBuilder(context.getCacheDir().getAbsolutePath()).append("/vpn.conf").toString();
    }

    /**
     * Nothing is written when obj or os is null, and os is then left open. Otherwise os is always
     * closed on return, even after a failure, and errors are printed rather than thrown.
     */
    public static void writeObjectToStream(OutputStream os, Object obj, boolean switcher) {
        ObjectOutputStream oos = null;
        if (null == obj || null == os) {
            return;
        }
        try {
            if (switcher) {
                // Stores the object as encrypted JSON together with the name of its class
                String json = JsonMapper.toJson(obj);
                Objects.requireNonNull(cryptoKey);
                byte[] encrypted = NativeUtils.encryptData(json.getBytes());
                ObjectSerailizeUtils.ObjectInfo info = new ObjectSerailizeUtils.ObjectInfo();
                info.setInfo(encrypted);
                // readObjectFromStream loads the class by this stored name to rebuild the object,
                // so the class must be loadable under the same name at read time.
                info.setCls(obj.getClass().getName());
                obj = info;
            }
            oos = new ObjectOutputStream(os);
            oos.writeObject(obj);
            oos.flush();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (Exception ignored) {
            }
            if (null != oos) {
                try {
                    oos.close();
                } catch (Exception ignored) {
                }
            }
        }

    }

    public static Vector<String> getDeviceAddresses(Context context, boolean ipv6) {
        Vector<String> arrayList = new Vector<>();
        ConnectivityManager systemConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemConnectivityManager == null) {
            return arrayList;
        } else {
            for (Network network : systemConnectivityManager.getAllNetworks()) {
                systemConnectivityManager.getNetworkInfo(network);
                LinkProperties linkProperties = systemConnectivityManager.getLinkProperties(network);
                // A network whose capabilities are null is not skipped below, because the checks
                // treat null as having neither transport.
                NetworkCapabilities networkCapabilities = systemConnectivityManager.getNetworkCapabilities(network);
                // skip VPN and cellular networks
                if (!(networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) || !(networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    continue;
                }
                if (linkProperties != null) {
                    for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                        if (linkAddress.getAddress() instanceof Inet4Address && !ipv6) {
                            arrayList.add(linkAddress.toString());
                        } else if (linkAddress.getAddress() instanceof Inet6Address && ipv6) {
                            arrayList.add(linkAddress.toString());
                        }
                    }
                }
            }
            return arrayList;
        }
    }

    /**
     * Returns the public method, declared or inherited, that reads the field (getter true) or
     * writes it, or null when none exists or access is denied. Examples: boolean enabled gives
     * isEnabled; boolean isActive keeps isActive as its getter and gets setActive as its setter;
     * Boolean isActive gives getActive; String name gives getName and setName(String).
     */
    public static Method findAccessorMethod(Class<?> cls, Field field, boolean getter) {
        Method method = null;
        String name = field.getName();
        Class<?> type = field.getType();
        String capitalized;
        if (name != null && !name.equals("")) {
            char first = name.charAt(0);
            char second;
            if (name.length() > 1) {
                second = name.charAt(1);
            } else {
                second = ' ';
            }
            // a name whose second letter is upper case is used unchanged, as in JavaBeans
            if (Character.isLowerCase(first)) {
                // A one-letter name is only upper-cased: x gives X, and so getX.
                if (second == ' ') {
                    capitalized = name.substring(0, 1).toUpperCase();
                } else if (!Character.isUpperCase(second)) {
                    capitalized = name.substring(0, 1).toUpperCase() + name.substring(1);
                } else {
                    // Example: uRL stays uRL, which gives getuRL.
                    capitalized = name;
                }
            } else {
                capitalized = name;
            }
        } else {
            capitalized = null;
        }
        String methodName;
        if (getter) {
            if (type.isAssignableFrom(Boolean.TYPE)) {
                methodName = name.startsWith("is") ? name : ConfigStringBuilder.concat("is", capitalized);
            } else if (type.isAssignableFrom(Boolean.class) && name.startsWith("is") && Character.isUpperCase(name.charAt(2))) {
                methodName = ConfigStringBuilder.newBuilder("get").append(name.substring(2)).toString();
            } else {
                methodName = ConfigStringBuilder.concat("get", capitalized);
            }
        } else {
            methodName = ConfigStringBuilder.concat("set", capitalized);
            if ((type.isAssignableFrom(Boolean.TYPE) || type.isAssignableFrom(Boolean.class)) && name.startsWith("is")) {
                String substring = name.substring(2);
                if (Character.isUpperCase(substring.charAt(0))) {
                    methodName = ConfigStringBuilder.concat("set", substring);
                }
            }
        }
        try {
            // A setter matches only if its parameter has exactly the field's declared type.
            method = getter ? cls.getMethod(methodName, new Class[0]) : cls.getMethod(methodName, field.getType());
        } catch (NoSuchMethodException | SecurityException ignored) {
        }
        return method;
    }

    /**
     * Imports only when ProfileManager's profile map is null or empty. Once a profile exists, later
     * config and version values are ignored. Failures are printed, not thrown.
     */
    public static void importVpnProfile(Context context, String config, int version) {
        try {
            HashMap<String, VpnProfile> map = ProfileManager.getInstance(context).profiles;
            // A null map and an empty map both count as having no profiles.
            boolean hasProfiles = map != null && map.values().size() > 0;
            VpnProfile vpnProfile;
            if (!hasProfiles) {
                byte[] configBytes = config.getBytes();
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(configBytes);
                ConfigParser configParser = new ConfigParser();
                try {
                    configParser.parseConfig(new InputStreamReader(byteArrayInputStream));
                    vpnProfile = configParser.convertProfile();
                } catch (IOException | ConfigParser.ConfigParseError e) {
                    e.printStackTrace();
                    vpnProfile = null;
                }
                // The version passed in is stamped on the parsed profile. The profile is then
                // stored under its UUID string, and the list and the profile itself are saved.
                vpnProfile.mVersion = version;
                ProfileManager.getInstance(context).profiles.put(vpnProfile.getUUID().toString(), vpnProfile);
                ProfileManager.getInstance(context).saveProfileList(context);
                ProfileManager.getInstance(context).saveProfile(context, vpnProfile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Turns on the system proxy property for the whole process, then asks the default
     * ProxySelector. The first proxy with an address is returned; DIRECT entries have none and are
     * skipped, so null means a direct connection.
     */
    public static Proxy getSystemProxy(URL url) throws URISyntaxException {
        System.setProperty("java.net.useSystemProxies", "true");
        List<Proxy> select = ProxySelector.getDefault().select(url.toURI());
        if (select != null) {
            for (Proxy proxy : select) {
                if (proxy.address() != null) {
                    return proxy;
                }
            }
        }
        return null;
    }

    /**
     * ISO-8859-1 maps each byte to one char and back, so the content passes through the String
     * unchanged. Splitting removes the marker, so each piece after the first (the text before the
     * first marker) gets it back before parsing. Parse errors surface as AssertionError.
     */
    public static Collection<X509Certificate> parseCertificates(byte[] data) {
        try {
            Vector vector = new Vector();
            String text = new String(data, "iso8859-1");
            String[] split = text.split("-----BEGIN CERTIFICATE-----");
            // Starting at index 1 skips the text before the first marker, so data with no marker
            // gives an empty collection.
            for (int index = 1; index < split.length; index++) {
                String pem = "-----BEGIN CERTIFICATE-----" + split[index];
                vector.addAll(CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(pem.getBytes("iso8859-1"))));
            }
            return vector;
        } catch (CertificateException e) {
            throw new AssertionError(e);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }

    }

    // Reads the certificates embedded in the given text, or the one in the file of that name
    public static Certificate[] loadCertificates(String source) throws FileNotFoundException, CertificateException {
        Certificate[] certificateArr;
        CertificateFactory instance = CertificateFactory.getInstance("X.509");
        Vector vector = new Vector();
        // VpnProfile.isEmbedded decides between the two forms; the file branch reads exactly one
        // certificate.
        if (VpnProfile.isEmbedded(source)) {
            int indexOf = source.indexOf("-----BEGIN CERTIFICATE-----");
            do {
                // With no marker present, indexOf is -1 and parsing starts at offset 0. Each pass
                // parses the first certificate from the current marker onward, then searches for
                // the next marker after it. Example: markers at offsets 10 and 900 give two
                // passes, and the search past 900 returns -1, which ends the loop.
                int max = Math.max(0, indexOf);
                vector.add(instance.generateCertificate(new ByteArrayInputStream(source.substring(max).getBytes())));
                indexOf = source.indexOf("-----BEGIN CERTIFICATE-----", max + 1);
            } while (indexOf > 0);
            certificateArr = new Certificate[vector.size()];
            vector.toArray(certificateArr);
        } else {
            certificateArr = new Certificate[]{instance.generateCertificate(new FileInputStream(source))};
        }


        return certificateArr;
    }
}
