package common.event;

import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: values posted under a name reach every live subscriber of that name, on the
 * main thread.
 */
public final class EventTracker {

    public static final EventTracker INSTANCE = new EventTracker();

    // Each value travels with its event name, so a null value can be posted too
    private final Subject<Pair<String, Object>> subject = PublishSubject.<Pair<String, Object>>create().toSerialized();

    public interface Consumer {
        void accept(Object value);
    }

    /**
     * Each call builds its own filtered stream. The Consumer stays reachable from the singleton
     * until the returned Disposable is disposed.
     */
    public Disposable subscribe(String event, Consumer c) {
        return subject
                .filter(pair -> TextUtils.equals(pair.first, event))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> c.accept(pair.second));
    }

    public void unsubscribe(Disposable d) {
        if (d != null) {
            d.dispose();
        }
    }

    /**
     * Only subscribers live at the moment of posting get the value, because PublishSubject keeps
     * nothing for later ones. toSerialized lets this be called from any thread.
     */
    public void post(String event, Object value) {
        subject.onNext(new Pair<>(event, value));
    }
}
