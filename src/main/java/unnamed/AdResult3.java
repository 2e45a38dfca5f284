package unnamed;

import java.io.File;

public interface AdResult3 {
    default void onResult(File p0) {}
}
