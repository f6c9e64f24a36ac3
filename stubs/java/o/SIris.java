package o;

import android.content.Context;

/**
 * Stand-in for the iris SDK's handle; it only carries the context the wrapper gives it.
 */
public class SIris {
    public Context mContext = null;
}
