/*
 * Toolbar navigation listener that routes the up arrow through onBackPressed, so it takes the same
 * exit-ad path as the system back key.
 */
package app.ui.helpers;

import android.view.View;

public final class ToolbarBackListener implements View.OnClickListener {
    public final CommonTitleActivity activity;

    public ToolbarBackListener(CommonTitleActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
