/*
 * Lets a WebView page's file inputs take a photo, record a video or pick an image, and sends the
 * chosen Uri back to the page. onShowFileChooser stores the WebView's callback and routes on the
 * first accept type: image types open a camera-or-gallery dialog, and video types request
 * permissions and then start the recorder. Each launch goes through the host activity's
 * startActivityForResult, so the host must forward its onActivityResult here. captureUri and
 * capturedFilePath carry the capture target from launch to result, and the failure and cancel
 * paths answer the stored callback with null and clear it.
 */
package com.elrevan.ib.common.jyweb.client;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.os.EnvironmentCompat;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elrevan.ib.common.widget.IdChooseDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileChooserClient extends WebChromeClient {
    /**
     * Single-Uri callback, answered with null next to filePathCallback on cancel; onActivityResult
     * uses it only when filePathCallback is null.
     */
    private ValueCallback uploadMessage;
    /**
     * Pending callback from onShowFileChooser, set to null once answered, so a second answer
     * attempt does nothing.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Supplies the context, the activity that launches intents, and the permission requester.
     */
    IView host;
    /**
     * Target given to the camera through EXTRA_OUTPUT; on the MediaStore path it is returned as
     * the result as it stands.
     */
    private Uri captureUri;
    /**
     * File path used on the file path, so a file Uri can be built when the result intent carries
     * no data.
     */
    private String capturedFilePath;
    /**
     * True from API 27 on: captures then go to a MediaStore row inserted beforehand instead of a
     * file in the app's pictures directory.
     */
    private boolean useMediaStoreUri = Build.VERSION.SDK_INT > 26;
    /**
     * Each new permission request overwrites the matching reference.
     */
    private Disposable pictureSubscription, cameraSubscription;

    public FileChooserClient(IView host){
        this.host = host;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) /*js端<input type='file' accept='image/*'>会走此回调*/ {
        this.filePathCallback = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        // Only the first accept type decides. "image" is tested before "video", and a type holding
        // neither word opens nothing and answers the callback with null.
        chooseSource(acceptTypes[0]);
        // Returning true claims the request, and the WebView then waits for filePathCallback to be
        // answered.
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    private void chooseSource(String accept) {
           if (accept.contains("image")) {
                showChooserDialog();
            } else if (accept.contains("video")) {
               // Recording needs the camera plus storage; the emitted value is cast to Boolean,
               // and false answers the page with null.
               cameraSubscription = host.getRxPermissions().request(Manifest.permission.CAMERA,
                       Manifest.permission.READ_EXTERNAL_STORAGE,
                       Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Object>() {
                   @Override
                   public void accept(Object o) {
                       onPermissionResult((Boolean) o);
                   }

                   public void onPermissionResult(Boolean granted) {
                       if (granted) {
                           captureVideo();
                       } else {
                           answerNone();
                       }
                   }


               });

            } else {
               answerNone();
            }
    }

    /**
     * Follows the same scheme as captureImage but uses the Video collections, and on the file path
     * it reuses createImageFile, so the video lands in the pictures directory under a timestamp
     * name.
     */
    private void captureVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // With no app able to handle the capture intent, nothing is launched and the callback is
        // answered with null.
        if (intent.resolveActivity(host.getViewContext().getPackageManager()) == null) {
            answerNone();
            return;
        }
        Uri uri = null;
        if (useMediaStoreUri) {
            // Inserts into the external video collection when storage is mounted, otherwise into
            // the internal one; a null return leads to answerNone below.
            uri = host.getViewContext().getContentResolver().insert(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI, new ContentValues());
        } else {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                capturedFilePath = photoFile.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(host.getViewContext(), host.getViewContext().getPackageName() + ".fileprovider", photoFile);
                } else {
                    uri = Uri.fromFile(photoFile);
                }
            }
        }
        captureUri = uri;
        // A null Uri (no file, or a failed insert) means nothing is launched; the callback is
        // answered with null.
        if (captureUri == null) {
            answerNone();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        // Lets the camera app write to the Uri it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Quality 1 asks for high quality, and the duration limit is in seconds, so recording
        // stops after 10 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // The result returns through onActivityResult under CAMERA_VIDEO_REQ_CODE.
        host.getViewActivity().startActivityForResult(intent, CAMERA_VIDEO_REQ_CODE);
    }

    /**
     * Each listener path ends in either a launch or an answer with null, so the pending callback
     * is not left open.
     */
    public void showChooserDialog() {
        IdChooseDialog.IdChooseListener listener = new IdChooseDialog.IdChooseListener() {
            @Override
            public void onPhotoChoose() {
                // Taking a photo needs CAMERA plus storage; denial answers the page with null.
                cameraSubscription = host.getRxPermissions().request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            captureImage();
                        } else {
                            answerNone();
                        }
                    }


                });

            }

            @Override
            public void onPictureChoose() {
                // Picking from the gallery asks for storage only, not the camera.
                pictureSubscription = host.getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Object>() {
                                           @Override
                                           public void accept(Object o) {
                                               onPermissionResult((Boolean) o);
                                           }

                                           public void onPermissionResult(Boolean granted) {
                                               if (granted) {
                                                   pickImage();
                                               } else {
                                                   answerNone();
                                               }
                                           }
                                       }
                        );

            }

            @Override
            public void onCancelChoose() {
                // Cancel answers both callbacks with null.
                answerNone();
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        };

        IdChooseDialog chooseDialog = new IdChooseDialog.IdChooseBuilder(host.getViewContext())
                .setContentVisible(false)
                .setListener(listener)
                .create();
        chooseDialog.show();
    }

    /**
     * Same as captureVideo but with the Images collection through createMediaUri and without
     * quality or duration extras.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(host.getViewContext().getPackageManager()) == null) {
            answerNone();
            return;
        }
        Uri uri = null;
        if (useMediaStoreUri) {
            uri = createMediaUri();
        } else {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                capturedFilePath = photoFile.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(host.getViewContext(), host.getViewContext().getPackageName() + ".fileprovider", photoFile);
                } else {
                    uri = Uri.fromFile(photoFile);
                }
            }
        }
        // Stored so that onActivityResult can return it on the MediaStore path.
        captureUri = uri;
        if (captureUri == null) {
            answerNone();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        host.getViewActivity().startActivityForResult(intent, CAMERA_IMAGE_REQ_CODE);
    }

    private void pickImage() {
        // CATEGORY_OPENABLE limits the choice to items that can be opened as a stream, and the
        // chooser result arrives under PICK_IMAGE_REQ_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        host.getViewActivity().startActivityForResult(Intent.createChooser(intent, "Image Chooser"), PICK_IMAGE_REQ_CODE);
    }

    /**
     * Inserts an empty image row and returns its content Uri, or null if the insert fails;
     * captureImage treats null as no capture.
     */
    private Uri createMediaUri() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return host.getViewContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return host.getViewContext().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 拍照上传时生成的图片文件
     */
    private File createImageFile() throws IOException {
        // Second-level timestamp with no extension, so two captures in the same second get the
        // same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File externalFilesDir = host.getViewContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Null when shared storage is unavailable; callers then launch nothing.
        if (externalFilesDir == null) return null;
        // mkdir creates only the last directory level.
        if (!externalFilesDir.exists()) externalFilesDir.mkdir();
        File tempFile = new File(externalFilesDir, timeStamp);
        // The file is not created here, since the camera app writes it; only the state of its
        // volume is checked, and any state other than mounted yields null.
        String storageState = EnvironmentCompat.getStorageState(tempFile);
        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            return null;
        } else {
            return tempFile;
        }
    }

    /**
     * Answers the pending callback with null, so that the page's file input can fire again.
     */
    private void answerNone() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            // Clearing the callback makes sure it is answered at most once.
            filePathCallback = null;
        }
    }

    /**
     * False when the path does not exist or when building the File throws; a null path throws
     * NullPointerException, which is caught and gives false.
     */
    public static boolean fileExists(String fileName) {
        try {
            File f = new File(fileName);
            if (!f.exists()) return false;
        } catch (Exception e) {
            Log.i("error", e.toString());
            return false;
        }
        return true;
    }

    /**
     * 选择图片的
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void deliverUris(Intent data) {
        // Multi-select results come as ClipData, one Uri per item, but a data string, when
        // present, replaces them; a result with three clip items and a data string yields one Uri,
        // and a null intent delivers null. The caller checks that filePathCallback is non-null.
        Uri[] result = null;
        if (data != null) {
            String filesString = data.getDataString();
            ClipData netClipData = data.getClipData();
            if (netClipData != null) {
                result = new Uri[netClipData.getItemCount()];
                for (int i = 0; i < netClipData.getItemCount(); i++) {
                    ClipData.Item item = netClipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }
            if (filesString != null) {
                result = new Uri[]{Uri.parse(filesString)};
            }
        }
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }

    // 在当前的web H5获取本地文件资源的逻辑是放在Activity的生命周期中来处理的
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // With nothing pending, results are ignored; request codes other than the three below also
        // pass through unanswered.
        if (uploadMessage == null && filePathCallback == null) return;
        // Any code other than RESULT_OK, including a cancel (RESULT_CANCELED), answers both
        // callbacks with null, and this runs before requestCode is checked.
        if (resultCode != Activity.RESULT_OK) {
            // 唤起相机或相册异常，返回null
            answerNone();
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }
        // On the MediaStore path the pre-inserted captureUri is the result whatever the intent
        // holds; otherwise the intent's data wins, and the written file is the fallback.
        if(requestCode == CAMERA_VIDEO_REQ_CODE){
            Uri result = null;
            if (useMediaStoreUri) {
                result = captureUri;
            } else {
                if (intent != null && intent.getData() != null) {
                    result = intent.getData();
                }
                if (result == null && fileExists(capturedFilePath)) {
                    result = Uri.fromFile(new File(capturedFilePath));
                }
            }
            // filePathCallback comes first, and uploadMessage is answered only when
            // filePathCallback is null.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
                filePathCallback = null;
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }

        }else if (requestCode == CAMERA_IMAGE_REQ_CODE) {
            Uri result = null;
            if (useMediaStoreUri) {
                result = captureUri;
            } else {
                if (intent != null && intent.getData() != null) {
                    result = intent.getData();
                }
                if (result == null && fileExists(capturedFilePath)) {
                    result = Uri.fromFile(new File(capturedFilePath));
                }
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
                filePathCallback = null;
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        } else if (requestCode == PICK_IMAGE_REQ_CODE) {
            // 图片选择器获取到的结果
            Uri result = intent != null ? intent.getData() : null;
            // The array callback goes through deliverUris so it can take several items, while
            // uploadMessage gets only the single data Uri.
            if (filePathCallback != null) {
                deliverUris(intent);
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
    }

    /**
     * Values 1 to 3 route onActivityResult; if the host used these numbers for its own requests,
     * those results would be taken here while a callback is pending.
     */
    private static final int CAMERA_IMAGE_REQ_CODE = 0x01;
    private static final int PICK_IMAGE_REQ_CODE = 0x02;
    private static final int CAMERA_VIDEO_REQ_CODE = 0x03;
}
