/*
 * Lets each response through unchanged after peeking at its body. A JSON object whose "code"
 * equals NetConfig.TOKEN_EXPIRE_CODE makes it post a MessageEvent with "msg", or an empty text, on
 * the OkHttp thread.
 */
package com.project.core.net.interceptor;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.project.core.entity.MessageEvent;
import com.project.core.net.NetConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a MessageEvent when an answer says the token has expired (code "402").
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // peekBody copies up to 1,048,576 bytes without consuming the body; a longer answer is
        // cut, fails to parse and goes unchecked.
        ResponseBody body = response.peekBody(1024 * 1024);
        try {
            JsonElement json = JsonParser.parseString(body.string());
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                // getAsString turns a number into its text, so a numeric code matches like a
                // string; a code that is an object or null throws and is caught below.
                if (object.has("code") && NetConfig.TOKEN_EXPIRE_CODE.equals(object.get("code").getAsString())) {
                    EventBus.getDefault().post(MessageEvent.getInstance(object.has("msg") ? object.get("msg").getAsString() : ""));
                }
            }
        } catch (RuntimeException e) {
            // not a JSON answer: nothing to check
        }
        return response;
    }
}
