package s2;

/**
 * What a register fills.
 */
public interface b_2 {
    /** Adds a site. */
    void b(n2.c website);

    /** Takes the page a request for "/" gets. */
    void a(String indexPage);
}
