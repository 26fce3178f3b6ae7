// Stand-in for the Realm library (its real one needs native code): init only keeps the application
// context, since the app opens no Realm instance.
package io.realm;

import android.content.Context;

public class Realm {

    private static Context applicationContext;

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
