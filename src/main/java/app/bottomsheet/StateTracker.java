package app.bottomsheet;

/** Holds the listener type that BottomSheetCallbackListener implements; it has no calls of its own. */
public interface StateTracker {
    interface StateListener {
    }
}
