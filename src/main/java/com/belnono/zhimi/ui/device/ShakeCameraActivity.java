/*
 * Runs a full-screen camera preview that takes pictures either from the shutter button or from a
 * TAKE_PHOTO event on the EventBus, and saves each JPEG to the public Pictures folder. Each
 * onResume checks the camera and storage permissions before starting the preview, and when the app
 * reports a connection it calls setTakePhotoMode(1). onPause stops the preview and calls
 * setTakePhotoMode(0), unless a FINISH_SHAKE event closed the screen. Captured bytes go from the
 * CameraListener to savePicture, which decodes and rotates them on a lazily created background
 * HandlerThread. saveImageToGallery then writes the file, registers it with MediaStore and asks
 * the media scanner to index it.
 */
package com.belnono.zhimi.ui.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Flash;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 晃动拍照
 */
public class ShakeCameraActivity extends BaseActivity {
    @BindView(R.id.camera)
    CameraView mCameraView;
    @BindView(R.id.iv_switch_flash)
    ImageView iv_switch_flash;
    private Handler mBackgroundHandler;
    private CommandManager mManager;
    private boolean isWatchOpen;
    /**
     * Shared index into the parallel FLASH_STATE and FLASH_ICONS arrays. It starts at 0, which is
     * AUTO.
     */
    private int mCurrentFlash;//当前闪光灯模式下标
    /**
     * Requested together whenever any one of the three checks in initPermissions fails.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Order must stay parallel to FLASH_ICONS, because one index selects both the mode and its
     * icon.
     */
    private Flash[] FLASH_STATE = {Flash.AUTO, Flash.OFF, Flash.ON};
    private int[] FLASH_ICONS = {R.drawable.ic_flash_auto, R.drawable.ic_flash_off, R.drawable.ic_flash_on};
    /**
     * Folder for saved photos, computed once in onCreate and read on the background thread.
     */
    private String albumPath;

    /**
     * Written on the background thread by savePicture, so it always holds the most recently
     * decoded photo.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_shake_camera);
        // Paired with unregister in onDestroy, so onEventMainThread receives no events after the
        // activity is destroyed.
        EventBus.getDefault().register(this);
        mManager = CommandManager.getInstance(this);
        albumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // Falls back to a fixed storage path only when the public Pictures directory resolves to
        // an empty string.
        if (TextUtils.isEmpty(albumPath)){
            albumPath = "/storage/self/primary";
        }
        initView();
        // The listener is added before onResume starts the preview, so no capture can arrive
        // without a handler.
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(CameraOptions options) {
                super.onCameraOpened(options);
            }

            @Override
            public void onPictureTaken(final byte[] jpeg) {
                savePicture(jpeg);
            }
        });
    }

    private void initView() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvAlbum = (TextView) findViewById(R.id.tv_album);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAlbum.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("vnd.android.cursor.dir/image");
                // Launches only if some activity resolves the gallery intent. Any exception from
                // startActivity is printed and ignored.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume because onPause stops the preview. This also catches permissions
        // revoked while the app was in the background.
        initPermissions();
    }

    private void initPermissions() {
        if ((PermissionUtils.checkPermission(this, Manifest.permission.CAMERA))
                && PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mCameraView.start();
            // The device mode is changed only while the app reports a connection. Otherwise the
            // preview runs for the on-screen shutter alone.
            if (AppApplication.getInstance().isConnected) {
                mManager.setTakePhotoMode(1);
            }
        } else {
            PermissionUtils.requestPermissions(this, 1, permissions,
                    new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            mCameraView.start();
                            if (AppApplication.getInstance().isConnected) {
                                mManager.setTakePhotoMode(1);
                            }
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions) {
                        }
                    });
        }
    }

    @OnClick({R.id.iv_switch_flash, R.id.take_picture, R.id.iv_switch_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_flash:
                if (mCameraView != null) {
                    // Cycles AUTO, OFF, ON and back. For example, index 2 gives (2 + 1) % 3 = 0,
                    // which is AUTO.
                    mCurrentFlash = (mCurrentFlash + 1) % FLASH_STATE.length;
                    mCameraView.setFlash(FLASH_STATE[mCurrentFlash]);
                    iv_switch_flash.setImageResource(FLASH_ICONS[mCurrentFlash]);
                }
                break;
            case R.id.iv_switch_camera:
                if (mCameraView != null) {
                    mCameraView.toggleFacing();

                    // Hides the flash button while the front camera is active and shows it again
                    // for the back camera. mCurrentFlash is left unchanged either way.
                    if (mCameraView.getFacing()==Facing.BACK){
                        if (iv_switch_flash.getVisibility()!=View.VISIBLE){
                            iv_switch_flash.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (iv_switch_flash.getVisibility()!=View.GONE){
                            iv_switch_flash.setVisibility(View.GONE);
                        }
                    }

                }
                break;
            case R.id.take_picture:
                if (mCameraView != null) {
                    // Capture is asynchronous; the JPEG bytes arrive later in onPictureTaken.
                    mCameraView.capturePicture();
                }
                break;
            default:
                break;
        }
    }

    private void savePicture(final byte[] jpeg) {
        // An empty capture is dropped, so no decode, file or toast is produced.
        if (jpeg == null || jpeg.length == 0) {
            return;
        }
        // Decoding and file I/O run on the single background looper, so several captures are saved
        // one after another in order.
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                //如果手机旋转了，照片也需要旋转
                bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                int picWidth = bitmap.getWidth();
                int picHeight = bitmap.getHeight();
                //照片的宽大于高,也就是说,手机旋转了
                if (picWidth > picHeight) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, picWidth, picHeight, matrix, true);
                }
                // Runs on the background thread, including the MediaStore insert and the toast at
                // its end.
                saveImageToGallery(ShakeCameraActivity.this, bitmap);

            }
        });
    }

    /**
     * 给bitmap打上日期
     */
    public static Bitmap drawDate2Bitmap(Bitmap bitmap) {
        // Copies the bitmap into a mutable one of the same config, with ARGB_8888 when the config
        // is null, and draws the current time in red 30px text near the bottom-right corner. For
        // example, in a 1000px-wide image with text 200px wide, x = 1000 - 200 - 10 = 790. The
        // baseline sits 10px above the bottom edge.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        String date = sdf.format(new Date());

        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBitmap = bitmap.copy(config, true);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(30.0f);
        Rect bounds = new Rect();
        paint.getTextBounds(date, 0, date.length(), bounds);
        canvas.drawText(date, newBitmap.getWidth() - bounds.width() - 10,
                newBitmap.getHeight() - 10, paint);
        canvas.save();
        return newBitmap;
    }

    /**
     * Creates the thread on first use only, so one looper serves the activity's whole life until
     * onDestroy quits it.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * No threadMode is given, so EventBus calls this method on the thread that posted the event,
     * whatever the method's name says.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case TAKE_PHOTO:
                if (mCameraView != null) {
                    mCameraView.capturePicture();
                }
                break;
            case FINISH_SHAKE:
                // Set before finish so that the following onPause skips sending
                // setTakePhotoMode(0).
                isWatchOpen = true;
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraView.stop();
        // Switches the device out of photo mode whenever the screen leaves the foreground, except
        // when a FINISH_SHAKE event closed it.
        if (AppApplication.getInstance().isConnected && !isWatchOpen) {
            mManager.setTakePhotoMode(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mBackgroundHandler != null) {
            // quitSafely lets saves already queued finish before the looper stops. Plain quit on
            // older releases discards pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
        // Releases the camera last, after the background looper has been told to stop.
        mCameraView.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses request code 1, the same code initPermissions passes, so PermissionUtils can find
        // the listener registered there.
        PermissionUtils.onRequestPermissionsResult(this, 1, permissions, grantResults);
    }

    @Override
    public void initTopBar() {

    }
    /**
     * 保存本地并通知相册刷新
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        //文件名为时间
        long timeStamp = System.currentTimeMillis();
        // The file is named after the current time in milliseconds, so two saves in the same
        // millisecond share a name.
        String fileName = timeStamp + ".jpg";
        File file = new File(albumPath, fileName);

        //保存图片
        FileOutputStream fos = null;
        try {
            // Saves at JPEG quality 100. A failed open or write is logged and ends the method
            // before the MediaStore step.
            fos =  new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("手环拍照","saveImageToGallery: "+e.toString());
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //发送广播通知更新相册
        try {
            // insertImage adds a copy to MediaStore and returns its content URI string. That URI
            // is resolved back to a file path, and the path is then broadcast to the media
            // scanner.
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            File uri = new File(getRealPathFromURI(Uri.parse(url),context));
            updatePhotoMedia(uri,context);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Uses the application context for the toast, so it does not hold onto this activity.
        Toast.makeText(AppApplication.getInstance(),getString(R.string.saved_to_gallery),Toast.LENGTH_SHORT).show();
    }

    /**
     * 发送广播，通知刷新图片
     */
    private static void updatePhotoMedia(File file,Context activity){
        Intent intent = new Intent();
        // Asks the media scanner to index the file, so gallery apps list it.
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        activity.sendBroadcast(intent);
    }


    /**
     * Reads the DATA column from the first row returned for the content URI and closes the cursor
     * before returning the path.
     */
    private static String getRealPathFromURI(Uri contentUri,Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }


}
