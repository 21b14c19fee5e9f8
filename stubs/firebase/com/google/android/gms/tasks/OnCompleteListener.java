/* Stand-in for the Google Play services client SDK's task listener (its servers and on-device service can't be had here). */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
