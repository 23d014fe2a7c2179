// Stand-in for OkHttp's response under the name util/Http reads: hands on to okhttp3.Response.
package f;

import java.io.IOException;

import okhttp3.Response;

public class z {
    private final Response response;

    z(Response response) {
        this.response = response;
    }

    /** The body. */
    public Body j0() {
        return new Body();
    }

    public class Body {
        /** The body as text. */
        public String c0() throws IOException {
            return response.body().string();
        }
    }
}
