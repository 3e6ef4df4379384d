/*
 * Connect-mode base whose constructor passes a null fragment to the parent.
 */
package app.ui.callbacks;

public abstract class DefaultConnectMode extends ConnectModeBase {

    protected DefaultConnectMode() {
        super(null);
    }
}
