// Stand-in for OkHttp's callback under the name util/Http takes: the answer or the failure.
package f;

import java.io.IOException;

public interface f_2 {
    void onFailure(IOException e);

    void onResponse(z response) throws IOException;
}
