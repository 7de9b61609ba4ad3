/*
 * Answers every version-check response by showing an update dialog with the fixed download
 * address, title and message; the response text itself is ignored.
 */
package com.calsalia.account;

import com.allenliu.versionchecklib.AVersionService;

public class VersionService extends  AVersionService{

    String downLoadUrl = "https://app-updates.example/upload/app.apk";
    String title = "更新";
    String updateMsg = "界面更加美观了";


    @Override
    public void onResponses(AVersionService service, String response) {
        service.showVersionDialog(downLoadUrl, title, updateMsg);

    }
}
