/*
 * Fans out interstitial events from one shared adapter object to the parts of an app that want
 * them. Load outcomes go to every live registered load listener. Start, click, close, reward and
 * show-failure events go only to the listener most recently passed to show, which is dropped after
 * a close. All listeners are held through weak references, so registering one does not keep it
 * alive, and dead entries are purged during the next load notification.
 */
package com.solrivia.ads.mediation.interstitialads;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class SingleListenerAdapterBase {

    protected static SingleListenerAdapterBase instance;
    private WeakReference<OnSingleListenerShowEvents> onSingleListenerShowEventsWeakReference;
    private List<WeakReference<OnSingleListenerLoadEvents>> onLoadEventsListeners = new ArrayList<>();

    public interface OnSingleListenerShowEvents {
        void onStart();

        void onClose();

        void onClick();

        void onShowFailed();

        void onRewardComplete();
    }

    public interface OnSingleListenerLoadEvents {
        void onLoadSuccess();

        void onLoadFail(String message);
    }

    // Returns the singleton stored in the static "instance" field of the given class, creating it if needed
    public static <T extends SingleListenerAdapterBase> T getInstance(Class<T> type) {
        T instance = null;
        Field fInstance;
        try {
            // getDeclaredField sees only fields declared on the given class itself, so each
            // subclass needs its own static instance field. Any reflection failure makes the
            // method return null.
            fInstance = type.getDeclaredField("instance");
            instance = (T) fInstance.get(null);
            if (instance == null) {
                try {
                    // Class.newInstance needs a no-argument constructor accessible from this
                    // class, such as the protected one in ListenerAdapter, which shares this
                    // package.
                    instance = type.newInstance();
                    try {
                        fInstance.set(null, instance);
                    } catch (IllegalAccessException e) {
                        // ignored
                    }
                } catch (InstantiationException | IllegalAccessException e) {
                    // ignored
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // ignored
        }

        return instance;
    }

    protected SingleListenerAdapterBase() {
    }

    public void addLoadEventsListener(OnSingleListenerLoadEvents listener) {
        // Duplicates are detected with equals against live entries only, so adding the same
        // listener twice keeps one entry. Cleared references are left for
        // notifyLoadEventsListeners to purge.
        for (int i = 0; i < onLoadEventsListeners.size(); i++) {
            WeakReference<OnSingleListenerLoadEvents> listenerRef = onLoadEventsListeners.get(i);
            OnSingleListenerLoadEvents item = listenerRef.get();
            if (item != null && item.equals(listener))
                return;
        }
        onLoadEventsListeners.add(new WeakReference<>(listener));
    }

    public void removeLoadEventsListener(OnSingleListenerLoadEvents listener) {
        for (int i = 0; i < onLoadEventsListeners.size(); i++) {
            WeakReference<OnSingleListenerLoadEvents> listenerRef = onLoadEventsListeners.get(i);
            OnSingleListenerLoadEvents item = listenerRef.get();
            if (item != null && item.equals(listener)) {
                // List.remove compares the WeakReference objects by identity, so exactly the
                // matched entry is removed, and only the first match.
                onLoadEventsListeners.remove(listenerRef);
                return;
            }
        }
    }

    public void show(OnSingleListenerShowEvents listener) {
        // Replaces any earlier show listener; the show events below reach only this one.
        onSingleListenerShowEventsWeakReference = new WeakReference<>(listener);
    }

    interface OnNotifyLoadEvents {
        void onNotifyLoadEvents(OnSingleListenerLoadEvents loadEvents);
    }

    protected void notifyLoadEventsListeners(OnNotifyLoadEvents notifyLoadEvents) {
        // Locks on the adapter so two notifications cannot interleave their iteration and purge.
        synchronized (this) {
            List<WeakReference<OnSingleListenerLoadEvents>> invalidLoadEventsListenersRef = new ArrayList<>();
            // Notify live listeners from a copy, so a callback that adds or removes a listener
            // skips none of the others; remember the collected references
            List<WeakReference<OnSingleListenerLoadEvents>> loadEventsListeners = new ArrayList<>(onLoadEventsListeners);
            for (int i = 0; i < loadEventsListeners.size(); i++) {
                WeakReference<OnSingleListenerLoadEvents> listenerRef = loadEventsListeners.get(i);
                OnSingleListenerLoadEvents listener = listenerRef.get();
                if (listener != null)
                    notifyLoadEvents.onNotifyLoadEvents(listener);
                else
                    invalidLoadEventsListenersRef.add(listenerRef);
            }

            // Removal is by reference, not by position, so a callback that shortened the list
            // cannot make it remove a live listener.
            for (int i = invalidLoadEventsListenersRef.size() - 1; i >= 0; i--) {
                onLoadEventsListeners.remove(invalidLoadEventsListenersRef.get(i));
            }
        }
    }

    protected void loadSuccess() {
        // loadSuccess and loadFail wrap the matching callback so the shared notification loop can
        // run it for each live listener.
        notifyLoadEventsListeners(new OnNotifyLoadEvents() {
            @Override
            public void onNotifyLoadEvents(OnSingleListenerLoadEvents loadEvents) {
                loadEvents.onLoadSuccess();
            }
        });
    }

    protected void loadFail(final String error) {
        notifyLoadEventsListeners(new OnNotifyLoadEvents() {
            @Override
            public void onNotifyLoadEvents(OnSingleListenerLoadEvents loadEvents) {
                loadEvents.onLoadFail(error);
            }
        });
    }

    protected void start() {
        // Each show event does nothing when show was never called, the show listener was cleared
        // by a close, or its object has been collected.
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) showEvents.onStart();
    }

    protected void close() {
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) showEvents.onClose();
        // Clearing after onClose drops any events that arrive after the close until show is called
        // again.
        onSingleListenerShowEventsWeakReference = null;
    }

    protected void click() {
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) showEvents.onClick();
    }

    protected void rewardComplete() {
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) showEvents.onRewardComplete();
    }

    protected void showFailed() {
        if (onSingleListenerShowEventsWeakReference == null) return;
        OnSingleListenerShowEvents showEvents = onSingleListenerShowEventsWeakReference.get();
        if (showEvents != null) showEvents.onShowFailed();
    }
}
