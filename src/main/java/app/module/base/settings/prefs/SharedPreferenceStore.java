/*
 * Opens a named SharedPreferences file behind PreferenceStore and wraps each edit session in a
 * DefaultEditor.
 */
package app.module.base.settings.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PreferenceStore over a private SharedPreferences file.
 */
public class SharedPreferenceStore implements PreferenceStore {

    public SharedPreferences preferences;

    /**
     * multiProcess opens the file with MODE_MULTI_PROCESS.
     */
    public static PreferenceStore open(Context c, String name, boolean multiProcess) {
        SharedPreferenceStore store = new SharedPreferenceStore();
        // Without the multi-process flag the file is opened in MODE_PRIVATE.
        store.preferences = c.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        return store;
    }

    @Override
    public PreferenceStore.Editor edit() {
        // Each call wraps a fresh SharedPreferences editor, so two Editors do not share pending
        // changes.
        return new DefaultEditor(preferences.edit());
    }

    public static class DefaultEditor implements PreferenceStore.Editor {
        public SharedPreferences.Editor editor;

        public DefaultEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }
    }
}
