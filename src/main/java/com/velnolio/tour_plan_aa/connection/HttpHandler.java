package com.velnolio.tour_plan_aa.connection;

import android.util.Log;

import com.velnolio.tour_plan_aa.config.Config;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP calls of the older loaders. Each full URL keeps its path and query, but goes to the
 * server that Config.URL names. Every method returns the response body, or null when the call fails.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpHandler() {
    }

    static String toServer(String url) {
        return url.replaceFirst("^https?://[^/]+/", Config.URL);
    }

    public static String makeServiceCall(String url) {
        return execute(new Request.Builder().url(toServer(url)).get().build());
    }

    public static String makeServiceCallWithParameter(String url, String queryFormat, List<String> params) {
        String query = String.format(queryFormat, params.toArray());
        return makeServiceCall(query.isEmpty() ? url : url + "?" + query);
    }

    public static String requestJsonInPOST(String url, String json) {
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        return execute(new Request.Builder().url(toServer(url)).post(body).build());
    }

    private static String execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() != null ? response.body().string() : null;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "HTTP call failed: " + request.url(), e);
            return null;
        }
    }
}
