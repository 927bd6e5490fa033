/*
 * Turns incoming Firebase push messages into local notifications and records refreshed
 * registration tokens in SharedPrefs. onMessageReceived hands messages that carry a notification
 * part to showNotification. That method picks the screen or URL to open from the data's "type"
 * entry, wraps it in a PendingIntent, makes sure the channel exists on Android 8+, and sets sound
 * and vibration from the do-not-disturb and alert preferences. Book pushes use the book id as
 * notification id; all others use a time-based number. onNewToken keeps the current and previous
 * tokens under fixed preference keys.
 */
package com.beltebex.nine.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.utils.TimeUtils;
import com.beltebex.nine.view.book.BookInfoActivity;
import com.beltebex.nine.view.message.MessageActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.modyolo.nine.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        String channelId = getString(R.string.notification_channel_id);
        NotificationChannel notificationChannel = new NotificationChannel(channelId, "Notification Service", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.createNotificationChannel(notificationChannel);
        return channelId;
    }

    private void showNotification(RemoteMessage remoteMessage){

        Intent intent = null;

        String bookId = null;
        // The target depends on the "type" data entry: "msg" and any unknown or missing type open
        // MessageActivity, "book" opens BookInfoActivity, and "website" opens the url entry in a
        // viewer.
        if(remoteMessage.getData() != null){
            // 跳转消息页
            if("msg".equals(remoteMessage.getData().get("type"))){
                intent = new Intent(MyFirebaseMessagingService.this, MessageActivity.class);
            }

            // 跳转书籍详情
            else if("book".equals(remoteMessage.getData().get("type"))){
                intent = new Intent(MyFirebaseMessagingService.this, BookInfoActivity.class);
                // Kept outside the branch because it also becomes the notification id below; a
                // push without book_id passes a null extra and falls back to the time-based id.
                bookId = remoteMessage.getData().get("book_id");
                intent.putExtra("book_id",bookId);
            }

            // 跳转到指定URL
            else if("website".equals(remoteMessage.getData().get("type"))){
                try{
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(remoteMessage.getData().get("url")));
                }catch (Exception e){
                    // If building the view intent throws, the error goes to Crashlytics and no
                    // notification is shown for this message.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
            }else{
                intent = new Intent(MyFirebaseMessagingService.this, MessageActivity.class);
            }
        }else {
            intent = new Intent(MyFirebaseMessagingService.this, MessageActivity.class);
        }

        // Needed because the activity is started from a service context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent;

        // Android 12 (API 31) makes getActivity throw unless FLAG_MUTABLE or FLAG_IMMUTABLE is
        // given. Nothing fills the intent in later, so it is immutable and no other app can
        // redirect it; older releases keep the flags they had, hence the split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is the current time in milliseconds cut to its low 32 bits.
            // Distinct codes keep FLAG_UPDATE_CURRENT from overwriting the extras of an earlier
            // notification's PendingIntent, for example one book's book_id with another's.
            pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, Long.valueOf(TimeUtils.getInstance().getCalendar().getTimeInMillis()).intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else {
            pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, Long.valueOf(TimeUtils.getInstance().getCalendar().getTimeInMillis()).intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String CHANNEL_ID = getString(R.string.notification_channel_id);
        // On Android 8+ a notification posted to a channel that does not exist is not shown, so
        // the channel is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { CHANNEL_ID = createNotificationChannel(); }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this,CHANNEL_ID);
        // Both branches set the same small icon; only Android 5.0 and later also get the accent
        // colour and the large launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.notification_icon);
            notificationBuilder.setColor(getResources().getColor(R.color.colorAccent));
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.notification_icon);
        }
        notificationBuilder.setContentTitle(remoteMessage.getNotification()==null?getString(R.string.app_name):remoteMessage.getNotification().getTitle());
        notificationBuilder.setContentText(remoteMessage.getNotification()==null?getString(R.string.app_name):remoteMessage.getNotification().getBody());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setGroup("group_key_of_notification");
        // Every notification is posted in the same group and marked as its group summary.
        notificationBuilder.setGroupSummary(true);

        // 0 means no sound and no vibration; it stays 0 unless a matching switch is "1".
        int defaults = 0;
        if("1".equals(SharedPrefs.getInstance().getString2("dnd_open"))){
            // A window value without ':' or with non-numeric parts throws here. The catch then
            // leaves defaults at 0, so the notification comes out silent.
            try {
                String start = SharedPrefs.getInstance().getString2("dnd_start_hour");
                String end = SharedPrefs.getInstance().getString2("dnd_end_hour");

                String[] startHour = start.split(":");
                String[] endHour = end.split(":");

                // Minutes since midnight, for example 22:30 gives 22 * 60 + 30 = 1350.
                int now = TimeUtils.getInstance().getHour() * 60 + TimeUtils.getInstance().getMinute();
                int startMinute = Integer.parseInt(startHour[0]) * 60 + Integer.parseInt(startHour[1]);
                int endMinute = Integer.parseInt(endHour[0]) * 60 + Integer.parseInt(endHour[1]);

                // sound/vibration only outside the do-not-disturb period, start and end included.
                // A period within one day (01:00 to 06:00) is left before its start or after its end;
                // one across midnight (22:00 to 07:00) after its end and before its start.
                boolean result = startMinute <= endMinute ? (now < startMinute || now > endMinute)
                        : (now > endMinute && now < startMinute);
                // Worked case: a window from 22:00 (1320) to 07:00 (420) crosses midnight. At
                // 23:00 (1380), 1380 > 420 holds but 1380 < 1320 fails, so result is false and the
                // alert stays silent.
                if(result){
                    // Both switches on gives sound and vibration; otherwise only the switch that
                    // is "1" applies. Neither on leaves defaults at 0.
                    if("1".equals(SharedPrefs.getInstance().getString2("notice_voice")) && "1".equals(SharedPrefs.getInstance().getString2("notice_shock"))){
                        defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    }
                    else if("1".equals(SharedPrefs.getInstance().getString2("notice_voice"))){
                        defaults = Notification.DEFAULT_SOUND;
                    }
                    else if("1".equals(SharedPrefs.getInstance().getString2("notice_shock"))){
                        defaults = Notification.DEFAULT_VIBRATE;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // Do-not-disturb is off, so the same switch mapping applies at any time of day.
            if("1".equals(SharedPrefs.getInstance().getString2("notice_voice")) && "1".equals(SharedPrefs.getInstance().getString2("notice_shock"))){
                defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            }
            else if("1".equals(SharedPrefs.getInstance().getString2("notice_voice"))){
                defaults = Notification.DEFAULT_SOUND;
            }
            else if("1".equals(SharedPrefs.getInstance().getString2("notice_shock"))){
                defaults = Notification.DEFAULT_VIBRATE;
            }
        }

        notificationBuilder.setDefaults(defaults);
        // From Android 8 on the channel rings whatever the defaults say, unless the notification is marked silent.
        notificationBuilder.setSilent(defaults == 0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if(bookId != null){
                // The book id must parse as an int. Reusing it as the id means a later push for
                // the same book replaces the earlier notification instead of adding one.
                notificationManager.notify(Integer.valueOf(bookId), notificationBuilder.build());
            }else {
                // A time-based id keeps each non-book notification separate, unless two arrive in
                // the same millisecond.
                notificationManager.notify(Long.valueOf(TimeUtils.getInstance().getCalendar().getTimeInMillis()).intValue(), notificationBuilder.build());
            }
        }
    }

    /**
     * Firebase calls this for messages that reach the app while it is in the foreground.
     * Notification messages that arrive in the background are shown by the system tray and do not
     * pass through here.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a notification part are dropped without a notification.
        if(remoteMessage.getNotification()!=null){showNotification(remoteMessage);}
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The first token is stored with status 1. A later token moves the stored one to the
        // old-token key and sets status 2, so both values stay available to whatever reads these
        // keys.
        if(TextUtils.isEmpty(SharedPrefs.getInstance().getString2("key_of_firebase_token"))){
            SharedPrefs.getInstance().putString2("key_of_firebase_token",token);
            SharedPrefs.getInstance().putInt2("key_of_firebase_token_status",1);
        }else{
            SharedPrefs.getInstance().putString2("key_of_firebase_old_token",SharedPrefs.getInstance().getString2("key_of_firebase_token"));
            SharedPrefs.getInstance().putString2("key_of_firebase_token",token);
            SharedPrefs.getInstance().putInt2("key_of_firebase_token_status",2);
        }
    }
}
