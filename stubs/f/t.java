// Stand-in for OkHttp's media type under the name util/Http calls: hands on to okhttp3.MediaType.
package f;

import okhttp3.MediaType;

public class t {
    final MediaType type;

    private t(MediaType type) {
        this.type = type;
    }

    /** Parses a media type, or answers null for one it cannot read. */
    public static t b(String type) {
        MediaType parsed = MediaType.parse(type);
        return parsed == null ? null : new t(parsed);
    }
}
