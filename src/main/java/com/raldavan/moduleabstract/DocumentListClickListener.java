/*
 * Sends a tap on the document list to AuthorProfileActivity. The tapped view is stored on the
 * activity before anything else, so it is there whichever path follows. The list opens at once
 * when both storage permissions are held or the device is below API 23. Otherwise both permissions
 * are requested, and AuthorProfileActivity carries on from its permission result.
 */
package com.raldavan.moduleabstract;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Click handler for the document list that asks for storage permission first on API 23 and later.
 */
class DocumentListClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; receives docView and the onDocumentListClicked call.
     */
    final AuthorProfileActivity activity;

    DocumentListClickListener(AuthorProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Keeps the clicked view so it can be used after the permission result comes back.
        activity.docView = v;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Read and write must both be granted; if either one is missing, both are requested
            // together.
            if (ContextCompat.checkSelfPermission(activity.getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity.getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                activity.onDocumentListClicked();
            } else {
                String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Request code 3 must match the value AuthorProfileActivity checks in its
                // permission result handler.
                activity.requestPermissions(permissions, 3);
            }
        } else { //For older version, which does not have run time permission check
            // Before API 23 permissions are granted at install, so the list opens directly.
            activity.onDocumentListClicked();
        }
    }
}
