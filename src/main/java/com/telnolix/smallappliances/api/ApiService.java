/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, covering login and profile calls,
 * device, article, skin-test and AI-image queries, crash-log upload and APK download. Each
 * method's annotations give the HTTP verb, the path and how its arguments are encoded, and
 * Retrofit generates the implementation. Each call returns an RxJava Observable; with Retrofit's
 * RxJava adapter, the request starts only when something subscribes. Nearly every response is
 * wrapped in BaseResult, typed by the entity the caller expects, and only downloadApk returns the
 * raw ResponseBody. Paths that begin with "/" resolve from the host root, while paths without it,
 * such as "api/apps/getUserInfo" or "f/device/errorLog", are appended to the base URL's path, so
 * the two forms match only when the base URL has no path.
 */
package com.telnolix.smallappliances.api;

import com.telnolix.smallappliances.entity.AIPhoto;
import com.telnolix.smallappliances.entity.AboutUsModel;
import com.telnolix.smallappliances.entity.AgreementModel;
import com.telnolix.smallappliances.entity.AppVersionModel;
import com.telnolix.smallappliances.entity.BannerModel;
import com.telnolix.smallappliances.entity.BeautySkinDeviceModel;
import com.telnolix.smallappliances.entity.CountryInformation;
import com.telnolix.smallappliances.entity.Customized;
import com.telnolix.smallappliances.entity.DeviceModel;
import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.entity.FaceAiImage;
import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.entity.FindPageModel;
import com.telnolix.smallappliances.entity.SecretModel;
import com.telnolix.smallappliances.entity.ShareConfigModel;
import com.telnolix.smallappliances.entity.SkinChangeModel;
import com.telnolix.smallappliances.entity.SkinCheckModel;
import com.telnolix.smallappliances.entity.UpdateDevice;
import com.telnolix.smallappliances.entity.UserModel;
import com.telnolix.smallappliances.entity.UserTestRecord;
import com.telnolix.smallappliances.entity.WelcomeModel;
import com.telnolix.smallappliances.function.devices.bean.OperaRecordModel;
import com.project.core.net.BaseResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 获取验证码
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("api/apps/sendVerification")
    Observable<BaseResult> getVerification(@Field("areaCode") int areaCode, @Field("phone") String phone);

    /**
     * 登录
     *
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("api/apps/loginByCodeOrPwd")
    Observable<BaseResult<UserModel>> loginByCodeOrPwd(@Field("phone") String phone, @Field("code") String code);

    /**
     * 注销
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/apps/cancellationUser")
    Observable<BaseResult> cancellationUser(@Field("id") int id);


    /**
     * 检测手机验证码
     *
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/api/apps/checkPhoneCode")
    Observable<BaseResult> checkPhoneCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * 获取欢迎图片视频
     *
     * @return
     */
    @POST("/api/apps/powerVideo/getPowerVideoByIsAppoint")
    Observable<BaseResult<WelcomeModel>> getWelcomeVideo();

    /**
     * 获取banner列表
     *
     * @return
     */
    @POST("/api/apps/banner/getBannerList")
    Observable<BaseResult<List<BannerModel>>> getBannerList();

    /**
     * 获取版本号
     *
     * @return
     */
    @GET("/api/apps/version/latest")
    Observable<BaseResult<AppVersionModel>> getCheckVersion();

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("api/apps/getUserInfo")
    Observable<BaseResult<UserModel>> getUserInfo(@Field("userId") int userId);

    /**
     * y用户信息修改
     */
    @FormUrlEncoded
    @POST("api/apps/updateUserInfo")
    Observable<BaseResult<UserModel>> updateUserInfo(@Field("userid") int userid, @Field("headimgFile") String headimgFile,
                                                     @Field("name") String name, @Field("sex") int sex, @Field("age") long age);


    /**
     * y用户信息修改
     */
    @POST("api/apps/updateUserInfo")
    Observable<BaseResult<UserModel>> updateUserInfo(@Body RequestBody requestBody);

    /**
     * y示例精华列表
     */
    @FormUrlEncoded
    @POST("api/apps/consumables/listByPage")
    Observable<BaseResult<EssenceModel>> getEssenceList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取示例发现信息
     */
    @FormUrlEncoded
    @POST("api/apps/product/listByPage")
    Observable<BaseResult<FindPageModel>> getFindList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取示例秘密信息
     */
    @FormUrlEncoded
    @POST("api/apps/video/listByPage")
    Observable<BaseResult<SecretModel>> getSecretList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * y获取官网信息
     */
    @FormUrlEncoded
    @POST("api/apps/aboutUs/message")
    Observable<BaseResult<AboutUsModel>> getAboutUsMessage(@Field("userid") int userid);

    /**
     * 用户反馈
     */
    @Multipart
    @POST("api/apps/suggestion/addSuggestion")
    Observable<BaseResult> addSuggestion(@PartMap Map<String, RequestBody> params, @Query("content") String content,
                                         @Query("phone") String phone, @Query("userId") int userId);


    /**
     * 设备位置上报
     */
    @FormUrlEncoded
    @POST("/api/apps/device/location")
    Observable<BaseResult<Object>> sendLocation(@Field("deviceNumber") String deviceNumber, @Field("deviceType") String deviceType,
                                                @Field("longitude") String longitude, @Field("latitude") String latitude);


    /**
     * 获取隐私政策
     */
    @POST("/api/apps/agreement/getAgreement")
    Observable<BaseResult<AgreementModel>> getAgreement();


    /**
     * 获取设备操作记录
     */
    @FormUrlEncoded
    @POST("/api/apps/deviceLog/getDeviceLogPage")
    Observable<BaseResult<OperaRecordModel>> getDeviceLogPage(@Field("deviceType") String deviceType, @Field("deviceId") String deviceId, @Field("userId") int userId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    /**
     * 获取点赞文章列表
     */
    @FormUrlEncoded
    @POST("/api/apps/VideoText/getTextFabulousParamList")
    Observable<BaseResult<List<SecretModel>>> getTextFabulousParamList(@Field("userId") int userId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取文章列表
     */
    @POST("/api/apps/VideoText/getVideoTextList")
    Observable<BaseResult<List<SecretModel>>> getVideoTextList(@Body RequestBody requestBody);

    /**
     * 获取文章
     */
    @FormUrlEncoded
    @POST("/api/apps/VideoText/getVideoText")
    Observable<BaseResult<SecretModel>> getVideoText(@Field("userId") int userId, @Field("id") int id);

    /**
     * 文章喜欢点赞
     */
    @FormUrlEncoded
    @POST("/api/apps/VideoText/toggleUserFabulous")
    Observable<BaseResult<Integer>> toggleUserFabulous(@Field("userId") int userId, @Field("videoTextId") int videoTextId, @Field("status") int status);

    /**
     * 文章阅读量
     */
    @FormUrlEncoded
    @POST("/api/apps/VideoText/addVideoTextReadCount")
    Observable<BaseResult<Integer>> addVideoTextReadCount(@Field("userId") int userId, @Field("videoTextId") int videoTextId);

    /**
     * 获取教学视频数据
     */
    @FormUrlEncoded
    @POST("/api/apps/VideoText/nursingVideo")
    Observable<BaseResult<List<SecretModel>>> getTeachingVideoList(@Field("userId") int userId, @Field("deviceType") String deviceType, @Field("careKey") String careKey, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    /**
     * 获取问卷调查库
     */
    @FormUrlEncoded
    @POST("/api/apps/customSolutions/{name}")
    Observable<BaseResult<Customized>> getCustomized(@Path("name") String name, @Field("userId") int userId, @Field("recordId") int recordId);


    /**
     * 获取精华推荐
     *
     * @param requestBody
     * @return
     */
    @POST("/api/apps/customSolutions/recommend/consumables")
    Observable<BaseResult<UpdateDevice>> getEssenceList(@Body RequestBody requestBody);


    /**
     * 获取Ai图片列表
     *
     * @param userId   用户id
     * @param pageNum
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/api/apps/ai_image/getFaceAiImages")
    Observable<BaseResult<List<AIPhoto>>> getAIPhotoList(@Field("userId") int userId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/api/apps/ai_image/getFaceAiImage")
    Observable<BaseResult<FaceAiImage>> getFaceAiImage(@Field("recordId") int recordId);

    /**
     * 获取设备id列表
     *
     * @param requestBody
     * @return
     */
    @POST("/api/apps/customSolutions/recommend/device")
    Observable<BaseResult<UpdateDevice>> getDeviceList(@Body RequestBody requestBody);

    /**
     * 获取消耗品信息
     */
    @FormUrlEncoded
    @POST("/api/apps/consumables/forDeviceByPage")
    Observable<BaseResult<EssenceModel>> forDeviceByPage(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("dtype") String dtype);


    /**
     * 获取绑定设备列表
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("api/apps/device/getAccountDevice")
    Observable<BaseResult<List<DeviceModel>>> getAccountDevice(@Field("userId") int userId);

    /**
     * 获取设备及类型
     */
    @FormUrlEncoded
    @POST("/api/apps/device/getDeviceAndType")
    Observable<BaseResult<List<BeautySkinDeviceModel>>> getDeviceAndType(@Field("userId") int userId);

    /**
     * 分享配置
     */
    @POST("/api/apps/shareConfig/getShareConfig")
    Observable<BaseResult<ShareConfigModel>> getShareConfig();


    /**
     * 错误日志上传接口
     */
    @POST("f/device/errorLog")
    Observable<BaseResult> getUploadCrashFile(@Body RequestBody requestBody);

    /**
     * Sends the user id plus pageNum and pageSize as form fields. The result is a plain List
     * inside BaseResult, whereas getFindList and getSecretList wrap their pages in a model type.
     */
    @FormUrlEncoded
    @POST("/api/apps/TestRecord/getTestRecordList")
    Observable<BaseResult<List<SkinCheckModel>>> getTestRecordList(@Field("userId") int userId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    /**
     * Sends only the user id, with no paging fields, and returns a list of SkinChangeModel rather
     * than individual records.
     */
    @FormUrlEncoded
    @POST("/api/apps/TestRecord/getTestRecordChartByMouth")
    Observable<BaseResult<List<SkinChangeModel>>> getTestRecordChartByMouth(@Field("userId") int userId);

    /**
     * The body is sent exactly as given, so the caller's RequestBody fixes both the content and
     * the media type. The result is a UserTestRecord. This path carries a v2 segment, unlike the
     * TestRecord endpoints used afterwards to read and delete results.
     */
    @POST("/api/apps/v2/FaceTesting")
    Observable<BaseResult<UserTestRecord>> FaceTesting(@Body RequestBody requestBody);


    /**
     * Fetches one full FaceTestReportModel by record id. deleteTestRecord below uses the same "id"
     * form field, so the same id value addresses the record in both calls.
     */
    @FormUrlEncoded
    @POST("/api/apps/TestRecord/getTestRecord")
    Observable<BaseResult<FaceTestReportModel>> getTestRecord(@Field("id") int id);


    /**
     * Declared with a raw BaseResult, so no payload type is given and callers receive only the
     * wrapper.
     */
    @FormUrlEncoded
    @POST("/api/apps/TestRecord/deleteTestRecord")
    Observable<BaseResult> deleteTestRecord(@Field("id") int id);

    /**
     * 获取国家/地区列表
     */
    @FormUrlEncoded
    @POST("/api/apps/area/generic/country")
    Observable<BaseResult<CountryInformation>> getCountry(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    /**
     * 检查更新下载apk
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadApk(@Url String url);

    /**
     * 反馈
     *
     * @param body
     * @return
     */
    @POST("api/apps/suggestion/addSuggestion")
    Observable<BaseResult> addSuggestion(@Body MultipartBody body);

    @POST("api/apps/suggestion/addSuggestion")
    Observable<BaseResult> addSuggestion(@Body RequestBody requestBody);
}
