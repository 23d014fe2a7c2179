// Stand-in for OkHttp's call, as u.r(request) gives it: a(callback) sends it with okhttp3.
package f;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Response;

public class Call {
    private final okhttp3.Call call;

    Call(okhttp3.Call call) {
        this.call = call;
    }

    /** Sends the request; the answer or the failure reaches the callback on OkHttp's thread. */
    public void a(final f_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                callback.onResponse(new z(response));
            }
        });
    }
}
