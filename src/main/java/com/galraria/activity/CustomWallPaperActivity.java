/*
 * Lets the user pick an image and crop it into a wallpaper. onCreate locks the status bar before
 * super.onCreate, sets the crop aspect ratio from the "crop_type" extra, and starts a gallery pick
 * at once. onActivityResult looks up the file path of the picked image and decodes it into the
 * CropImageView. If the pick is cancelled or the image cannot be loaded, the activity finishes.
 * The static helpers store the path as a local wallpaper record and broadcast UPDATE_MY_WALL, or
 * broadcast a converted path under another action.
 */
package com.galraria.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;
import com.galraria.device.ImageLoader2;
import com.galraria.device.ToastUtils;
import com.galraria.model.WallpaperActions;
import com.galraria.model.WallpaperInfo;
import com.galraria.service.SLAppication;
import com.galraria.view.CropImageView;
import com.circle.beauty.R;

@SuppressWarnings("deprecation")
public class CustomWallPaperActivity extends TitleActivity
{
    CropImageView cropView;
    
    int cropType = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Calling this before super.onCreate sets statusBarLocked, so BaseActivity skips the
        // fullscreen preference and this screen stays fullscreen.
        lockStatusBar();
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if (intent != null)
        {
            cropType = intent.getIntExtra("crop_type", 0);
        }
        // Type 0 sets a ratio of 1.65 and type 1 sets 5/3, which is about 1.667. The setter is
        // static, so any other type keeps the ratio set last.
        switch (cropType)
        {
            case 0:
            {
                CropImageView.setAspectRatio(1.65f);
                break;
            }
            case 1:
            {
                CropImageView.setAspectRatio(5.0f / 3);
                break;
            }
            default:
                break;
        }
        setContentView(R.layout.custom_wallpaper);
        hideTitleLayout();
        cropView = (CropImageView) findViewById(R.id.image);
        
        View cancel = findViewById(R.id.cancle);
        View ok = findViewById(R.id.ok);
        
        View.OnClickListener listener = new CustomWallPaperClickListener(this, cancel);
        cancel.setOnClickListener(listener);
        ok.setOnClickListener(listener);
        
        try
        {
            // External storage is used when it is mounted, and the internal media store is used
            // otherwise.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent2, requestCode);
            }
            else
            {
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                startActivityForResult(intent2, requestCode);
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
    }
    
    static void sendDiyUpdate(CustomWallPaperActivity activity, String path)
    {
        Intent intent = new Intent();
        // The broadcast carries the path as converted by ImageLoader2, not the raw path.
        String diyPath = ImageLoader2.getImageFilePath(path);
        intent.setAction("com.sl2345.update_diy");
        intent.putExtra("diy_path", diyPath);
        activity.sendBroadcast(intent);
    }
    
    static void saveCustomWallpaper(CustomWallPaperActivity activity, String path)
    {
        Intent intent = new Intent();
        // Each record gets the next id counted down under "custom_Id", below the server's ids. The
        // one path fills the image, thumb and normal fields.
        int id = WeatherPrefs.decrement("custom_Id");
        WallpaperInfo info = new WallpaperInfo();
        info.paperId = id;
        info.url = path;
        info.thumbUrl = path;
        info.normalUrl = path;
        // The record is stored first. It then goes out as the broadcast extra and a toast confirms
        // the save.
        LocalDataDao.addWallpaper(info);
        intent.setAction(WallpaperActions.UPDATE_MY_WALL);
        intent.putExtra("data_my_wallpaper", info);
        activity.sendBroadcast(intent);
        ToastUtils.showShort(R.string.crop_create_save_success);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        cropView.recycle();
    }
    
    /**
     * The request code that identifies the gallery pick in onActivityResult.
     */
    private static int requestCode = 1;
    
    @Override
    protected void onActivityResult(int req, int result, Intent data)
    {
        
        // Results for any other request go to the superclass.
        if (req == requestCode)
        {
            // A cancelled pick or a missing Intent skips to finish() below.
            if (result == RESULT_OK && data != null)
            {
                showLoading();
                Uri mImageCaptureUri = data.getData();
                boolean succ = false;
                String[] proj = { MediaStore.Images.Media.DATA,
                        MediaStore.Images.ImageColumns.ORIENTATION };
                Cursor cursor = SLAppication.getAppContext().getContentResolver()
                        .query(mImageCaptureUri, proj, null, null, null);
                if (cursor != null)
                {
                    try
                    {
                        if (cursor.moveToFirst())
                        {
                            int orientation_Index = cursor
                                    .getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                            // getColumnIndex returns -1 when the column is absent, and the value
                            // then falls back to 0.
                            int orientation_ColumnIndex = orientation_Index >= 0 ? cursor
                                    .getInt(orientation_Index) : 0;
                            int photo_Path = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            String path = cursor.getString(photo_Path);
                            if (!TextUtils.isEmpty(path))
                            {
                                
                                succ = loadCropImage(path);
                            }
                        }
                    }
                    finally
                    {
                        // The cursor is closed even if reading a column throws.
                        cursor.close();
                    }
                }
                hideLoading();
                // on success the picked image stays open for cropping
                if (succ)
                {
                    return;
                }
                ToastUtils.showShort(R.string.crop_init_failed);
            }
            finish();
            
        }
        else
        {
            super.onActivityResult(req, result, data);
        }
    }
    
    /**
     * Decodes a sampled bitmap from the file path and hands it to the crop view. A null decode or
     * an out-of-memory error returns false, and the caller then shows a toast and finishes.
     */
    private boolean loadCropImage(String path)
    {
        try
        {
            Bitmap bitmap = ImageLoader2.decodeSampled(path);
            if (bitmap != null)
            {
                cropView.setBitmap(bitmap);
                return true;
            }
        }
        catch (OutOfMemoryError e)
        {
            
        }
        return false;
    }
}
