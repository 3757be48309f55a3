// Stand-in for Play services' OnSuccessListener, which no reachable registry serves.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
