/*
 * Supplies data as RxJava Observables built through RxUtils.create, each backed by a producer that
 * pushes results into the emitter. Album and library data are parsed with Gson from bundled JSON
 * string resources. Login goes over the network through Retrofit. observeBytes replays a fixed
 * 20-byte stream with a half-second delay per value. Results are wrapped in DataResult, with
 * LoadParams carrying the status, and a failed login arrives as a failed result rather than as an
 * error.
 */
package app.repository;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.kunminx.architecture.data.response.ResultSource;
import com.kunminx.architecture.utils.Utils;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.LibraryInfo;
import com.galtetix.notelist.data.bean.TestAlbum;
import com.galtetix.notelist.data.bean.User;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.api.ApiService;
import app.data.model.LoadParams;
import app.data.model.DataResult;

import rx.RxUtils;

/**
 * api 接口
 */
public class RemoteDataSource {

    public final Retrofit retrofit;

    public static final RemoteDataSource INSTANCE = new RemoteDataSource();

    /**
     * Connect, read and write timeouts are all 8 seconds, and BASIC logging records only the
     * request and response lines.
     */
    public RemoteDataSource() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // Retrofit converts bodies with Gson and resolves ApiService endpoints against this base
        // URL.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://test.com/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RemoteDataSource getInstance() {
        return INSTANCE;
    }

    @SuppressLint("CheckResult")
    public Observable<Integer> observeBytes() {
        return RxUtils.create(RemoteDataSource::streamBytes);
    }

    public Observable<DataResult<TestAlbum>> observeAlbum() {
        return RxUtils.create(this::loadAlbum);
    }

    public Observable<DataResult<List<LibraryInfo>>> observeLibraries() {
        return RxUtils.create(this::loadLibraries);
    }

    public Observable<DataResult<String>> observeLogin(User user) {
        return RxUtils.create(emitter -> requestLogin(user, emitter));
    }

    private void loadAlbum(ObservableEmitter<DataResult<TestAlbum>> emitter) {
        Gson gson = new Gson();
        Type type = new AlbumTypeToken().getType();
        // The JSON comes from a string resource, so no network is involved, and the result carries
        // a no-argument LoadParams.
        TestAlbum album = gson.fromJson(Utils.getApp().getString(R.string.free_music_json), type);
        emitter.onNext(new DataResult<>(album, new LoadParams()));
    }

    private void loadLibraries(ObservableEmitter<DataResult<List<LibraryInfo>>> emitter) {
        Gson gson = new Gson();
        Type type = new LibraryListTypeToken().getType();
        List<LibraryInfo> libraryInfoList = gson.fromJson(Utils.getApp().getString(R.string.library_json), type);
        emitter.onNext(new DataResult<>(libraryInfoList, new LoadParams()));
    }


    private void requestLogin(User user, ObservableEmitter<DataResult<String>> emitter) {
        Call<String> log = retrofit.create(ApiService.class).login(
                user.getName(), user.getPassword());
        try {
            // execute() is synchronous, so it blocks the calling thread until a response arrives
            // or an 8-second timeout fires.
            Response<String> response = log.execute();
            // The HTTP status code becomes the LoadParams message. For example, a 401 gives "401"
            // with success false, and Retrofit then returns a null body.
            LoadParams loadParams = new LoadParams(
                    String.valueOf(response.code()), response.isSuccessful(), ResultSource.NETWORK);
            emitter.onNext(new DataResult<>(response.body(), loadParams));
        } catch (IOException e) {
            // Network failures such as timeouts are reported as a result with null data and the
            // exception message, not through onError.
            emitter.onNext(new DataResult<>(null, new LoadParams(e.getMessage(), false, ResultSource.NETWORK)));
        }
    }

    public static void streamBytes(ObservableEmitter<Integer> emitter) {
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20});
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {

            int length;

            // read() yields each byte as 0–255 and -1 at the end, so the values 1 through 20 are
            // emitted in order, one every 500 ms, about 10 seconds in total.
            while ((length = inputStream.read()) != -1) {
                Thread.currentThread().sleep(500); // 模拟延迟
                System.out.println("下载完成:" + length);
                emitter.onNext(length);
            }

        } catch (IOException | InterruptedException e) {
            // On interrupt the loop stops, the interrupt status is kept and the emitter is given the error.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
