/*
 * Adds configured common parameters to outgoing requests: POST requests get them in the body, and
 * every other method gets them as URL query parameters. For POST, form and multipart bodies are
 * rebuilt with the old fields first and the new ones appended. An empty body becomes a form
 * holding only the common parameters, and any other body is sent unchanged. The interceptor does
 * nothing only when both maps are empty.
 */
package com.project.core.net.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述：Http请求参数的拦截</p>
 *
 */
public class HttpParameterInterceptor implements Interceptor {

    //post相关参数集合
    private Map<String,String> mPostParameterMap = null;
    //get相关参数集合
    private Map<String,String> mGetParameterMap = null;

    //对外初始化集合
    public HttpParameterInterceptor(Map<String,String> postParameterMap,
                                    Map<String,String> getParameterMap){
        // Null maps become empty ones, so the size checks and key loops in intercept need no null
        // handling.
        mPostParameterMap = postParameterMap == null ? new HashMap<>() : postParameterMap;
        mGetParameterMap = getParameterMap == null ? new HashMap<>() : getParameterMap;
    }


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        //获取request
        Request request = chain.request();

        //当前没有参数，没必要进行拦截
        if (mPostParameterMap.size() <= 0 && mGetParameterMap.size() <=0){
            return chain.proceed(request);
        }

        //逐个增加新的参数
        Request.Builder requestBuilder = request.newBuilder();


        //post请求
        if(request.method().equals("POST")){

            if (request.body() instanceof FormBody) {
                //表单格式的参数体对象
                FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) request.body();

                //先添加的放到表单参数
                for (int i = 0; i < oldFormBody.size(); i++) {
                    // addEncoded keeps the existing fields' already-encoded text unchanged, while
                    // the new fields below go through add, which encodes them.
                    newFormBodyBuilder.addEncoded(oldFormBody.encodedName(i),
                            oldFormBody.encodedValue(i));
                }

                //增加新参数，修改后再添加到新的body中
                Set<String> postSet = mPostParameterMap.keySet();
                for (String key : postSet) {
                    String value = mPostParameterMap.get(key);
                    // Entries with null values are left out of the new form.
                    if (value != null) newFormBodyBuilder.add(key, value);
                }
                //构建新的表单body
                requestBuilder.post(newFormBodyBuilder.build());

            } else if (request.body() instanceof MultipartBody) {
                //获取原来的文件上传bodypart
                MultipartBody oldBodyMultipart = (MultipartBody) request.body();
                List<MultipartBody.Part> oldPartList = oldBodyMultipart.parts();

                //文件格式的form表单参数体的对象MultipartBody
                MultipartBody.Builder newPartBodyBuilder =
                        new MultipartBody.Builder();
                // The rebuilt body is always FORM type, whatever type the original multipart body
                // had.
                newPartBodyBuilder.setType(MultipartBody.FORM);

                //添加老的参数Part
                if (oldPartList != null){
                    for (int i = 0; i <oldPartList.size() ; i++) {
                        MultipartBody.Part oldFilePart = oldPartList.get(i);//原生老文件
                        newPartBodyBuilder.addPart(oldFilePart);//添加之前的文件
                    }
                }

                //增加新参数，修改后再添加到新的新part中
                Set<String> postSet =  mPostParameterMap.keySet();
                for (String key : postSet){
                    String value = mPostParameterMap.get(key);
                    if (value != null) newPartBodyBuilder.addFormDataPart(key,value);
                }
                //构建修改后的Part
                requestBuilder.post(newPartBodyBuilder.build());
            } else if (request.body() != null && request.body().contentLength() == 0) {
                // An empty POST body is replaced by a form containing only the common parameters.
                // Any other body (JSON, for example) goes on as it is.
                FormBody.Builder newFormBodyBuilder = new FormBody.Builder();

                Set<String> postSet = mPostParameterMap.keySet();
                for (String key : postSet){
                    String value = mPostParameterMap.get(key);
                    if (value != null) newFormBodyBuilder.add(key,value);
                }
                requestBuilder.post(newFormBodyBuilder.build());
            }
        }
        //get请求
        else{
            //get限定URL参数的新参数
            HttpUrl httpUrl = request.url();
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();//给URL添加新增参数

            Set<String> getSet = mGetParameterMap.keySet();
            for (String key : getSet){
                String value =  mGetParameterMap.get(key);
                // Appends rather than replaces, so a key already in the URL appears twice: ?page=1
                // with a common page=2 becomes ?page=1&page=2. The value is used as already
                // encoded.
                urlBuilder.addEncodedQueryParameter(key,value);
            }
            requestBuilder.url(urlBuilder.build());
        }

        // For a POST body that matched no branch, the builder still holds the original body, so
        // the request goes on as it was.
        return chain.proceed(requestBuilder.build());
    }


}
