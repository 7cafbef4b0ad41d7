/*
 * A photo picker that fills a grid with local photos and offers album switching through an
 * animated drop-down. It can also take a new photo with the camera and returns the chosen paths to
 * the caller. When the "from" extra is 12, a single photo is routed through CropImageActivity
 * first. onStart builds the views once, then asks for storage permission; on success, photos and
 * albums are loaded. A camera shot's file name is kept in the "Camera" preferences so
 * onActivityResult can find the file. Results go back under "selectPhotos" with an "isFromCamera"
 * flag.
 */
package com.zalvolin.enterprise.ui.activity.image;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolin.enterprise.App;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.imageloader.AlbumBean;
import com.zalvolin.enterprise.imageloader.AlbumListAdapter;
import com.zalvolin.enterprise.imageloader.AlxBitmapUtils;
import com.zalvolin.enterprise.imageloader.AlxMultiTask;
import com.zalvolin.enterprise.imageloader.SelectPhotoAdapter;
import com.zalvolin.enterprise.utils.PermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ImagePickActivity extends AppCompatActivity implements View.OnClickListener, SelectPhotoAdapter.CallBackActivity {

    TextView doneButton;
    TextView albumNameText;
    RelativeLayout albumLayout;
    ImageView albumArrowImage;
    ListView albumListView;
    /**
     * Tracks whether the album drop-down is open; show/hide set it and the rl_center click reads
     * it to toggle.
     */
    boolean albumShown;
    /**
     * Zero means the extra was absent, and the adapter is then built without a size argument.
     */
    private int maxPhotoSize;
    private AlbumListAdapter albumAdapter;
    /**
     * The value 12 sends the chosen photo to CropImageActivity instead of returning paths
     * directly.
     */
    private int fromSource;

    private void requestPermission(int requestCode, String permission) {
        PermissionGen.with(this).addRequestCode(requestCode).permissions(permission).request();
    }

    private void initViews() {
        GridView photoPickerGridView = this.findViewById(R.id.gv_photo);
        maxPhotoSize = this.getIntent().getIntExtra("max_photo_size", 0);
        fromSource = this.getIntent().getIntExtra("from", 0);
        if (maxPhotoSize != 0) {
            photoAdapter = new SelectPhotoAdapter(this, new ArrayList<SelectPhotoAdapter.SelectPhotoEntity>(), maxPhotoSize);
        } else {
            photoAdapter = new SelectPhotoAdapter(this, new ArrayList<SelectPhotoAdapter.SelectPhotoEntity>());
        }
        photoPickerGridView.setAdapter(photoAdapter);
        doneButton = this.findViewById(R.id.tv_done);
        albumNameText = this.findViewById(R.id.tv_album_name);
        this.findViewById(R.id.rl_center).setOnClickListener(this);
        albumArrowImage = this.findViewById(R.id.iv_showalbum);
        albumLayout = this.findViewById(R.id.rl_album);
        albumLayout.setOnClickListener(this);
        albumListView = this.findViewById(R.id.lv_albumlist);

        doneButton.setOnClickListener(this);
        this.findViewById(R.id.rl_album).setOnClickListener(this);
        this.findViewById(R.id.tv_cancel).setOnClickListener(this);

       // The permission request comes last so the grid adapter and album list exist before
       // sdSuccess loads data into them.
       requestPermission(REQUEST_PERMISSION_SDCARD, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void openCamera() {
        // A millisecond timestamp gives each shot its own file name.
        final String photoName = System.currentTimeMillis() + "_gooder.jpg";
        File rootPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Enterprise/camera");
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }
        try {
            // The name is stored in preferences so onActivityResult rebuilds the path from a value
            // outside this activity's fields.
            SharedPreferences sp = this.getSharedPreferences("Camera", MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor et = sp.edit();
                et.putString("photoUrl", photoName);
                et.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File photoFile = new File(rootPath, photoName);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri photoUri = Uri.fromFile(photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            Uri fileUri = FileProvider.getUriForFile(
                    ImagePickActivity.this,
                    "com.zalvolin.enterprise.fileprovider",//这里的字符串保持与清单文件里一致即可
                    photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        }
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * Runs two lookups whose callbacks may arrive in either order. Both keep the "最近" (recent)
     * album at index 0 of the shared albums list.
     */
    private void loadPhotosAndAlbums() {
        //读取本地照片和全部相册
        SelectPhotoAdapter.get500PhotoFromLocalStorage(this, new SelectPhotoAdapter.LookUpPhotosCallback() {
            @Override
            public void onSuccess(ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photos) {
                // An empty or null result leaves the grid and the album list unchanged.
                if (photos == null || photos.size() == 0) {
                    return;
                }
                //设置照片列表
                photoAdapter.allPhotoList.clear();
                photoAdapter.allPhotoList.addAll(photos);
                photoAdapter.notifyDataSetChanged();

                //添加相册 - “最近”相册名称
                AlbumBean recentAlbum = new AlbumBean();
                recentAlbum.albumFolder = Environment.getExternalStorageDirectory();
                recentAlbum.topImagePath = photos.get(0).url;
                recentAlbum.imageCounts = photos.size();
                recentAlbum.folderName = "最近";
                // On a reload, the existing recent entry is replaced rather than a second one
                // inserted, so repeated loads do not stack duplicates.
                if (albums.size() > 0 && albums.get(0) != null && albums.get(0).folderName.equals("最近")) {
                    albums.set(0, recentAlbum);
                } else {
                    albums.add(0, recentAlbum);
                }


                //刷新相册列表
                if (albumAdapter != null) {
                    albumAdapter.notifyDataSetChanged();
                }
            }
        });

        //设置全部相册名称
        AlbumBean.getAllAlbumFromLocalStorage(this, new AlbumBean.AlbumListCallback() {
            @Override
            public void onSuccess(ArrayList<AlbumBean> albumEntities) {
                // 重新读取时换掉上次的相册，保留index 0的“最近”
                albums.subList(albums.size() > 0 && "最近".equals(albums.get(0).folderName) ? 1 : 0, albums.size()).clear();
                albums.addAll(albumEntities);
                // The adapter wraps the shared albums list and is first created here, so the
                // recent callback's notify is skipped until this callback has run.
                albumAdapter = new AlbumListAdapter(ImagePickActivity.this, albums);
                albumListView.setAdapter(albumAdapter);
            }
        });
        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //更改相册名称
                if (albums != null && position < albums.size() && albums.get(position) != null) {
                    albumNameText.setText(albums.get(position).folderName);
                }

                //收起相册列表
                albumShown = false;
                hideAlbumList();
                AlbumBean.getAlbumPhotosFromLocalStorage(ImagePickActivity.this, albums.get(position), new AlbumBean.AlbumPhotosCallback() {
                    @Override
                    public void onSuccess(ArrayList<SelectPhotoAdapter.SelectPhotoEntity> photos) {
                        //设置照片列表
                        photoAdapter.allPhotoList.clear();
                        photoAdapter.allPhotoList.addAll(photos);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * dp转像素
     */
    public int dpToPx(int dpValue) {
        try {
            // The +0.5 rounds to the nearest pixel: 45dp at density 2.75 gives 123.75 + 0.5, which
            // truncates to 124.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return (int) (dpValue * displayMetrics.density + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the metrics lookup throws, the dp value comes back unconverted.
        return dpValue;
    }

    /**
     * 隐藏相册列表
     */
    void hideAlbumList() {
        // The layout is set GONE only when the 300 ms fade ends, so it stays visible while it
        // fades and slides to -45dp and the arrow turns from 180 back to 360 degrees.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator spreadAlphaAnim = ObjectAnimator.ofFloat(albumLayout, "alpha",
                    new float[]{1f, 0f});
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(albumArrowImage, "rotationX",
                    new float[]{180f, 360f});
            ObjectAnimator moveAnim = ObjectAnimator.ofFloat(albumLayout, "translationY",
                    new float[]{-this.dpToPx(45)});//移动了45dp
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300).playTogether(spreadAlphaAnim, rotateAnim, moveAnim);
            animatorSet.start();
            // The listener is added right after start, but the set ends 300 ms later, so the end
            // callback still fires.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    albumLayout.setVisibility(View.GONE);
                }
            });
        } else {
            albumLayout.setVisibility(View.GONE);
        }
        // The flag changes at once, not when the animation ends, so a quick second tap already
        // sees the list as closed.
        albumShown = false;
    }

    /**
     * 显示相册列表
     */
    void showAlbumList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The layout must be visible before the fade-in and the slide to +45dp begin, or the
            // animation would not be seen.
            albumLayout.setVisibility(View.VISIBLE);

            ObjectAnimator spreadAlphaAnim = ObjectAnimator.ofFloat(albumLayout, "alpha",
                    new float[]{0f, 1f});
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(albumArrowImage, "rotationX",
                    new float[]{0f, 180f});
            ObjectAnimator moveAnim = ObjectAnimator.ofFloat(albumLayout, "translationY",
                    new float[]{this.dpToPx(45)});//移动了45dp
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300).playTogether(spreadAlphaAnim, rotateAnim, moveAnim);
            animatorSet.start();
        } else {
            albumLayout.setVisibility(View.VISIBLE);
        }
        albumShown = true;
    }

    /**
     * The grid's data list (allPhotoList) and the user's selection (selectedPhotosSet) both live
     * in this adapter.
     */
    SelectPhotoAdapter photoAdapter = null;
    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotos = null;

    /**
     * The two permission codes go to PermissionGen; REQUEST_CODE_CAMERA and REQUEST_CODE_CROP go
     * to startActivityForResult and are told apart in onActivityResult.
     */
    private static final int REQUEST_PERMISSION_SDCARD = 101;
    private static final int REQUEST_PERMISSION_CAMERA = 103;
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_CROP = 210;
    private List<AlbumBean> albums = new ArrayList<>();


    @PermissionFail(requestCode = REQUEST_PERMISSION_CAMERA)
    public void cameraFail() {
        PermissionDialog.showPermissionDialog(this, Manifest.permission.CAMERA, R.string.permission_camera);
    }

    @PermissionSuccess(requestCode = REQUEST_PERMISSION_CAMERA)
    public void cameraSuccess() {
        // The grant is checked again before the camera opens.
        int checkPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This code is also handed to showPermissionDialogById in sdFail; any result that comes
        // back under it reloads the data whatever the result code.
        if (requestCode == REQUEST_PERMISSION_SDCARD) {
            //读取相册权限更新
            loadPhotosAndAlbums();
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (RESULT_OK == resultCode) {
                // This fallback is used when the preference is missing or unreadable.
                String photoName = "file.jpg";
                try {
                    SharedPreferences sp = this.getSharedPreferences("Camera", MODE_PRIVATE);
                    if (sp != null) {
                        photoName = sp.getString("photoUrl", "file.jpg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File rootPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Enterprise/camera");
                if (!rootPath.exists()) {
                    rootPath.mkdirs();
                }

                File photoFile = new File(rootPath, photoName);
                String absolutePath = photoFile.getAbsolutePath();
                final File imageFile = new File(absolutePath);

                // The one-element array lets the anonymous task write its result back, because
                // captured locals must be effectively final.
                final String[] insertedUris = new String[]{null};

                // If the camera wrote no file, this returns without a result and keeps the picker
                // open.
                if (!imageFile.exists()) {
                    return;
                }
                try {
                    // The media-store insert runs in the background, and the code below goes on
                    // without waiting for it.
                    final AlxMultiTask<Void, Void, Void> task = new AlxMultiTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            ContentResolver cr = getContentResolver();
                            insertedUris[0] = AlxBitmapUtils.insertImage(App.getContext(), cr, imageFile, true);
                            return null;
                        }
                    };
                    task.executeDependSDK();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SelectPhotoAdapter.SelectPhotoEntity photoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
                photoEntity.url = absolutePath;
                selectedPhotos = new ArrayList<>(1);
                selectedPhotos.add(photoEntity);
                // The crop result arrives under REQUEST_CODE_CROP, so finishing waits until then.
                if (fromSource == 12) {
                    Intent intent = new Intent(ImagePickActivity.this, CropImageActivity.class);
                    intent.putExtra("selectPhotos", selectedPhotos.get(0).url);
                    intent.putExtra("isFromCamera", true);
                    startActivityForResult(intent, REQUEST_CODE_CROP);
                    return;
                } else {
                    Intent returnIntent = new Intent();
                    ArrayList<String> selectedPhotoPaths = new ArrayList<>();
                    for (SelectPhotoAdapter.SelectPhotoEntity photo : selectedPhotos) {
                        selectedPhotoPaths.add(photo.url);
                    }
                    returnIntent.putStringArrayListExtra("selectPhotos", selectedPhotoPaths);
                    returnIntent.putExtra("isFromCamera", true);
                    setResult(RESULT_OK, returnIntent);
                }
                finish();
            } else {
                // A cancelled shot reloads the photos and albums and leaves the picker open.
                loadPhotosAndAlbums();
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            // On success, the crop activity's intent is forwarded as-is, so the caller gets a
            // single path string under "selectPhotos" rather than the list the non-crop branches
            // return. On cancel, the picker stays open.
            if(resultCode==RESULT_OK){
                setResult(RESULT_OK, data);
                ImagePickActivity.this.finish();
            }else{
                setResult(RESULT_CANCELED);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_album:
                hideAlbumList();
                break;
            case R.id.rl_center:
                if(!albumShown) {
                    showAlbumList();
                } else {
                    hideAlbumList();
                }
                break;
            case R.id.tv_done:
                // Nine is only the starting capacity; every entry in the selection is copied.
                selectedPhotos = new ArrayList<>(9);
                for (SelectPhotoAdapter.SelectPhotoEntity photo : photoAdapter.selectedPhotosSet) {
                    selectedPhotos.add(photo);
                }

                if (fromSource == 12) {
                    Intent intent = new Intent(ImagePickActivity.this, CropImageActivity.class);
                    // Only the first selected photo is cropped. updateSelectActivityViewUI
                    // disables the done button while nothing is selected.
                    intent.putExtra("selectPhotos", selectedPhotos.get(0).url);
                    intent.putExtra("isFromCamera", false);
                    startActivityForResult(intent, REQUEST_CODE_CROP);
                    return;
                } else {
                    Intent returnIntent = new Intent();
                    ArrayList<String> selectedPhotoPaths = new ArrayList<>();
                    for (SelectPhotoAdapter.SelectPhotoEntity photo : selectedPhotos) {
                        selectedPhotoPaths.add(photo.url);
                    }
                    returnIntent.putStringArrayListExtra("selectPhotos", selectedPhotoPaths);
                    returnIntent.putExtra("isFromCamera", false);
                    setResult(RESULT_OK, returnIntent);
                }
            // tv_done has no break, so after setting the result it falls through to finish here;
            // the crop branch has already returned.
            case R.id.tv_cancel:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are not looked up here; onStart does that.
        setContentView(R.layout.activity_select_photo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches to the annotated success or fail method matching requestCode.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // albumListView is null only before the first initViews, so setup and the storage
        // permission request run once per instance, not on every onStart.
        if(albumListView==null) {
            initViews();
        }
    }

    @PermissionFail(requestCode = REQUEST_PERMISSION_SDCARD)
    public void sdFail() {
        PermissionDialog.showPermissionDialogById(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_PERMISSION_SDCARD, R.string.permission_sd);
    }

    @PermissionSuccess(requestCode = REQUEST_PERMISSION_SDCARD)
    public void sdSuccess() {
        // The grant is checked again before the photos and albums are loaded.
        int checkPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            loadPhotosAndAlbums();
        }
    }

    /**
     * 拍照监听
     */
    @Override
    public void takePicture() {
        // The adapter calls this, and opening the camera is left to cameraSuccess once the
        // permission is granted.
        requestPermission(REQUEST_PERMISSION_CAMERA, Manifest.permission.CAMERA);
    }

    @Override
    public void updateSelectActivityViewUI() {
        // Graying and disabling the button while the selection is empty keeps the tv_done branch
        // from reading an empty list.
        if (photoAdapter.selectedPhotosSet == null || photoAdapter.selectedPhotosSet.size() <= 0) {
            doneButton.setTextColor(Color.GRAY);
            doneButton.setClickable(false);
            doneButton.setEnabled(false);
        } else {
            doneButton.setTextColor(Color.BLACK);
            doneButton.setClickable(true);
            doneButton.setEnabled(true);
        }
    }


}
