// Stand-in for the TakePhoto library: opens the system camera (MediaStore.ACTION_IMAGE_CAPTURE into
// the given Uri, handed to the camera through the app's FileProvider) or gallery (ACTION_PICK), then writes the picture to the given file Uri, cut to the
// crop's aspect ratio around its centre, or without crop copies it to the cache folder, and hands
// its path to the listener. With compression on, a picture over the largest size is written again as
// JPEG, halved in size until it fits. The photo options keep the picture as it is.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 0x3001;
    private static final int REQUEST_PICK = 0x3002;

    private final Activity activity;
    private final TakeResultListener listener;
    /** Where the picture goes; null: a new file in the cache folder. */
    private Uri outUri;
    /** null: no crop. */
    private CropOptions cropOptions;
    /** null: no compression. */
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        pick(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        // The camera gets the file through the app's FileProvider: a file:// Uri may not leave the app.
        Uri cameraUri = "file".equals(outPutUri.getScheme()) ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(outPutUri.getPath())) : outPutUri;
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAPTURE);
    }

    private void pick(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), e.getMessage());
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, unlike the library, which shows a progress dialog
        // while it compresses.
        compressConfig = config;
    }

    /**
     * Empty here, so correctImage has no effect, unlike the library, which uses it to turn a
     * rotated picture upright.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outUri = savedInstanceState.getParcelable("takephoto_out_uri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_out_uri", outUri);
        outState.putSerializable("takephoto_crop", cropOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            Uri source = requestCode == REQUEST_PICK ? data.getData() : outUri;
            File file = outUri != null ? new File(outUri.getPath())
                    : new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
            if (cropOptions != null) {
                crop(source, file);
            } else {
                copy(source, file);
            }
            if (compressConfig != null) {
                // Compression here only halves the picture until it is under maxSize, unlike the
                // library's Luban compression.
                compress(file, compressConfig.getLubanOptions().getMaxSize());
            }
            listener.takeSuccess(TResult.of(TImage.of(file.getPath())));
        } catch (Exception e) {
            listener.takeFail(TResult.of(null), e.toString());
        }
    }

    private void copy(Uri source, File file) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Writes the picture again as JPEG, halving its sides until it is at most maxSize bytes. */
    private void compress(File file, int maxSize) throws IOException {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null || file.length() <= maxSize) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        while (bytes.size() > maxSize && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
    }

    /** Cuts the largest centred area of the crop's aspect ratio out of the picture. */
    private void crop(Uri source, File file) throws IOException {
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        // The centre is cut at the aspect ratio with no screen for the user, unlike the library,
        // which opens a crop screen (its own or the system's, as withOwnCrop chooses); withOwnCrop
        // is never read here.
        int ax = Math.max(1, cropOptions.getAspectX()), ay = Math.max(1, cropOptions.getAspectY());
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * ax / ay);
        int height = Math.min(bitmap.getHeight(), width * ay / ax);
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
