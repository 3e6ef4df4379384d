/*
 * Resizes the left compound icon of each text item inside the first LinearLayoutCompat child of
 * the observed view group to a 32 dp square. It runs on layout changes until at least one text
 * item is found, then unregisters itself. Any failure, such as a view that is not a ViewGroup, is
 * swallowed silently.
 */
package app.ui.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

import common.util.AppContext;

public class CompoundIconLayoutListener implements View.OnLayoutChangeListener {

    public CompoundIconLayoutListener(MainActivity activity) {
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            ViewGroup group = (ViewGroup) v;
            LinearLayoutCompat layoutCompat = null;
            // Only the first LinearLayoutCompat child is used; later ones are ignored.
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View view = group.getChildAt(i);
                if (view instanceof LinearLayoutCompat) {
                    layoutCompat = (LinearLayoutCompat) view;
                    break;
                }
            }

            boolean removed = false;
            if (layoutCompat != null) {
                for (int i = 0, count = layoutCompat.getChildCount(); i < count; i++) {
                    View view = layoutCompat.getChildAt(i);
                    if (view instanceof TextView) {
                        // Set for any TextView, even one without a left icon, so a single text
                        // item is enough to end further layout callbacks.
                        removed = true;
                        TextView item = (TextView) view;
                        Drawable[] drawables = item.getCompoundDrawables();
                        Drawable leftIcon = drawables[0];
                        if (leftIcon != null) {
                            int size = AppContext.dpToPx(32);
                            leftIcon.setBounds(0, 0, size, size);
                        }
                        // setCompoundDrawables takes each drawable's current bounds, so passing
                        // the same drawables back makes the new 32 dp bounds take effect.
                        item.setCompoundDrawables(drawables[0],
                                drawables[1], drawables[2], drawables[3]);
                    }
                }
            }
            // If no text item was found, the listener stays attached and retries on the next
            // layout pass.
            if (removed) group.removeOnLayoutChangeListener(this);
        } catch (Throwable e) {
        }
    }
}
