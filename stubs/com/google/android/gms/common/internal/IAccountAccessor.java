package com.google.android.gms.common.internal;

import android.os.IInterface;

/** Stand-in for Play services' account accessor binder interface. */
public interface IAccountAccessor extends IInterface {
}
