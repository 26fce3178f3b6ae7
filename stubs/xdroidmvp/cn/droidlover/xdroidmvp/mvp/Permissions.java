// Stand-in for the permission helper that the XDroidMvp screens hand out (getRxPermissions()):
// runtime permissions as an RxJava 2 Observable.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions on behalf of an activity or a fragment, which forwards its
 * onRequestPermissionsResult here.
 */
public class Permissions {
    private final Activity activity;
    private final Fragment fragment;
    /**
     * Unlike RxPermissions, which asks through a fragment it adds itself, this stub hears the
     * system's answer only when the host forwards onRequestPermissionsResult to onResult. Until
     * then the subscriber's emitter waits here, keyed by its request code.
     */
    private final Map<Integer, ObservableEmitter<Boolean>> pending = new HashMap<>();
    private int nextRequestCode = 1;

    Permissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    Permissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Emits once, on subscription: true at once when every permission is already granted;
     * otherwise the system is asked and the answer (true only if all were granted) is emitted when
     * it comes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                Activity host = activity != null ? activity : fragment.getActivity();
                boolean granted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (granted) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // The support library takes request codes of 16 bits at most.
                int requestCode = nextRequestCode;
                nextRequestCode = nextRequestCode % 255 + 1;
                pending.put(requestCode, emitter);
                if (fragment != null) {
                    fragment.requestPermissions(permissions, requestCode);
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }
            }
        });
    }

    /**
     * The system's answer to a request made here; answers to other requests are ignored.
     */
    void onResult(int requestCode, int[] grantResults) {
        ObservableEmitter<Boolean> emitter = pending.remove(requestCode);
        if (emitter == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
