/*
 * Forwards lifecycle events to AppLifeCycleObserver.onStart. The pass made for any event is
 * ignored. For ON_START, onStart is called once, and a logger, when one is given, blocks a
 * repeated call for the same dispatch.
 */
package com.dradatro.app.anyvpn.ads.provider;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenAdProvider_AppLifeCycleObserver_LifecycleAdapter implements GeneratedAdapter {
  public final OpenAdProvider.AppLifeCycleObserver mReceiver;

  public OpenAdProvider_AppLifeCycleObserver_LifecycleAdapter(OpenAdProvider.AppLifeCycleObserver receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // skip if onStart was already dispatched for this event
      if (hasLogger && !logger.approveCall("onStart", 1)) {
        return;
      }
      // With no logger, every ON_START reaches onStart.
      mReceiver.onStart();
    }
  }
}
