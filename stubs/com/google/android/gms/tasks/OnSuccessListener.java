package com.google.android.gms.tasks;

/** Stand-in for the Play tasks success listener. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
