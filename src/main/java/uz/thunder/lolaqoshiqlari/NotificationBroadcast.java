/*
 * Turns the four notification button broadcasts into start requests for MusicPlayerService,
 * putting the matching command word into the "action" extra that onStartCommand switches on. An
 * action that matches none of the four is only logged.
 */
package uz.thunder.lolaqoshiqlari;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TAG", intent.getAction() + "");
        if (intent.getAction().equals(MusicPlayerService.ACTION_NEXT)) {
            // Each branch builds a new explicit intent, and startService delivers it to
            // onStartCommand, creating the service first if it is not running.
            Intent intentservice = new Intent(context, MusicPlayerService.class);
            intentservice.putExtra("action", "next");
            context.startService(intentservice);
        } else if (intent.getAction().equals(MusicPlayerService.ACTION_PREVIOUS)) {
            Intent intentservice = new Intent(context, MusicPlayerService.class);
            intentservice.putExtra("action", "previous");
            context.startService(intentservice);
        } else if (intent.getAction().equals(MusicPlayerService.ACTION_PLAY)) {
            Intent intentservice = new Intent(context, MusicPlayerService.class);
            intentservice.putExtra("action", "play");
            context.startService(intentservice);
        } else if (intent.getAction().equals(MusicPlayerService.ACTION_CLOSE)) {
            Intent intentservice = new Intent(context, MusicPlayerService.class);
            intentservice.putExtra("action", "close");
            context.startService(intentservice);
        }
    }
}
