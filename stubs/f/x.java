// Stand-in for OkHttp's request and its builder under the names util/Http calls: hands on to
// okhttp3.Request.
package f;

import okhttp3.Request;

public class x {
    final Request request;

    x(Request request) {
        this.request = request;
    }

    public static class b_2 {
        private final Request.Builder builder = new Request.Builder();

        /** Sets a header. */
        public b_2 f(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** The URL, as text. */
        public b_2 m(String url) {
            builder.url(url);
            return this;
        }

        /** The URL, built. */
        public b_2 n(r url) {
            builder.url(url.url);
            return this;
        }

        /** The method and its body (null for none). */
        public b_2 j(String method, y body) {
            builder.method(method, body == null ? null : body.body);
            return this;
        }

        /** A POST of the body. */
        public b_2 k(y body) {
            builder.post(body.body);
            return this;
        }

        public x g() {
            return new x(builder.build());
        }
    }
}
