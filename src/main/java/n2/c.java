package n2;

import java.io.InputStream;

/**
 * A site: opens the content for a request's path, or returns null when it has none.
 */
public interface c {
    InputStream a(String path);
}
