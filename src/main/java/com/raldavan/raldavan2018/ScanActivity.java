/*
 * Decodes barcodes from the rear camera's live preview. onCreate sets the reader's hints and
 * builds the preview surface. Each onResume starts a fresh decode thread and then opens the
 * camera, asking for the permission first where needed. The preview starts only once both the
 * camera is open and the surface exists, so openCamera and the surface callbacks each try
 * startPreview and whichever comes last succeeds. Frames go one at a time to the decode thread,
 * and a found code is handed back to the main thread, where deliver ends the activity once.
 */
package com.raldavan.raldavan2018;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * QR code scanner (session check-in, profile scan, the Scan and QRScanner menus): shows the rear
 * camera's preview and decodes its frames with zxing until a code is found, then finishes with
 * RESULT_OK and the code's text in the "SCAN_RESULT" extra (its zxing format name in
 * "SCAN_RESULT_FORMAT"). Back, a refused camera permission or a camera that cannot be opened
 * finish with RESULT_CANCELED.
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Extra keys the caller reads from the result intent; deliver fills both.
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String SCAN_RESULT_FORMAT = "SCAN_RESULT_FORMAT";
    /**
     * Matched in onRequestPermissionsResult, so only the answer to this camera request opens the
     * camera or finishes.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 3001;

    private Camera camera = null;
    private SurfaceHolder holder = null;
    /**
     * surfaceReady and previewing gate startPreview: it needs a ready surface and must not start
     * twice. releaseCamera and surfaceDestroyed use previewing to decide whether stopPreview is
     * needed.
     */
    private boolean surfaceReady = false;
    private boolean previewing = false;
    /**
     * Set in onPreviewFrame and cleared on the decode thread; volatile makes the clear visible to
     * the next frame callback, so at most one frame is being decoded at any time.
     */
    private volatile boolean decoding = false;
    /**
     * Set once by deliver; after that frames are ignored and openCamera will not open the camera
     * again on a later resume.
     */
    private boolean done = false;

    /**
     * A single reader is shared by all decodes; this works because the decoding flag allows only
     * one decode at a time, and it keeps the hints set in onCreate.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread = null;
    private Handler decodeHandler = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // POSSIBLE_FORMATS limits zxing to the six formats listed, and TRY_HARDER lets it spend
        // more time on each frame.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.PDF_417);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(this);
        hint.setText("Place the code inside the camera view");
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(16, 16, 16, 16);
        root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        holder = preview.getHolder();
        holder.addCallback(this);
        // This is the default result, so leaving by back, a refused permission or a failed camera
        // returns RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is made on every resume because onPause quits the previous one and clears
        // the handler.
        decodeThread = new HandlerThread("ScanActivity.decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // Before Android M the camera permission is granted at install, so the camera is opened
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // An empty grantResults array (an interrupted request) counts as refused and finishes
            // the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "Camera permission is needed to scan", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        // The camera is released first, so no further frames arrive. Quitting the thread and
        // nulling decodeHandler makes any late onPreviewFrame return early.
        releaseCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    private void openCamera() {
        // Both onResume and the permission answer can reach here; a camera that is already open,
        // or a code that was already delivered, makes this a no-op.
        if (camera != null || done)
            return;
        try {
            // Camera.open() without an id opens the first rear-facing camera. It returns null when
            // there is none and throws when the camera is busy; both cases end in the branch
            // below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The callback is set before the preview starts, so every frame reaches onPreviewFrame.
        camera.setPreviewCallback(this);
        // This may return without starting if the surface does not exist yet; surfaceCreated then
        // starts the preview.
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing)
            return;
        try {
            // If this or startPreview throws, the outer catch leaves previewing false, so a later
            // surface callback can try again.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<String> modes = parameters.getSupportedFocusModes();
                if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException ignored) {
                // focus is a nicety; scanning works without it
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // The callback is cleared before stopping, so no frame is delivered during
                // teardown.
                camera.setPreviewCallback(null);
                if (previewing)
                    camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
        // Reset even when there was no camera, so the next openCamera starts from a clean state.
        previewing = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Also marks the surface ready; if the preview is already running, startPreview returns at
        // once.
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the preview stops and the camera stays open, so when a new surface is created the
        // same camera is reused.
        surfaceReady = false;
        if (camera != null && previewing) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            previewing = false;
        }
    }

    /** Each preview frame (NV21: its first width*height bytes are the luminance) is decoded off the UI thread, one at a time. */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // A frame that arrives while another is decoding is dropped, not queued. A null handler
        // means the activity has paused.
        if (done || decoding || data == null || decodeHandler == null || cam == null)
            return;
        Camera.Size size;
        try {
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        // The buffer must hold at least the luminance plane: 640x480 needs 307200 bytes, out of
        // 460800 for the whole NV21 frame.
        if (size == null || data.length < size.width * size.height)
            return;
        final int width = size.width;
        final int height = size.height;
        // The flag is raised before posting, so frames arriving during the decode are skipped by
        // the check above.
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, width, height);
                // Cleared even on success; done, set later by deliver, is what stops the frames
                // after a result.
                decoding = false;
                if (result != null) {
                    // deliver touches the activity result and the camera, so it runs on the main
                    // thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(result);
                        }
                    });
                }
            }
        });
    }

    /** zxing decoding of one luminance frame; a code seen sideways is found by the rotated pass. */
    Result decode(byte[] data, int width, int height) {
        // The whole frame is the crop window, with no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception notFound) {
            // try the frame turned a quarter, as phones hold the camera sideways
        } finally {
            // reset runs after each attempt, success or failure, so state from one pass never
            // carries into the next.
            reader.reset();
        }
        // Quarter turn clockwise: pixel (x, y) goes to row x, column height-1-y of an image height
        // wide. For width 4 and height 2, (0,0) lands at index 1 and (0,1) at index 0.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to match the rotated buffer.
        PlanarYUVLuminanceSource turned = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(turned)));
        } catch (Exception notFound) {
            // Neither pass found a code; the caller posts nothing and waits for the next frame.
            return null;
        } finally {
            reader.reset();
        }
    }

    private void deliver(Result result) {
        // Two results can be posted before the first one runs; only the first is delivered.
        if (done)
            return;
        done = true;
        Intent data = new Intent();
        data.putExtra(SCAN_RESULT, result.getText());
        data.putExtra(SCAN_RESULT_FORMAT, result.getBarcodeFormat().toString());
        setResult(RESULT_OK, data);
        // The camera is freed immediately, before finish, and done keeps onResume from reopening
        // it.
        releaseCamera();
        finish();
    }
}
