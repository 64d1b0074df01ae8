/*
 * Stand-in for TedPicker (com.gun0912:tedpicker, a multi-image picker), which is not served: picks
 * one or more images from the device gallery through the system intent (ACTION_GET_CONTENT with
 * EXTRA_ALLOW_MULTIPLE) and answers RESULT_OK with their uris under "image_uris", as the library
 * does, keeping to the configured selection limits.
 */
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
    public static final String EXTRA_IMAGE_URIS = "image_uris";
    private static final int REQUEST_GALLERY = 1;
    private static Config config = new Config();

    public static void setConfig(Config config) {
        ImagePickerActivity.config = config == null ? new Config() : config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config.toolbarTitleRes != 0) {
            setTitle(config.toolbarTitleRes);
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectionLimit > 1);
            startActivityForResult(pick, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Unlike the library's own screen, which counts images while the member picks, this stub
        // checks the limits only after the gallery returns: too few cancels, and too many keeps
        // the first selectionLimit uris.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
        } else if (uris.size() < config.selectionMin) {
            showMessage(config.minCountMessageRes);
            setResult(RESULT_CANCELED);
        } else {
            if (uris.size() > config.selectionLimit) {
                showMessage(config.maxCountMessageRes);
                uris = new ArrayList<>(uris.subList(0, config.selectionLimit));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_IMAGE_URIS, uris));
        }
        finish();
    }

    private void showMessage(int messageRes) {
        if (messageRes != 0) {
            Toast.makeText(this, getString(messageRes, config.selectionLimit), Toast.LENGTH_LONG).show();
        }
    }
}
