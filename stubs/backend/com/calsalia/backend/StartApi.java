// Part of the backend stand-in for the app's server: the call the launcher makes: the version on the server and the start-up ad.
package com.calsalia.backend;

import com.google.gson.JsonObject;

/**
 * 启动：getApVersion 答服务器上的版本号和启动广告图（settings 的 vername / adimage，adimage 为空则不显示广告）。
 */
final class StartApi {

    private StartApi() {
    }

    static void register(Backend b) {
        b.route("bhzj/public/api/common/getApVersion", StartApi::apVersion);
    }

    private static Object apVersion(Request r) {
        JsonObject settings = r.store().settings();
        JsonObject version = new JsonObject();
        version.addProperty("vername", Store.text(settings, "vername"));
        version.addProperty("adimage", Store.text(settings, "adimage"));
        return version;
    }
}
