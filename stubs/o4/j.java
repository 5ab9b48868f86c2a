package o4;

import android.os.IInterface;

/** Stand-in for Play services' account accessor binder interface. */
public interface j extends IInterface {
}
