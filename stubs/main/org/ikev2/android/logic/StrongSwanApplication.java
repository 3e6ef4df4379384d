// Stand-in for strongSwan's Android application class (not served here): a plain Application
// with no native library to load.
package org.ikev2.android.logic;

import android.app.Application;

public class StrongSwanApplication extends Application {
}
