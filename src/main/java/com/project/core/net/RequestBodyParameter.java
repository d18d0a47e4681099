/*
 * Builds OkHttp request bodies whose content is JSON text made from an object or a map. The
 * map-based methods first merge in the common POST parameters of the AbstractConfig stored by
 * setAbstractConfig on the shared instance, when one has been set. They then serialize the map
 * with Gson. getJsonParameterBody uses fastjson instead and adds no common parameters.
 */
package com.project.core.net;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <p>描述：（添加body附件）</p>
 *
 */
public class RequestBodyParameter {

    private static volatile RequestBodyParameter sRequestBodyParameter = null;
    private static final MediaType TEXT =  MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType FAST_JSON =  MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MULTIPART =  MediaType.parse("multipart/form-data");
    /**
     * Stays null until setAbstractConfig runs, and while it is null the map methods send only the
     * caller's entries.
     */
    private AbstractConfig mAbstractConfig = null;

    private RequestBodyParameter(){

    }

    protected static RequestBodyParameter getInstance(){
        if (sRequestBodyParameter == null){
            synchronized (RequestBodyParameter.class){
               sRequestBodyParameter =  new RequestBodyParameter();
            }
        }
        return sRequestBodyParameter;
    }

    /**
     * The map methods read the stored config on every call, so a later call here affects bodies
     * built afterwards.
     */
    protected void setAbstractConfig(AbstractConfig abstractConfig){
        mAbstractConfig = abstractConfig;
    }

    /**
     * application/json;charset=utf-8这种类型的文件上传可以使用此方法
     * 把参数转换为一个json字符串上传
     *
     * @param jsonObject
     * @return
     */
    public static RequestBody getJsonParameterBody(Object jsonObject) {
        return RequestBody.create(
                FAST_JSON,
                JSON.toJSONString(jsonObject)
                );
    }

    /**
     * application/json;charset=utf-8这种类型的文件上传可以使用此方法
     * 把参数转换为一个json字符串上传
     *
     * @return
     */
    public static RequestBody getJsonParameterObject(Map<String, Object> paramsMap) {
        //1，先把map改成为 json 字符串，再用RequestBody.create的方式
        Gson mGson = new Gson();

        //2，添加公共post参数
        if (getInstance().mAbstractConfig != null){
            // putAll writes into the caller's map, and a common parameter overwrites a caller
            // entry with the same key: {"page":"1"} plus a common {"page":"2"} is sent as
            // {"page":"2"}.
            paramsMap.putAll(getInstance().mAbstractConfig.getPostRequestParameter());
        }

        //3，参数map对象转换为json字符串
        String postJsonParams = mGson.toJson(paramsMap);

        return RequestBody.create(FAST_JSON, postJsonParams);
    }

    /**
     * 上传的为json格式
     *
     * @return
     */
    public static RequestBody getJsonParameter(Map<String, String> paramsMap) {

        //1，先把map改成为 json 字符串，再用RequestBody.create的方式
        Gson mGson = new Gson();

        //2，添加公共post参数
        if (getInstance().mAbstractConfig != null){
            paramsMap.putAll(getInstance().mAbstractConfig.getPostRequestParameter());
        }

        //3，参数map对象转换为json字符串
        String postJsonParams = mGson.toJson(paramsMap);

        return RequestBody.create(FAST_JSON, postJsonParams);
    }

    /**
     * 把参数转换为json字符串，以multipart/form-data类型上传
     *
     * @param paramsMap 上传的map
     * @return
     */
    public static RequestBody getMultipartParameter(Map<String, String> paramsMap) {

        //1，先把map改成为 json 字符串，再用RequestBody.create的方式
        Gson mGson = new Gson();

        //2，添加公共post参数
        if (getInstance().mAbstractConfig != null){
            paramsMap.putAll(getInstance().mAbstractConfig.getPostRequestParameter());
        }

        //3，参数map对象转换为json字符串
        String postJsonParams = mGson.toJson(paramsMap);

       // The content is the same Gson JSON string that getJsonParameter produces; only the media
       // type label differs.
       return RequestBody.create(MULTIPART, postJsonParams);

    }

}
