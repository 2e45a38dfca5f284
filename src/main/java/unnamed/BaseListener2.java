package unnamed;

/** Common parent of WorldListener2, RecordSource and SdkCallback; they call no member of it. */
public interface BaseListener2 {
}
