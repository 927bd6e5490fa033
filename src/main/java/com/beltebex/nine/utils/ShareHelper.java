package com.beltebex.nine.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Shares the app through the system's share sheet: the title as subject, the intro and the link
 * as text.
 */
public class ShareHelper {

    private static volatile ShareHelper instance;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    public void share(Context context, String title, String intro, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, intro + "\n" + url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
