/* Stand-in for the JPush client SDK: base of the app's JPush service (its servers and on-device service can't be had here). */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
