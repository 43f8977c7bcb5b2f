package com.alritro.widget;

/**
 * Holds the double-tap callback that FreeFlyActivity implements.
 */
public class RockerView2 {

    public interface RockeronDoubleTapListener {
        void onDoubleTap();
    }
}
