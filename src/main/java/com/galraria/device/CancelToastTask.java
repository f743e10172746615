/*
 * Cancels and clears the shared ToastUtils toast under its lock when the main-thread handler runs
 * it.
 */
package com.galraria.device;

final class CancelToastTask implements Runnable {
 

    @Override
    public final void run() {
        synchronized (ToastUtils.toastLock) {
            if (ToastUtils.toast != null) {
                ToastUtils.toast.cancel();
                ToastUtils.toast = null;
            }
        }
    }
     

}
