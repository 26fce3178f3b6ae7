/*
 * Provides a lazily created singleton that builds multipart form parts from files, and exposes a
 * public static map of request bodies that getInstance allocates.
 */
package com.quanonia.jyutil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartFactory {
    private static volatile MultipartFactory instance;
    public static Map<String, RequestBody> requestBodies;

    private MultipartFactory() {

    }

    public static MultipartFactory getInstance() {
        if (null == instance) {
            synchronized (MultipartFactory.class) {
                if (null == instance) {
                    instance = new MultipartFactory();
                }
                // Runs only when the unsynchronized check saw no instance, so once creation is
                // done the map is not replaced again.
                requestBodies = new HashMap<>();
            }
        }

        return instance;
    }

    public MultipartBody.Part createImagePart(File file, String paramName) {
        // The file is sent as the body with media type image/png, under the form field paramName
        // and the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png;charset=UTF-8"), file);
        return MultipartBody.Part.createFormData(paramName, file.getName(), requestBody);
    }
}
