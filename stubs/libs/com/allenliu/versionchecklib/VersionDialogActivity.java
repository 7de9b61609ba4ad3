/*
 * Small working replacement for CheckVersionLib 1.x's update dialog screen: shows the title and
 * message from AVersionService.showVersionDialog; "立即更新" opens the download address (the
 * system's browser/downloader fetches the apk), "以后再说" or cancelling closes it.
 * Register it in the manifest with a translucent theme.
 */
package com.allenliu.versionchecklib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class VersionDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra("title"))
                .setMessage(intent.getStringExtra("updateMsg"))
                .setPositiveButton("立即更新", (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("downloadUrl"))));
                    finish();
                })
                .setNegativeButton("以后再说", (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
