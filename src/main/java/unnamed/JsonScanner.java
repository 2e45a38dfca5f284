package unnamed;

/** Looks through an object for a JSON value (ReflectiveJsonScanner); tells which classes are skipped. */
public interface JsonScanner {
    Object find(Object targetObj, Class clazz) throws Exception;

    boolean isExcluded(Class clazz);
}
