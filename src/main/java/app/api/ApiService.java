/*
 * Retrofit turns login into a form-encoded POST to the relative path "login", carrying username
 * and password fields.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The sample sign-in request of RemoteDataSource.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("login")
    Call<String> login(@Field("username") String username, @Field("password") String password);
}
