/*
 * Shows short or long toasts through one lazily created shared instance, always using the
 * application context from BaseApplication. The text variants skip null or empty messages, while
 * the resource-id variants always call Toast.
 */
package com.beltebex.nine.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.beltebex.nine.base.BaseApplication;

public class ToastUtils {
    private static volatile ToastUtils instance;

    private ToastUtils() {

    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock make
     * sure only one instance is created when threads race on the first call.
     */
    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        return BaseApplication.getAppContext();
    }


    public void showLongToast(int message_id) {
        // Toast resolves message_id from resources, so an id that does not exist throws
        // Resources.NotFoundException.
        Toast.makeText(getContext(), message_id, Toast.LENGTH_LONG).show();
    }

    public void showLongMessage(CharSequence message) {
        // TextUtils.isEmpty treats null and a zero-length message the same, so neither one shows a
        // toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void showShortToast(int message_id) {
        Toast.makeText(getContext(), message_id, Toast.LENGTH_SHORT).show();
    }

    public void showShortMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }


}
