/*
 * Declares two Retrofit endpoints for chunked voice upload: a form-encoded check whether a file
 * name already exists for an sn, and a multipart chunk post.
 */
package com.iflytek.icase.service.http;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("icase/voice/chunkUp/isExist")
    Call<CommonResp<String>> isFileExist(@Field("sn") String sn, @Field("fileName") String fileName);

    @POST("icase/voice/chunkUp/uploadRealtime")
    Call<CommonResp<String>> uploadFile(@Body MultipartBody requestBody);

}
