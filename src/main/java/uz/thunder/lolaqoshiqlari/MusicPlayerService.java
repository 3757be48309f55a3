/*
 * Plays a fixed list of bundled tracks in a background service and mirrors playback in an ongoing
 * custom notification. Each start request carries an "action" extra, which onStartCommand routes
 * to play/pause, next, previous, repeat, shuffle or close. The state that matters is static: the
 * player, the current index into five parallel track arrays, and the notification builder and
 * manager, so the static helpers can report position or duration from outside the service.
 * Progress goes out over EventBus: a 100 ms poll posts MessageEvent, track changes and toggles
 * post MessageEventMain, and stopping posts MessageStop. setContent and the play toggle use nc and
 * nm, so createNotification must have run first, which playAudio ensures.
 */
package uz.thunder.lolaqoshiqlari;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayerService extends Service implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    public static final String ACTION_PLAY = "uz.thunder.lolaqoshiqlari.PLAY";
    public static final String ACTION_PAUSE = "uz.thunder.lolaqoshiqlari.PAUSE";
    public static final String ACTION_PREVIOUS = "uz.thunder.lolaqoshiqlari.PREVIOUS";
    public static final String ACTION_NEXT = "uz.thunder.lolaqoshiqlari.NEXT";
    public static final String ACTION_CLOSE = "uz.thunder.lolaqoshiqlari.CLOSE";
    /**
     * Parallel to images, musicnames, musicians and musictime: all five arrays have 31 entries,
     * and one index selects a track's resource, picture, title, artist and listed length. Indices
     * 2, 10 and 17 hold 7777 here and empty strings in the text arrays, and next, previous,
     * shuffle and completion step over exactly those indices.
     */
    public static int[] musics = {
            R.raw.music0,
            R.raw.music1,
            7777,
            R.raw.music2,
            R.raw.music3,
            R.raw.music4,
            R.raw.music5,
            R.raw.music6,
            R.raw.music7,
            R.raw.music8,
            7777,
            R.raw.music9,
            R.raw.music10,
            R.raw.music11,
            R.raw.music12,
            R.raw.music13,
            R.raw.music14,
            7777,
            R.raw.music15,
            R.raw.music16,
            R.raw.music17,
            R.raw.music18,
            R.raw.music19,
            R.raw.music20,
            R.raw.music21,
            R.raw.music22,
            R.raw.music23,
            R.raw.music24,
            R.raw.music25,
            R.raw.music26,
            R.raw.music27
    };
    /**
     * Picture shown in the notification for the track at the same index; the four pictures repeat
     * in turn.
     */
    public static int[] images = {
            R.drawable.lola1,
            R.drawable.lola2,
            7777,
            R.drawable.lola3,
            R.drawable.lola4,
            R.drawable.lola1,
            R.drawable.lola2,
            R.drawable.lola3,
            R.drawable.lola4,
            R.drawable.lola1,
            7777,
            R.drawable.lola2,
            R.drawable.lola3,
            R.drawable.lola4,
            R.drawable.lola1,
            R.drawable.lola2,
            R.drawable.lola3,
            7777,
            R.drawable.lola4,
            R.drawable.lola1,
            R.drawable.lola2,
            R.drawable.lola3,
            R.drawable.lola4,
            R.drawable.lola1,
            R.drawable.lola2,
            R.drawable.lola3,
            R.drawable.lola4,
            R.drawable.lola1,
            R.drawable.lola2,
            R.drawable.lola3,
            R.drawable.lola4
    };
    /**
     * Titles that setContent writes into the notification for the current index.
     */
    static public String[] musicnames = {
            "Asta",
            "Qaytmaydi",
            "",
            "Love me",
            "Super Love",
            "Nega",
            "Sensiz",
            "Jonim ayt",
            "Manzillar",
            "Sog'inch",
            "",
            "Xayr",
            "Kel",
            "Undan nimam kam",
            "Taskin ber",
            "Yulduz",
            "Ko'nikmadim",
            "",
            "Farhod va Shirin",
            "Ko'nikmadim",
            "Ketaver",
            "Otmagay tong",
            "Qaytmayman",
            "Sog'indim",
            "Xabar ol",
            "Endi yo'q",
            "Bilmaysan",
            "Muhabbatim",
            "Yaralangan qanot",
            "Hayot davom etar",
            "Askar maktubi"
    };
    static public String[] musicians = {
            "Lola",
            "Lola",
            "",
            "Lola",
            "Lola",
            "Lola",
            "Lola & Shohruhxon",
            "Lola",
            "Lola",
            "Lola",
            "",
            "Lola",
            "Lola",
            "Lola & Bolalar",
            "Lola",
            "Lola & Dj.Piligrim",
            "Lola & Rayhon",
            "",
            "Lola",
            "Lola & Shaxriyor",
            "Lola",
            "Lola",
            "Lola",
            "Lola",
            "Lola",
            "Lola",
            "Lola",
            "Lola",
            "Lola",
            "Lola & Rashid Holiqov",
            "Lola & Benom guruhi"
    };
    /**
     * Listed lengths as "mm:ss" text, the same format UpdateSongTime uses for the running
     * position.
     */
    static public String[] musictime = {
            "03:16",
            "03:15",
            "",
            "03:34",
            "03:13",
            "03:40",
            "03:32",
            "03:04",
            "03:11",
            "03:33",
            "",
            "03:12",
            "03:45",
            "03:53",
            "03:21",
            "03:24",
            "03:13",
            "",
            "03:16",
            "03:14",
            "03:47",
            "03:59",
            "03:02",
            "03:38",
            "03:17",
            "03:44",
            "03:51",
            "03:36",
            "03:49",
            "03:47",
            "03:13"
    };
    /**
     * Both are replaced by createNotification on every playAudio call and then reused by
     * setContent and processPlayRequest; they stay null until the first track starts.
     */
    static public NotificationCompat.Builder nc;
    static public NotificationManager nm;
    /**
     * Current position in the track arrays, shared by every navigation method and by setContent;
     * the wrap-around and skip steps keep it within the array bounds.
     */
    public static int index = 0;
    /**
     * Single player shared with the static query helpers; null means nothing is loaded, which the
     * helpers report as 0 and which makes stopAudio do nothing.
     */
    public static MediaPlayer mediaPlayer = null;
    private double startTime = 0;
    private double finalTime = 0;
    private Handler myHandler = new Handler();
    /**
     * Reports the playback position every 100 ms for as long as the service lives: it reschedules
     * itself even when no player exists and stops only when onDestroy removes it. For a position
     * of 75300 ms, toSeconds gives 75 and toMinutes gives 1, so seconds is 75 - 60 = 15 and the
     * posted text is "01:15" with progress 75300. Exceptions from the player are swallowed, and
     * the reschedule sits outside the try, so one failed read does not end the polling.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if (MusicPlayerService.mediaPlayer != null) {
                try {
                    startTime = MusicPlayerService.currentPosition();
                    long seconds = TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime));
                    long minutes = TimeUnit.MILLISECONDS.toMinutes((long) startTime);
                    String time = "";
                    // Pads each part to two digits, so 3 minutes 7 seconds becomes "03:07";
                    // minutes past 99 simply print longer.
                    if (minutes < 10) {
                        time = "0" + minutes;
                    } else {
                        time = "" + minutes;
                    }
                    time = time + ":";
                    if (seconds < 10) {
                        time = time + "0" + seconds;
                    } else {
                        time = time + seconds;
                    }
                    EventBus.getDefault().post(new MessageEvent(time, (int) startTime));
                } catch (Exception e) {
                }
            }
            myHandler.postDelayed(this, 100);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; clients drive the service only through start intents and the
        // static members.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The command strings are first mapped to codes 0 to 5; any unrecognised string falls
        // through to playAudio, which starts the track at the current index again.
        String action = intent.getStringExtra("action");
        int value=-1;
        switch (action) {
            case "play":
                value=0;
                break;
            case "close":
                value=5;
                break;
            case "previous":
                value=2;
                break;
            case "shuffle":
                value=4;
                break;
            case "next":
                value=1;
                break;
            case "repeat":
                value=3;
                break;
            default:
                value=-1;
        }

        switch (value) {
            case 0:
                processPlayRequest();
                break;
            case 1:
                processNextRequest();
                break;
            case 2:
                processPrevRequest();
                break;
            case 3:
                processRepeatRequest();
                break;
            case 4:
                processShuffleRequest();
                break;
            case 5:
                stopAudio();
                stopSelf();
                break;
            default:
                playAudio();
        }
        // If the process is killed, the system restarts the service and redelivers the last start
        // intent, so the last command runs again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the app's task away stops the service, which runs onDestroy and tears down
        // playback.
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        // Ends the position polling and releases the shared player and its notification.
        myHandler.removeCallbacks(UpdateSongTime);
        stopAudio();
        super.onDestroy();
    }

    /**
     * Toggles pause and resume on the existing player, or starts the current track if there is
     * none. The icon is chosen after the toggle, so it shows the new state: the pause icon while
     * playing and the play icon when paused.
     */
    public void processPlayRequest() {
        if (mediaPlayer == null) {
            playAudio();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    nc.getBigContentView().setImageViewResource(R.id.ivNotificationPlay, R.drawable.ic_pause_2);
                } else {
                    nc.getBigContentView().setImageViewResource(R.id.ivNotificationPlay, R.drawable.ic_play);
                }
            }
            // Every notify call uses id 9, so each update replaces the one player notification.
            nm.notify(9, nc.build());
        }
        // Posted on both branches, so listeners can resync index and duration after a toggle as
        // well as after a fresh start.
        EventBus.getDefault().post(new MusicPlayerService.MessageEventMain(index, MusicPlayerService.mediaPlayer.getDuration()));
    }

    /**
     * Advances one track: from 1 it goes to 2, which is bumped to 3, and from 30 it goes to 31,
     * which wraps to 0.
     */
    public void processNextRequest() {
        index++;
        if (index == 2 || index == 10 || index == 17) {
            index++;
        }
        if (index >= musics.length) {
            index = 0;
        }
        playAudio();
    }

    /**
     * Steps back one track: from 3 it lands on 2 and moves on to 1, and from 0 it wraps to 30. The
     * wrap target 30 is not one of the skipped indices, so no second skip check follows it.
     */
    public void processPrevRequest() {
        index--;
        if (index == 2 || index == 10 || index == 17) {
            index--;
        }
        if (index < 0) {
            index = musics.length - 1;
        }
        playAudio();
    }

    /**
     * Discards any old player and builds a new one for musics[index], so both a fresh start and
     * every manual track change pass through here. It then schedules the position poll, announces
     * the new index and duration, and rebuilds the notification from scratch, which is where nc
     * and nm first get their values.
     */
    public void playAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Frees the previous track's native resources before the static field is overwritten.
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getApplicationContext(), musics[index]);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.start();
        myHandler.postDelayed(UpdateSongTime, 100);
        EventBus.getDefault().post(new MusicPlayerService.MessageEventMain(index, MusicPlayerService.mediaPlayer.getDuration()));
        MusicPlayerService.createNotification(getApplicationContext());
    }

    /**
     * Restarts the current track from the beginning; with no player it does nothing, and the
     * notification is left as it was.
     */
    public void processRepeatRequest() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    /**
     * nextInt(31) returns 0 to 30; a draw of 2, 10 or 17 moves on to 3, 11 or 18, so each of those
     * three comes up with probability 2/31. The current track can be drawn again.
     */
    public void processShuffleRequest() {
        index = new Random().nextInt(musics.length);
        if (index == 2 || index == 10 || index == 17) {
            index++;
        }
        playAudio();
    }

    /**
     * Returns 1 while audio is playing, and 0 when it is paused or no player exists.
     */
    public static int changeIcon() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Duration in milliseconds of the loaded track, or 0 without a player; currentPosition reports
     * the playback position the same way.
     */
    public static int duration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public static int currentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Seeks only when a player exists; with no player the call is ignored.
     */
    public static void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Releases the player, clears the shared field, signals listeners with MessageStop and removes
     * every notification this app has posted. With no player it does nothing, so any notification
     * stays in place.
     */
    public void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            EventBus.getDefault().post(new MusicPlayerService.MessageStop());
            nm.cancelAll();
        }
    }

    /**
     * Runs when a track ends, and also after an error because onError returns false. It advances
     * the same way as processNextRequest, but it refreshes the existing notification through
     * setContent instead of rebuilding it. It does not schedule the poll again, because the
     * running chain already reschedules itself.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        index++;
        if (index == 2 || index == 10 || index == 17) {
            index++;
        }
        if (index >= musics.length) {
            index = 0;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getApplicationContext(), musics[index]);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.start();
        setContent();
        EventBus.getDefault().post(new MusicPlayerService.MessageEventMain(index, MusicPlayerService.mediaPlayer.getDuration()));
    }

    /**
     * Fills the notification's big view for the current index and redraws it, which needs nc and
     * nm from createNotification. With no player the play button icon is left as it was.
     */
    public static void setContent() {
        nc.getBigContentView().setTextViewText(R.id.tvNotificationMusician, musicians[index]);
        nc.getBigContentView().setTextViewText(R.id.tvNotificationMusic, musicnames[index]);
        nc.getBigContentView().setImageViewResource(R.id.ivNotification, images[index]);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                nc.getBigContentView().setImageViewResource(R.id.ivNotificationPlay, R.drawable.ic_pause_2);
            } else {
                nc.getBigContentView().setImageViewResource(R.id.ivNotificationPlay, R.drawable.ic_play);
            }
        }
        nm.notify(9, nc.build());
    }

    /**
     * Each call replaces nc with a new builder and a new layout, so nothing set on the old view
     * carries over; the call to setContent below fills the fresh view.
     */
    public static void createNotification(Context context) {
        //remoteviewsni shakllantirab olamiz
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        //Notification builderdan nusxa olamiz
        nc = new NotificationCompat.Builder(context, "notify_001");
        //NotificationManagerdan nusxa olamiz
        nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        //Intent yaratamiz va ni activitymainga yo'naltiramiz
        Intent intent = new Intent(context, MainActivity.class);
        /* Intent.FLAG_ACTIVITY_NEW_TASK - MainActivity
        yangi taskda ishga tushiriladi;
        Intent.FLAG_ACTIVITY_CLEAR_TASK - ishga tushirishdan
        oldin eski task tozalanadi*/
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nc.setContentIntent(pendingIntent);
        nc.setOngoing(true);
        /*
           Bu bandida xabarni birinchi marta kelganida foydalanuvchining
           asabini chiqaradigan darajada sasi va xabari kelmaydi.
        */
        nc.setOnlyAlertOnce(true);
        nc.setSmallIcon(R.drawable.ic_headphones);
        /* bunda biz yaratgan bildirishnoma shunchaki o`chirilib yuborilishi mumkin emasligini ko`rsatpapmiz.
         */
        nc.setAutoCancel(false);
        /*
            Shakllantirilgan xml faylni notificationbuilderga o`rnatamiz
         */
        nc.setCustomBigContentView(contentView);
        nc.setContentTitle("Music Player");
        nc.setContentText("Control Audio");
        setContent();
        /*
            Bildirishnoma kanalini yaratamiz.
            Lekin avval dastur versiyasini tekshirib olamiz:
            kanallar faqat android 8.0 ( Android Oreo) va undan
            katta versiyalarda mavjud.
        */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Musiqa2";
            int importance = NotificationManager.IMPORTANCE_MAX;
            String Channel_Id = "lolaqoshiqlari";
            /*
                Yuqorida e`lon qildik ham kanalni
                yaratamiz keyin notification
                kanal sozlamasidan keladi.
            */
            NotificationChannel channel = new NotificationChannel(Channel_Id, name, importance);
            nm.createNotificationChannel(channel);
            nc.setChannelId(Channel_Id);
        }
        Log.d("qoshiq", "in createnotification");
        // The click intents are attached to the same RemoteViews object the builder already holds,
        // so the final notify publishes the view with its buttons wired.
        setListeners(contentView, context);
        nm.notify(9, nc.build());
    }

    /**
     * Each button sends a broadcast with its own action. All four use request code 0, but their
     * actions differ, so they stay four separate PendingIntents and FLAG_UPDATE_CURRENT does not
     * merge them. NotificationBroadcast matches these same action strings.
     */
    public static void setListeners(RemoteViews view, Context context) {
        Intent previous = new Intent(ACTION_PREVIOUS);
        Intent next = new Intent(ACTION_NEXT);
        Intent play = new Intent(ACTION_PLAY);
        Intent close = new Intent(ACTION_CLOSE);
        view.setOnClickPendingIntent(R.id.ivNotificationPrev, PendingIntent.getBroadcast(context, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT));
        view.setOnClickPendingIntent(R.id.ivNotificationNext, PendingIntent.getBroadcast(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT));
        view.setOnClickPendingIntent(R.id.ivNotificationPlay, PendingIntent.getBroadcast(context, 0, play, PendingIntent.FLAG_UPDATE_CURRENT));
        view.setOnClickPendingIntent(R.id.ivNotificationClose, PendingIntent.getBroadcast(context, 0, close, PendingIntent.FLAG_UPDATE_CURRENT));
        Log.d("qoshiq", "in setListeners");
    }

    /**
     * Carries no data; stopAudio posts it, and its arrival alone signals that playback was torn
     * down.
     */
    public static class MessageStop {
    }

    /**
     * time is the "mm:ss" position text; progress is the same position in milliseconds.
     */
    public static class MessageEvent {
        public String time = "";
        public int progress = 0;

        public MessageEvent(String time, int progress) {
            this.time = time;
            this.progress = progress;
        }
    }

    /**
     * index is the track index; wholetime is that track's duration in milliseconds.
     */
    public static class MessageEventMain {
        public int index = 0;
        public int wholetime = 0;

        public MessageEventMain(int index, int wholetime) {
            this.index = index;
            this.wholetime = wholetime;
        }
    }
}
