// Stand-in for OkHttp's URL and its builder under the names util/Http calls: hands on to
// okhttp3.HttpUrl.
package f;

import okhttp3.HttpUrl;

public class r {
    final HttpUrl url;

    r(HttpUrl url) {
        this.url = url;
    }

    /** Parses a URL. */
    public static r t(String url) {
        return new r(HttpUrl.get(url));
    }

    /** The query, encoded, or null for none. */
    public String encodedQuery() {
        return url.encodedQuery();
    }

    /** A builder that starts from this URL. */
    public b_2 r() {
        return new b_2(url.newBuilder());
    }

    public static class b_2 {
        private final HttpUrl.Builder builder;

        b_2(HttpUrl.Builder builder) {
            this.builder = builder;
        }

        /** Adds a query parameter. */
        public b_2 a(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        public r b() {
            return new r(builder.build());
        }
    }
}
