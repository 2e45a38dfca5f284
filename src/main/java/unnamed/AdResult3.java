package unnamed;

/** The answer of an asynchronous ad step (loaded items, a written file, a built waterfall). */
public interface AdResult3<T> {
    void onResult(T result);
}
