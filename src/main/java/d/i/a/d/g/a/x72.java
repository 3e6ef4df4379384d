/*
 * Keeps one w72 loader per zzeuz ad format, created lazily. On the first request for a format, it
 * reads six settings through ul.a.d.a, using aq keys specific to Rewarded, Interstitial or
 * AppOpen. It wraps those settings in a zzevc, then an n72, and pairs that config with an e82
 * built from the caller's listener and callback.
 */
package d.i.a.d.g.a;

import android.content.Context;

import com.google.android.gms.internal.ads.zzeuz;
import com.google.android.gms.internal.ads.zzevc;

import java.util.HashMap;

public final class x72 {
    /**
     * Cache keyed by format; this class only ever adds entries, never removes them.
     */
    public final HashMap<zzeuz, w72<? extends vq0>> a = new HashMap<>();

    // Returns the cached loader for the format, building it on first request.
    public final <AdT extends vq0> w72<AdT> a(zzeuz adFormat, Context context, i72 listener, r22<AdT> adRequestCallback) {
        zzevc formatConfig;
        w72<? extends vq0> adLoader = a.get(adFormat);

        if (adLoader == null) {
            formatConfig = null;

            // Each branch reads three ints then three strings; only the aq keys differ between
            // formats.
            if (adFormat == zzeuz.Rewarded) {
                int rV = ul.a.d.a(aq.V3).intValue();
                int rP = ul.a.d.a(aq.b4).intValue();
                int rR = ul.a.d.a(aq.d4).intValue();
                String rA = ul.a.d.a(aq.f4);
                String rT = ul.a.d.a(aq.X3);
                String rbF = ul.a.d.a(aq.Z3);
                formatConfig = new zzevc(context, adFormat, rV, rP, rR, rA, rT, rbF);
            } else if (adFormat == zzeuz.Interstitial) {
                int iV = ul.a.d.a(aq.W3).intValue();
                int iP = ul.a.d.a(aq.c4).intValue();
                int iR = ul.a.d.a(aq.e4).intValue();
                String iA = ul.a.d.a(aq.g4);
                String iT = ul.a.d.a(aq.Y3);
                String ibF = ul.a.d.a(aq.a4);
                formatConfig = new zzevc(context, adFormat, iV, iP, iR, iA, iT, ibF);
            } else if (adFormat == zzeuz.AppOpen) {
                int aV = ul.a.d.a(aq.j4).intValue();
                int aP = ul.a.d.a(aq.l4).intValue();
                int aR = ul.a.d.a(aq.m4).intValue();
                String aA = ul.a.d.a(aq.h4);
                String aT = ul.a.d.a(aq.i4);
                String abF = ul.a.d.a(aq.k4);
                formatConfig = new zzevc(context, adFormat, aV, aP, aR, aA, aT, abF);
            }
            // Any other format reaches here with formatConfig still null.
            n72 adLoaderConfig = new n72(formatConfig);
            w72<? extends vq0> adLoader2 = new w72<>(adLoaderConfig, new e82<>(adLoaderConfig, listener, adRequestCallback));
            a.put(adFormat, adLoader2);
            // The loader keeps the first caller's listener and callback; later calls for this
            // format get the cached loader, and their arguments go unused.
            return (w72<AdT>) adLoader2;
        }
        return (w72<AdT>) adLoader;
    }
}
