// Stand-in for cn.finalteam:okhttpfinal: holds the OkHttp client the downloads use.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client = new OkHttpClient();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        client = configuration.client;
    }

    OkHttpClient getClient() {
        return client;
    }
}
