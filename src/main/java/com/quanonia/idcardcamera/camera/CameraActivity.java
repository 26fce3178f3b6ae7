/*
 * onCreate creates a uniquely named file under the app's files folder, hands a FileProvider URI
 * for it to the system camera and remembers the path. onActivityResult then checks that the camera
 * really wrote there. onSaveInstanceState keeps the path across recreation while the camera is in
 * front, which is why a restored onCreate skips launching it again.
 */
package com.quanonia.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes one picture with the system camera into a file of the app and hands back its path with
 * result code 17. Any other outcome gives RESULT_CANCELED.
 */
public class CameraActivity extends Activity {

    static final String EXTRA_TYPE = "type";
    private static final int RESULT_IMAGE = 17;
    private static final String EXTRA_IMAGE_PATH = "image_path";
    /**
     * Any requestCode other than this one is ignored in onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 1;

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera is already open; its result arrives in onActivityResult.
            imagePath = savedInstanceState.getString(EXTRA_IMAGE_PATH);
            return;
        }
        File dir = new File(getFilesDir(), "idcard");
        // mkdirs is harmless when the folder already exists.
        dir.mkdirs();
        // Example: type 2 at time t gives "idcard_2_t.jpg". A missing extra counts as type 1, and
        // the timestamp keeps repeated shots apart.
        File file = new File(dir, "idcard_" + getIntent().getIntExtra(EXTRA_TYPE, 1) + "_" + System.currentTimeMillis() + ".jpg");
        imagePath = file.getAbsolutePath();
        // The authority must match a FileProvider declared for this package, and the folder must
        // be covered by its paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app writes through the URI, so it needs write permission on it, not only
        // read.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this the path would be lost if the activity is recreated while the camera is
        // open.
        outState.putString(EXTRA_IMAGE_PATH, imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        File file = new File(imagePath);
        // A zero length, which is also what a missing file reports, means nothing was written even
        // if the camera reported OK.
        if (resultCode == RESULT_OK && file.length() > 0) {
            setResult(RESULT_IMAGE, new Intent().putExtra(EXTRA_IMAGE_PATH, imagePath));
        } else {
            // An empty or abandoned file is removed so that cancelled attempts don't pile up in
            // the folder.
            file.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
