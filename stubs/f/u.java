// Stand-in for OkHttp's client under the name util/Http calls: hands on to okhttp3.OkHttpClient.
package f;

import okhttp3.OkHttpClient;

public class u {
    private final OkHttpClient client = new OkHttpClient();

    /** The call for a request; a(callback) sends it. */
    public Call r(x request) {
        return new Call(client.newCall(request.request));
    }
}
