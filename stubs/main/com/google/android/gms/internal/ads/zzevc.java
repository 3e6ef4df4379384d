// Stand-in for Google Mobile Ads internals (not served here): the per-format preload settings x72
// builds from its flags. It only keeps what it is given.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzevc {
    public final Context context;
    public final zzeuz format;
    public final int a;
    public final int b;
    public final int c;
    public final String d;
    public final String e;
    public final String f;

    public zzevc(Context context, zzeuz format, int a, int b, int c, String d, String e, String f) {
        this.context = context;
        this.format = format;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
