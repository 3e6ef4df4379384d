package app.module.base.settings.prefs;

/**
 * A named preference file.
 */
public interface PreferenceStore {

    Editor edit();

    /**
     * Has no methods; an implementation carries its own editor.
     */
    interface Editor {
    }
}
