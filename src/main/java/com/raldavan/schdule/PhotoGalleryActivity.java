/*
 * Shows the image files stored under the app's files directory, in a folder per event and
 * exhibitor, as a grid, and lets the user delete or add photos. Fl holds one Gallery item per file
 * name; the grid adapter binds that same list, and one shared checkbox listener writes check flags
 * back into it by position. SelectFlag switches between normal mode, where a tap opens the pager
 * fragment, and selection mode, where checkboxes are shown and the delete button acts on checked
 * files. Adding goes from showDialogs through a runtime permission check, then a camera or picker
 * intent and onActivityResult, then a CropDialog whose callback imageCroper copies the result into
 * the folder and appends it to Fl.
 */
package com.raldavan.schdule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;

import utils.CropDialog;
import utils.FileUtils;
import utils.Theme;
import utils.imageDecoderListener;

public class PhotoGalleryActivity extends BaseFragment {

    /**
     * Must stay the same list the current adapter holds, because the checkbox listener indexes Fl
     * with adapter positions; deleteSelectedPhotos replaces both together.
     */
    ArrayList<Gallery> Fl = new ArrayList<Gallery>();
    /**
     * Set in onCreateView from the application; it forms the event segment of every storage path
     * built below.
     */
    String EventKey = null;
    String exhibitorKey = null;
    ImageAdapter adapter = null;
    /**
     * Built once in onCreateView and passed to every displayImage call in the adapter.
     */
    private DisplayImageOptions options;
    int flag = 0;
    ArrayList<Gallery> CFl = new ArrayList<Gallery>();
    Theme theme;
    DisplayMetrics displayMetrics = null;
    /**
     * 0 means normal mode, where a cell tap opens the pager; 1 means selection mode, with
     * checkboxes shown and cell taps ignored. Only preparePhotoSelection and the add branch of
     * onButtonClick change it.
     */
    int SelectFlag = 0;
    TextView selected_photos_text = null;
    View photoGallaryActivityView;
    LinearLayout photoselect = null;
    /**
     * Activity request codes checked in onActivityResult; the permission request codes 1 and 2 are
     * separate literals used by showDialogs and onRequestPermissionsResult.
     */
    final static int CAMERA_PIC_REQUEST = 2;
    private static final int FILE_SELECT_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because the click handlers and the checkbox listener
        // look up the select and delete icons in it by id.
        photoGallaryActivityView = inflater.inflate(R.layout.ll_photogrid_layout, null);
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        // The fragment must be created with arguments that carry "exhibitorKey"; if no arguments
        // are set, getArguments returns null and this line throws.
        exhibitorKey = getArguments().getString("exhibitorKey");
        mainFragmentActivity.setHeaderLabel("Photo Reminder");
        theme = Theme.getInstance(getActivity(), EventKey);
        LinearLayout inner_content = (LinearLayout) photoGallaryActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(theme.getPageBackColor());
        // A missing URI or a failed load shows the noimageavailable drawable; RGB_565 stores 2
        // bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.noimageavailable)
                .showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        selected_photos_text = (TextView) photoGallaryActivityView.findViewById(R.id.selected_photos_text);
        photoselect = (LinearLayout) photoGallaryActivityView.findViewById(R.id.photoselect);
        LinearLayout photodelete = (LinearLayout) photoGallaryActivityView.findViewById(R.id.photodelete);
        photodelete.setBackgroundColor(theme.getHeaderBackColor());
        LinearLayout photoadd = (LinearLayout) photoGallaryActivityView.findViewById(R.id.photoadd);
        photoadd.setBackgroundColor(theme.getHeaderBackColor());
        ImageView btn_photo_delete = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photo_delete);
        // An alpha of 127 out of 255 draws the delete icon at about half opacity to show that
        // nothing is checked; the checkbox listener raises it to 255 once a box is checked.
        btn_photo_delete.setAlpha(127);

        // All three buttons forward to onButtonClick, which chooses the action from the view id.
        photoselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoGalleryActivity.this.onButtonClick(v);

            }
        });
        photodelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoGalleryActivity.this.onButtonClick(v);
            }
        });
        photoadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoGalleryActivity.this.onButtonClick(v);
            }
        });
        // getImageList returns an empty list rather than null when the folder is missing or cannot
        // be read, so this null check is only a second guard.
        Fl = getImageList(false);
        if (Fl == null) {
            Fl = new ArrayList<Gallery>();
        }

        // The select button is greyed when there are no photos; preparePhotoSelection also refuses
        // to enter selection mode while the list is empty.
        if (Fl.size() == 0) {
            photoselect.setBackgroundColor(Color.parseColor("#999999"));
        } else {
            photoselect.setBackgroundColor(theme.getHeaderBackColor());
        }

        GridView gd = (GridView) photoGallaryActivityView.findViewById(R.id.photo_grid);
        adapter = new ImageAdapter(getActivity(), Fl, exhibitorKey);
        gd.setAdapter(adapter);

        // In selection mode a cell tap does nothing; selection changes only through the checkbox
        // in the cell.
        gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SelectFlag == 1) {

                } else if (SelectFlag == 0) {
                    startImagePagerActivity(position);
                }
            }
        });

        return photoGallaryActivityView;
    }


    /**
     * Counts checked items by a full scan of Fl. For example, flags true, false, true give 2.
     */
    public int getSelectCount() {
        int count = 0;
        for (Gallery g : Fl) {
            if (g.isCheckFlag()) {
                count = count + 1;
            }
        }
        return count;
    }

    public void onButtonClick(View v) {

        int id = v.getId();
        switch (id) {

            case R.id.photoselect:
                // Passes the current mode, and preparePhotoSelection toggles it: 0 becomes 1 and 1
                // becomes 0.
                preparePhotoSelection(SelectFlag);
                break;
            case R.id.photodelete: {
                deleteSelectedPhotos();
            }
            break;

            // Adding a photo also leaves selection mode by resetting the icon, the mode, the
            // checkbox visibility and every check flag. Dialog.show does not block, so this reset
            // runs right after the dialog appears.
            case R.id.photoadd:
                ImageView btn_photoselect = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photoselect);
                btn_photoselect.setImageResource(R.drawable.photo_select);
                SelectFlag = 0;
                showDialogs();
                selected_photos_text.setVisibility(View.GONE);
                for (Gallery g : Fl) {
                    g.setisShow(false);
                    g.setCheckFlag(false);
                }
                ImageView btn_photo_delete = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photo_delete);
                btn_photo_delete.setAlpha(127);
                adapter.notifyDataSetChanged();
                break;
        }


    }

    /**
     * Deletes the file of each checked item, then, if any item was checked, rebuilds Fl from the
     * directory and installs a new adapter. Exceptions are caught and only printed, so a failure
     * partway leaves the grid as it was.
     */
    private void deleteSelectedPhotos() {
        try {
            String Fpath = getActivity().getFilesDir() + "/" + EventKey + "/Exhibitors/" + exhibitorKey;
            // Becomes true as soon as any item is checked; the result of File.delete is not
            // consulted.
            boolean isDeleted = false;
            for (Gallery g : Fl) {
                if (g.isCheckFlag()) {

                    File file = new File(Fpath + "/" + g.getFilePath());
                    file.delete();
                    isDeleted = true;

                }


            }

            if (isDeleted) {

                // Fl is cleared and then rebound to a fresh listing; getImageList is passed true
                // here, where onCreateView passes false.
                Fl.clear();
                Fl = getImageList(true);
                if (Fl == null) {
                    Fl = new ArrayList<Gallery>();
                }

                // The label shows the count when any rebuilt item reports checked, and otherwise
                // shows the prompt message with the delete icon dimmed.
                int count = getSelectCount();
                selected_photos_text.setVisibility(View.VISIBLE);
                ImageView btn_photo_delete = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photo_delete);
                if (count > 0) {
                    selected_photos_text.setText(count + " photo(s) selected");

                    btn_photo_delete.setAlpha(255);
                } else {
                    selected_photos_text.setText(getResources().getString(R.string.photodeletemessage));
                    btn_photo_delete.setAlpha(127);
                }


                GridView gd = (GridView) photoGallaryActivityView.findViewById(R.id.photo_grid);
                // A new adapter is needed because Fl now references a different list; the old
                // adapter still holds the cleared one.
                adapter = new ImageAdapter(getActivity(), Fl, exhibitorKey);
                gd.setAdapter(adapter);
                // When the folder is now empty, the select icon goes back to its normal image and
                // the label is hidden.
                if (Fl.size() == 0) {
                    ImageView btnSelect = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photoselect);
                    btnSelect.setImageResource(R.drawable.photo_select);
                    selected_photos_text.setVisibility(View.GONE);
                }

                if (Fl.size() == 0) {
                    photoselect.setBackgroundColor(Color.parseColor("#999999"));
                } else {
                    photoselect.setBackgroundColor(theme.getHeaderBackColor());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles selection mode. With mode 0 and a non-empty list, it shows the cancel icon, the
     * prompt label and every checkbox, then sets the mode to 1. With mode 1, it restores the icon,
     * hides and unchecks every box, dims delete, hides the label and sets the mode to 0. With mode
     * 0 and an empty list, nothing happens.
     */
    private void preparePhotoSelection(int selectFlag) {
        ImageView btn_photoselect = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photoselect);
        if (selectFlag == 0 && !Fl.isEmpty()) {
            try {
                btn_photoselect.setImageResource(R.drawable.photo_cancel);
                selected_photos_text.setVisibility(View.VISIBLE);
                selected_photos_text.setText(getResources().getString(R.string.photodeletemessage));
                for (Gallery gallery : Fl) {
                    gallery.setisShow(true);

                }
                // Makes getView rebind every visible cell so that each checkbox follows its item's
                // new show state.
                adapter.notifyDataSetChanged();
                // The mode is set after the UI updates, so if any step throws, the empty catch
                // leaves SelectFlag unchanged.
                SelectFlag = 1;
            } catch (Exception e) {

            }

        } else if (selectFlag == 1) {
            try {
                btn_photoselect.setImageResource(R.drawable.photo_select);
                for (Gallery gallery : Fl) {
                    gallery.setisShow(false);
                    gallery.setCheckFlag(false);
                }
                ImageView btn_photo_delete = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photo_delete);
                btn_photo_delete.setAlpha(127);
                adapter.notifyDataSetChanged();
                selected_photos_text.setVisibility(View.GONE);
                SelectFlag = 0;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Opens ImagePagerActivity with the tapped Gallery item as a Serializable, its position and
     * the exhibitor key, pushed through mainFragmentActivity.
     */
    private void startImagePagerActivity(int position) {
        Fragment fragment = new ImagePagerActivity();
        Bundle extras = new Bundle();
        extras.putSerializable("Images", Fl.get(position));
        extras.putInt("pos", position);
        extras.putString("exhibitorKey", exhibitorKey);
        fragment.setArguments(extras);
        mainFragmentActivity.pushFragments(fragment, true, true, false);
    }

    /**
     * Builds one Gallery per entry name in the exhibitor folder, with every entry included and
     * none filtered by type. If the folder does not exist, File.list returns null and
     * Arrays.asList throws; the empty catch then returns the list collected so far, which is
     * empty. File.list gives no guaranteed order, so grid order can differ between listings.
     */
    private ArrayList<Gallery> getImageList(boolean flag) {
        ArrayList<Gallery> ImgList = new ArrayList<Gallery>();
        try {
            String Fpath = getActivity().getFilesDir() + "/" + EventKey + "/Exhibitors/" + exhibitorKey;
            File file = new File(Fpath);
            ArrayList<String> names = new ArrayList<String>(Arrays.asList(file.list()));
            for (String path : names) {
                ImgList.add(new Gallery(path, flag));
            }
        } catch (Exception e) {

        }
        return ImgList;
    }

    /**
     * Binds Gallery items to grid cells and reuses recycled cells through a ViewHolder kept in
     * each cell's tag.
     */
    public class ImageAdapter extends BaseAdapter {
        Context context = null;
        String exhibitorKey = null;


        /**
         * Stores the caller's list reference, not a copy, so changes the fragment makes to that
         * list show up after notifyDataSetChanged.
         */
        public ImageAdapter(Context context, ArrayList<Gallery> fl, String exhibitorKey) {
            this.context = context;
            this.fl = fl;
            this.exhibitorKey = exhibitorKey;
        }

        ArrayList<Gallery> fl;

        @Override
        public int getCount() {
            return fl.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, because items have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final PhotoGalleryActivity.ImageAdapter.ViewHolder holder;
            // A cell is inflated only when there is no recycled view; the holder is cached in the
            // view tag so rebinding skips findViewById.
            if (convertView == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.ll_photogrid_items, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.img_photo);
                holder.ch_select = (CheckBox) view.findViewById(R.id.ch_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final Gallery g = fl.get(position);
            // The checkbox appears only for items whose show flag is set, which selection mode
            // turns on for every item.
            if (g.isShow()) {
                holder.ch_select.setVisibility(View.VISIBLE);
            } else {
                holder.ch_select.setVisibility(View.GONE);
            }
            // The tag is set to the current position before the box state is set. Any listener
            // still attached from the recycled cell that fires on that change therefore acts on
            // this position, not the old one.
            holder.ch_select.setTag(Integer.valueOf(position));
            // Every bind shows the box as the item's stored check flag says.
            holder.ch_select.setChecked(g.isCheckFlag());

            // The listener is attached after the state is set above, so that change is not reported
            // through this binding's listener.
            holder.ch_select.setOnCheckedChangeListener(mCheckedChangeListener);

            String Fpath = getActivity().getFilesDir() + "/" + EventKey + "/Exhibitors/" + exhibitorKey;
            imageLoader.displayImage("file://" + Fpath + "/" + g.getFilePath(), holder.imageView, options);

            return view;
        }

        class ViewHolder {
            ImageView imageView;
            CheckBox ch_select;
        }

        /**
         * One listener instance serves every cell. It reads the position from the tag set in
         * getView, updates that item's check flag in Fl, recounts, and refreshes the label and the
         * delete icon. For example, checking a second box while one is already checked gives a
         * count of 2, the text "2 photo(s) selected" and alpha 255.
         */
        CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Fl.get((Integer) buttonView.getTag()).setCheckFlag(true);
                } else {
                    Fl.get((Integer) buttonView.getTag()).setCheckFlag(false);
                }

                // Recounts over the whole list on every change instead of keeping a running total.
                int count = getSelectCount();
                // In normal mode the label stays hidden even though the text below is still set.
                if (SelectFlag == 0) {
                    selected_photos_text.setVisibility(View.GONE);
                } else {
                    selected_photos_text.setVisibility(View.VISIBLE);
                }
                selected_photos_text.setText(count + " photo(s) selected");
                ImageView btn_photo_delete = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photo_delete);
                // With a count of 0, the prompt message replaces the "0 photo(s) selected" text.
                if (count > 0) {
                    btn_photo_delete.setAlpha(255);
                } else {
                    selected_photos_text.setText(getResources().getString(R.string.photodeletemessage));
                }


            }
        };

    }

    /**
     * Builds a centred, full-width, titleless dialog that cannot be cancelled and offers three
     * choices. Take photo and select photo check runtime permissions on API 23 and above; if they
     * are granted the action starts at once, otherwise requestPermissions runs with code 1 for the
     * camera or 2 for the picker and onRequestPermissionsResult continues the flow. The dialog is
     * dismissed after either choice.
     */
    public void showDialogs() {


        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        // A window feature must be requested before setContentView, so this call comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.setContentView(R.layout.ps_photoupload_dialog);
        // Back presses and outside touches do not close the dialog, so only its three buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView takephoto = (TextView) dialog.findViewById(R.id.takephoto);
        TextView selectph = (TextView) dialog.findViewById(R.id.selectph);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The camera path needs all three permissions (camera, write storage, read
                    // storage); the picker path checks only the two storage permissions.
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PhotoGalleryActivity.this.getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PhotoGalleryActivity.this.getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        onCameraClicked();
                    } else {
                        // The fragment's own requestPermissions is used so the result is delivered
                        // to this fragment's onRequestPermissionsResult.
                        requestPermissions(
                                new String[]{android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                1);
                    }
                } else {
                    onCameraClicked();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        selectph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PhotoGalleryActivity.this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        onGallaryButtonClicked();
                    } else {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                2);
                    }
                } else {
                    onGallaryButtonClicked();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // The dialog is not shown when the host activity is already finishing.
        if (dialog != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Request code 1 reads three results in the requested order (camera, write, read), and code 2
     * reads two. The flow continues only if all of them are granted; otherwise the result goes to
     * super. An empty result array, as for an interrupted request, does nothing, and the fixed
     * indexes rely on the array matching the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        onCameraClicked();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }

            case 2: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        onGallaryButtonClicked();
                    } else {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                return;
            }

        }
    }

    /**
     * Opens a chooser over FileUtils' get-content intent; if no app can handle it, the exception
     * is swallowed and nothing happens.
     */
    private void onGallaryButtonClicked() {
        Intent intent = Intent.createChooser(FileUtils.createGetContentIntent(), "Select a File");
        try {
            startActivityForResult(intent, FILE_SELECT_CODE);
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    /**
     * Deletes any earlier pickImageResult.jpeg in the external cache, then starts image capture.
     * The output URI comes from FileUtils and is attached only when it is not null.
     */
    private void onCameraClicked() {
        File getImage = getActivity().getExternalCacheDir();
        if (getImage != null) {
            File f = new File(getImage.getPath(), "pickImageResult.jpeg");
            if (f.exists()) {
                f.delete();
            }
        }
        Uri outputFileUri = FileUtils.getCaptureImageOutputUri();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (outputFileUri != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        }
        startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
    }

    /**
     * For both request codes, a RESULT_OK result is resolved to a URI with
     * FileUtils.getPickImageResultUri and opened in a CropDialog that reports back through
     * imageCroper. Any other result code does nothing, and exceptions and OutOfMemoryError are
     * caught.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri imageUri = FileUtils.getPickImageResultUri(data);
                        if (imageUri != null) {
                            CropDialog cropDialog = new CropDialog(getActivity(), imageUri, imageCroper);
                            cropDialog.showCropper();
                        }
                    } catch (Exception cnf) {
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CAMERA_PIC_REQUEST:
                if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
                    try {
                        Uri imageUri = FileUtils.getPickImageResultUri(data);
                        if (imageUri != null) {
                            CropDialog cropDialog = new CropDialog(getActivity(), imageUri, imageCroper);
                            cropDialog.showCropper();
                        }
                    } catch (Exception cnf) {
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Called by CropDialog with the cropped output URI. It resolves a file path, copies the bytes
     * unchanged into a new file named with the current milliseconds and ".png" in the exhibitor
     * folder, then appends a Gallery item for it and refreshes the grid.
     */
    imageDecoderListener imageCroper = new imageDecoderListener() {
        @Override
        public void makeByteArrayFromCropUri(Uri OutputUri) {
            String path = null;
            // From KitKat on, FileUtils.getPath resolves the URI; older versions use the local
            // getPath, which handles only content and file schemes.
            boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            if (isKitKat) {
                path = FileUtils.getPath(getActivity(), OutputUri);
            } else {
                path = PhotoGalleryActivity.this.getPath(getActivity(), OutputUri);
            }
            if (path != null) {
                String FileName = System.currentTimeMillis() + ".png";
                try {
                    InputStream is = new FileInputStream(path);
                    String Fpath = getActivity().getFilesDir() + "/" + EventKey + "/Exhibitors/" + exhibitorKey;
                    File fo = new File(Fpath);
                    // The folder may not exist yet, since getImageList returns an empty list
                    // without creating it, so it is created before the first write.
                    if (!fo.exists()) {
                        fo.mkdirs();
                    }
                    Fpath = Fpath + "/" + FileName;
                    OutputStream output = new FileOutputStream(Fpath, false);
                    // The whole source file is read into memory at once, so a large image can
                    // raise OutOfMemoryError, which is caught below.
                    byte[] bytes = IOUtils.toByteArray(is);
                    output.write(bytes);
                    output.flush();
                    output.close();
                    is.close();
                } catch (Exception e) {
                    // On any failure the method returns before the item is appended, so the grid
                    // never shows an entry for a file that was not written.
                    e.printStackTrace();
                    return;
                } catch (OutOfMemoryError ome) {
                    ome.printStackTrace();
                    return;
                }
                // The new item is appended at the end, so it shows as the last cell until the next
                // directory listing, whose order may differ.
                Fl.add(new Gallery(FileName, false));
                adapter.notifyDataSetChanged();
                if (Fl.size() == 0) {
                    photoselect.setBackgroundColor(Color.parseColor("#999999"));
                } else {
                    photoselect.setBackgroundColor(theme.getHeaderBackColor());
                }

            } else {
                // When no path can be resolved, a toast appears only if the URI string contains
                // this storage authority; any other unresolved URI is dropped without notice.
                if (OutputUri.toString().contains("com.google.android.apps.docs.storage")) {
                    Toast toast =
                            Toast.makeText(getActivity(), "Photo is not accessible.",
                                    Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    };

    /**
     * For a content URI, queries the MediaStore DATA column and returns the first row's value. For
     * a file URI, returns its path. It returns null for other schemes, for no rows, or when the
     * query fails or returns a null cursor, because that exception is caught.
     */
    public String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    //decodes bitmap a file
    private Bitmap decodeFile(File f, int requiredSize) {
        // Decodes in two passes: first the dimensions only, then the pixels at a power-of-two
        // sample size. For example, a 1000x800 image with requiredSize 200 halves to 500x400
        // (scale 2), then to 250x200 (scale 4), and stops because 125 is below 200, so the result
        // is about 250x200.
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With only the bounds requested, the decoder fills outWidth and outHeight and
            // allocates no pixels.
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();
            //Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            // Halving stops as soon as either dimension would drop below requiredSize, so neither
            // side of the result ends up smaller than that, unless it already was.
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // inSampleSize makes the decoder keep one pixel in every scale-by-scale block, which
            // reduces memory by scale squared.
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing file returns null silently; other IO errors are printed and also return null.
        return null;
    }
}
