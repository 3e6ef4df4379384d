// Stand-in for the skeleton-screen library (not served here): ViewSkeletonScreen and its Builder,
// under the obfuscated names the app calls. It only carries the settings; SmallNativeAdFragment
// does the show/hide itself with the ViewReplacer in b_4.
package d.g.a;

import android.view.View;

public class c_2 {
    public static final String a = "ViewSkeletonScreen";

    public final d.g.a.a_2 b_4;
    public final View c;
    public final int d;
    public final int e;
    public final boolean f;
    public final int g;
    public final int h;

    public c_2(a_2 builder, Object unused) {
        c = builder.a;
        d = builder.b_4;
        e = builder.d;
        f = builder.c;
        g = builder.e;
        h = builder.f;
        b_4 = new d.g.a.a_2(builder.a);
    }

    public static class a_2 {
        // the view the skeleton stands in for
        public final View a;
        // skeleton layout
        public int b_4;
        // shimmer on
        public boolean c;
        // shimmer colour
        public int d;
        // shimmer duration (ms)
        public int e;
        // shimmer angle
        public int f;

        public a_2(View view) {
            a = view;
        }
    }
}
