package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

import instanceid.InstanceIdResult;

/** Stand-in for Firebase instance ids (not rebuilt here): one random token per process. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    /** getInstance */
    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    /** getInstanceId */
    public Task<InstanceIdResult> b() {
        return Task.forResult(new InstanceIdResult(token));
    }
}
