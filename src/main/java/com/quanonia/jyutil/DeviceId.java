/*
 * Produces a stable device identifier and caches each piece both in static fields and in the
 * private preferences file device_id.xml. getDeviceUuid first reuses a stored UUID string, else
 * derives a name-based UUID from the Android ID, else from the IMEI, else generates a random one,
 * and persists the outcome under device_id. getAndroidId and getImei follow the same pattern:
 * static field, then preferences, then the system, storing only non-empty results so an empty
 * lookup is retried on the next call.
 */
package com.quanonia.jyutil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备标识: android_id > imei > 随机uuid
 * 生成后保存在SharedPreferences中
 */
public class DeviceId {
    private static UUID uuid;
    private static DeviceId instance;
    private static String androidId;
    private static String imei;

    private DeviceId() {
    }

    /**
     * Lazy creation without locking; concurrent first calls can each construct an instance, though
     * all state lives in static fields.
     */
    public static DeviceId getInstance() {
        if (instance == null) {
            instance = new DeviceId();
        }
        return instance;
    }

    /**
     * 获取AndroidId
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        // Once a non-empty value is cached in memory, neither preferences nor the system are read
        // again for the rest of the process.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        SharedPreferences sp = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        androidId = sp.getString("ANDROID_ID", null);
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null or empty results are not written, so a later call asks the system again.
            if (!TextUtils.isEmpty(androidId)) {
                sp.edit().putString("ANDROID_ID", androidId).apply();
            }
        }
        return androidId;
    }

    /**
     * uuid
     *
     * @param context
     * @return
     */
    public String getDeviceUuid(Context context) {
        if (uuid == null) {
            // Double-checked locking on the class: the inner check keeps a thread that waited on
            // the lock from recomputing and overwriting the UUID.
            synchronized (DeviceId.class) {
                if (uuid == null) {
                    final SharedPreferences sharedPrefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    final String id = sharedPrefs.getString("device_id", null);
                    if (!TextUtils.isEmpty(id)) {
                        uuid = UUID.fromString(id);
                    } else {
                        final String androidId = getAndroidId(context);
                        try {
                            // One fixed Android ID value is treated like a missing one and falls
                            // through to the IMEI.
                            if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes is deterministic, so the same Android ID
                                // always yields the same UUID even if preferences are cleared.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                // This local shadows the static imei field; the static cache is
                                // filled inside getImei.
                                String imei = null;
                                try {
                                    imei = getImei(context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(imei)) {
                                    uuid = UUID.nameUUIDFromBytes(imei.getBytes("utf8"));
                                } else {
                                    uuid = UUID.randomUUID();
                                }
                            }
                            // Whichever branch produced it, the UUID is stored so later processes
                            // take the stored-id path above.
                            sharedPrefs.edit().putString("device_id", uuid.toString()).apply();
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is always supported on the Java platform, so this branch is
                            // not expected to run.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        // Returns an empty string only if uuid is still null.
        return getUuidString();
    }

    public String getUuidString() {
        if (uuid != null) {
            return uuid.toString();
        } else {
            return "";
        }
    }

    /**
     * 获取IMEI, 需要READ_PHONE_STATE权限
     * IMEI:International Mobile Equipment Identity(国际移动设备身份码).
     *
     * @return
     */
    @SuppressLint("HardwareIds")
    public String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        SharedPreferences sp = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        imei = sp.getString("IMEI", null);
        if (TextUtils.isEmpty(imei)) {
            try {
                // Without READ_PHONE_STATE granted the system is not queried and imei stays null.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    imei = tm.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(imei)) {
                sp.edit().putString("IMEI", imei).apply();
            }
        }

        return imei;
    }

}
