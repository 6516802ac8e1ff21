package k2;

import java.util.ArrayList;
import java.util.List;

/**
 * The config a configurator fills: the sites and the page a request for "/" gets.
 */
public class a_2 {
    private final List<n2.c> mWebsites = new ArrayList<>();
    private String mIndexPage;

    public static a_2 d() {
        return new a_2();
    }

    public void a(n2.c website) {
        mWebsites.add(website);
    }

    public void a(String indexPage) {
        mIndexPage = indexPage;
    }

    public List<n2.c> c() {
        return mWebsites;
    }

    public String b() {
        return mIndexPage;
    }
}
