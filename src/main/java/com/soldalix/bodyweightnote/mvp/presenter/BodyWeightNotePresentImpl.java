/*
 * Sends every app request as a form POST to a path named by the request, with the saved login
 * token as a header. Each call goes through request(), which builds the form fields and runs the
 * call on an IO thread. It parses the body into the given bean and hands the result to the
 * attached view on the main thread. The view receives it only if it is still attached and active.
 * Running calls are kept in one CompositeDisposable that is cleared when the owner's lifecycle
 * reaches ON_DESTROY.
 */
package com.soldalix.bodyweightnote.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.base.BasePresenter;
import com.soldalix.bodyweightnote.bean.AppVersionBean;
import com.soldalix.bodyweightnote.bean.BaseCallbackData;
import com.soldalix.bodyweightnote.bean.LoginCallbackData;
import com.soldalix.bodyweightnote.bean.MyBean;
import com.soldalix.bodyweightnote.bean.QiNiuCallbackData;
import com.soldalix.bodyweightnote.bean.RecordListBean;
import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Sends the app's requests to the server named by R.string.server_url, with the saved token, and
 * reports each answer to the attached view as statusChange(code, request name, answer bean).
 * Requests still running when the owner is destroyed are dropped.
 */
public class BodyWeightNotePresentImpl extends BasePresenter<IViewCallback> {

    /**
     * One generic endpoint serves all requests; encoded = true keeps the slash in names such as
     * "record/list" from being escaped.
     */
    interface Api {
        @FormUrlEncoded
        @POST("{name}")
        Observable<ResponseBody> post(@Path(value = "name", encoded = true) String name,
                                      @Header("token") String token, @FieldMap Map<String, String> fields);
    }

    /**
     * Built once, with the server URL read the first time any request runs, then shared by every
     * presenter instance.
     */
    private static Api sApi;
    private static final Gson GSON = new Gson();

    /**
     * Each presenter has its own set, so clearing it only cancels this screen's requests.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BodyWeightNotePresentImpl(LifecycleOwner owner) {
        // The owner must be created before a request is made, because this observer is what
        // cancels the requests later.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Disposing stops delivery of answers still in flight after the screen is gone.
                mDisposables.clear();
            }
        });
    }

    /**
     * synchronized so that two threads asking at the same time build only one Api.
     */
    private static synchronized Api getApi() {
        if (sApi == null) {
            sApi = new Retrofit.Builder()
                    .baseUrl(UiUtils.getString(R.string.server_url))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return sApi;
    }

    /**
     * The code argument is sent as the form field "code"; the answer is parsed as
     * LoginCallbackData.
     */
    public void login(String code) {
        request("login", LoginCallbackData.class, "code", code);
    }

    public void my() {
        request("my", MyBean.class);
    }

    /**
     * field is one of nickname, avatar, init_weight, target_weight.
     */
    public void userEdit(String field, String value) {
        // The field name itself becomes the form key, so userEdit("nickname", "Ann") posts
        // nickname=Ann.
        request("user/edit", BaseCallbackData.class, field, value);
    }

    public void logout() {
        request("logout", BaseCallbackData.class);
    }

    public void feedback(String content) {
        request("feedback", BaseCallbackData.class, "content", content);
    }

    public void qiNiuToken() {
        request("qiniu/token", QiNiuCallbackData.class);
    }

    public void appVersionUpdate(String app) {
        request("appVersionUpdate", AppVersionBean.class, "app", app);
    }

    public void recordList() {
        request("record/list", RecordListBean.class);
    }

    /**
     * id 0 adds a record now, another id changes that record; weight is signed, e.g. "-2.0".
     */
    public void recordRecord(int id, String weight) {
        // The id goes as text, so recordRecord(0, "-2.0") posts id=0 and weight=-2.0.
        request("record/record", BaseCallbackData.class, "id", String.valueOf(id), "weight", weight);
    }

    public void recordDelete(int id) {
        request("record/delete", BaseCallbackData.class, "id", String.valueOf(id));
    }

    /**
     * fieldPairs alternates key and value; an odd count makes the loop read past the end and throw
     * ArrayIndexOutOfBoundsException.
     */
    private void request(String name, Class<? extends BaseCallbackData> type, String... fieldPairs) {
        Map<String, String> fields = new HashMap<>();
        // For ("id", "7", "weight", "60") the loop runs with i = 0 and then i = 2, giving {id=7,
        // weight=60}. A repeated key keeps the later value.
        for (int i = 0; i < fieldPairs.length; i += 2) {
            fields.put(fieldPairs[i], fieldPairs[i + 1]);
        }
        LoginCallbackData.DataBean loginData = CommonUtils.getSaveLoginData(UiUtils.getContext());
        // Null when nothing is saved; Retrofit leaves out a header whose value is null, so the
        // request goes without a token.
        String token = loginData == null ? null : loginData.getToken();
        // map runs on the IO thread because it sits before observeOn; a read or JSON error there
        // goes to the error branch, like a failed connection.
        mDisposables.add(getApi().post(name, token, fields)
                .map(body -> (BaseCallbackData) GSON.fromJson(body.string(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Null once the screen has detached; isActive lets a screen that is still
                    // attached refuse answers as well.
                    IViewCallback view = getView();
                    if (view != null && view.isActive()) {
                        // A server-side failure still arrives here with its own code, not through
                        // showNetworkError.
                        view.statusChange(bean.getCode(), name, bean);
                    }
                }, error -> {
                    IViewCallback view = getView();
                    if (view != null && view.isActive()) {
                        view.showNetworkError(UiUtils.getString(R.string.Common_Msg_NetworkError));
                    }
                }));
    }
}
