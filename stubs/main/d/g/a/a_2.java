// Stand-in for the skeleton-screen library (not served here): ViewReplacer, under the obfuscated
// name the app calls. It keeps the source view, its parent, layout params, index and id, so the
// caller can swap a loading view in and the source back.
package d.g.a;

import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    public static final String a = "ViewReplacer";

    // source view
    public final View b;
    // loading view
    public View c;
    // view now in place
    public View d;
    // source parent, found on the first swap
    public ViewGroup e;
    public final ViewGroup.LayoutParams f;
    // index of the source in its parent
    public int g;
    public final int h;

    public a_2(View source) {
        b = d = source;
        f = source.getLayoutParams();
        h = source.getId();
    }
}
