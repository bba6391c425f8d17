/*
 * Start activity that opens MainActivityTab once storage read permission is available, then
 * forwards the picked image to CutActivity. onCut records the cut choice and a title, and
 * checkPermissionAndStart either starts MainActivityTab for a result or asks for
 * READ_EXTERNAL_STORAGE. If asked, the permission callback starts it on grant. The result comes
 * back to onActivityResult, which passes the path on and finishes this screen.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dalnetra.copypastephotoeditor.R;

public class StartScreen extends Activity {

    /**
     * Sent to MainActivityTab as "isCutSelected"; it stays false until onCut runs.
     */
    private boolean cutSelected;
    /**
     * Title sent as "titleKey"; it stays null until onCut sets it.
     */
    private String titleKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
    }

    public void onCut(View view) {
        cutSelected = true;
        titleKey = getString(R.string.cut_title);
        // Both fields are set first because every launch path reads them when it builds the
        // intent.
        checkPermissionAndStart();
    }

    public void checkPermissionAndStart() {
        // Before API level M, storage permission is granted at install time, so the else branch
        // launches without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(StartScreen.this, MainActivityTab.class);
                intent.putExtra("isCutSelected", cutSelected);
                intent.putExtra("titleKey", titleKey);
                // Request code 200 brings MainActivityTab's result back to onActivityResult.
                startActivityForResult(intent, 200);
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 5 must match the case in onRequestPermissionsResult, or the grant
                // is never acted on.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        } else {
            Intent intent = new Intent(StartScreen.this, MainActivityTab.class);
            intent.putExtra("isCutSelected", cutSelected);
            intent.putExtra("titleKey", titleKey);
            startActivityForResult(intent, 200);
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("dfdfd", "Permission callback called-------");
        switch (requestCode) {
            case 5: {

                // An interrupted request delivers an empty array, which counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, starts MainActivityTab with the same extras and request code as
                    // checkPermissionAndStart.
                    Intent intent = new Intent(StartScreen.this, MainActivityTab.class);
                    intent.putExtra("isCutSelected", cutSelected);
                    intent.putExtra("titleKey", titleKey);
                    startActivityForResult(intent, 200);

                } else {

                    // Asked again only while the system would still show the prompt, not after
                    // "don't ask again".
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }
                }
                break;
            }
        }
    }

    /**
     * On RESULT_OK with data, the returned "path" is forwarded to CutActivity as a gallery
     * cut. This screen finishes in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is passed on as RESULT_CANCELED to whatever started this
        // screen.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
        } else if (data != null) {
            try {
                Intent intent = new Intent();
                intent.setClass(this, CutActivity.class);

                // A missing "path" extra yields null, which is passed on unchanged as "url".
                String fileUrl = data.getStringExtra("path");
                intent.putExtra("url", fileUrl);
                intent.putExtra("iscut", true);
                intent.putExtra("iscollage", false);
                intent.putExtra("isGallery", true);
                startActivity(intent);

            } catch (Exception e) {
                // A failure to start CutActivity is only logged; finish below still runs.
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        // Back finishes this screen directly and consumes the key.
        finish();
        return true;
    }

}
