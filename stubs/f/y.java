// Stand-in for OkHttp's request body under the name util/Http takes: hands on to
// okhttp3.RequestBody.
package f;

import okhttp3.RequestBody;

public class y {
    final RequestBody body;

    private y(RequestBody body) {
        this.body = body;
    }

    /** A body of the text, of the given type (null for none). */
    public static y create(t type, String content) {
        return new y(RequestBody.create(type == null ? null : type.type, content));
    }
}
