// Stand-in for Google Mobile Ads internals (not served here): a loader's configuration, holding
// the format settings x72 built (null for other formats).
package d.i.a.d.g.a;

import com.google.android.gms.internal.ads.zzevc;

public final class n72 {
    public final zzevc a;

    public n72(zzevc settings) {
        this.a = settings;
    }
}
