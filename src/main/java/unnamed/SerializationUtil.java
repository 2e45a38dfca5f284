package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Provides static utility methods for serializing collections and maps. For example, {@code
 * writeMap}/{@code readMap} to serialize a Map; {@code writeMultiset}/{@code readMultiset} to
 * serialize a CountedCollection; etc.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class SerializationUtil {
  private SerializationUtil() {}

  /** Wraps a {@link Field}, made accessible, for setting it on instances of {@code T}. */
  public static final class FieldAccessor<T> {
    private final Field field;

    private FieldAccessor(Field field) {
      this.field = field;
      field.setAccessible(true);
    }

    /** Sets the field on {@code instance} to the given int value. */
    public void setInt(T instance, int value) {
      try {
        field.set(instance, value);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }

    /** See {@link Field#set(Object, Object)}. */
    public void setValue(T instance, Object value) {
      try {
        field.set(instance, value);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Returns a field accessor for the given class and field name. */
  public static <T> FieldAccessor<T> createFieldAccessor(Class<T> clazz, String fieldName) {
    try {
      Field field = clazz.getDeclaredField(fieldName);
      return new FieldAccessor<>(field);
    } catch (NoSuchFieldException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Stores the given multiset into the given output stream using Java serialization.
   *
   * @throws IOException if an I/O error occurs
   * @see #populateMultiset
   */
  public static <E> void writeMultiset(
      CountedCollection<E> collection, ObjectOutputStream stream) throws IOException {
    stream.writeInt(collection.entrySet().size());
    for (CountedCollection.CountedCollectionEntry<E> entry : collection.entrySet()) {
      stream.writeObject(entry.getElement());
      stream.writeInt(entry.getCount());
    }
  }

  /**
   * Populates a multiset by reading the number of distinct elements from the given input stream,
   * and then reading each element and its count.
   *
   * @throws IOException if the stream itself is corrupt
   */
  public static <E> void readMultiset(CountedCollection<E> collection, ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
    int distinctElements = stream.readInt();
    populateMultiset(collection, stream, distinctElements);
  }

  /**
   * Populates a multiset by reading from the input stream, for each of the given number of
   * distinct elements, the element itself followed by its count.
   *
   * @throws IOException if the stream itself is corrupt
   */
  public static <E> void populateMultiset(
      CountedCollection<E> collection, ObjectInputStream stream, int distinctElements)
      throws IOException, ClassNotFoundException {
    for (int i = 0; i < distinctElements; i++) {
      @SuppressWarnings(
          "unchecked") // reading data stored by writeMultiset(CountedCollection<E> collection)
      E element = (E) stream.readObject();
      int count = stream.readInt();
      collection.add(element, count);
    }
  }

  public static <K, V> void writeMap(Map<K, V> map, ObjectOutputStream stream) throws IOException {
    stream.writeInt(map.size());
    for (Map.Entry<K, V> entry : map.entrySet()) {
      stream.writeObject(entry.getKey());
      stream.writeObject(entry.getValue());
    }
  }

  public static <K, V> void populateMap(Map<K, V> map, ObjectInputStream stream, int size)
      throws IOException, ClassNotFoundException {
    for (int i = 0; i < size; i++) {
      @SuppressWarnings("unchecked") // reading data stored by writeMap
      K key = (K) stream.readObject();
      @SuppressWarnings("unchecked") // reading data stored by writeMap
      V value = (V) stream.readObject();
      map.put(key, value);
    }
  }

  public static <K, V> void readMap(Map<K, V> map, ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
    populateMap(map, stream, stream.readInt());
  }

  public static <K, V> void writeMultimap(MapView<K, V> multimap, ObjectOutputStream stream)
      throws IOException {
    stream.writeInt(multimap.asMap().size()); // will write 0 keys if multimap has no mappings
    for (Map.Entry<K, Collection<V>> entry : multimap.asMap().entrySet()) {
      stream.writeObject(entry.getKey());
      stream.writeInt(entry.getValue().size());
      for (V value : entry.getValue()) {
        stream.writeObject(value);
      }
    }
  }

  public static <K, V> void populateMultimap(MapView<K, V> multimap, ObjectInputStream stream, int distinctKeys)
      throws IOException, ClassNotFoundException {
    for (int i = 0; i < distinctKeys; i++) {
      @SuppressWarnings("unchecked") // reading data stored by writeMultimap
      K key = (K) stream.readObject();
      Collection<V> values = multimap.get(key);
      int valueCount = stream.readInt();
      for (int j = 0; j < valueCount; j++) {
        @SuppressWarnings("unchecked") // reading data stored by writeMultimap
        V value = (V) stream.readObject();
        values.add(value);
      }
    }
  }

  public static <K, V> void readMultimap(MapView<K, V> multimap, ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
    int distinctKeys = stream.readInt();
    populateMultimap(multimap, stream, distinctKeys);
  }

  public static int readSize(ObjectInputStream stream) throws IOException {
    return stream.readInt();
  }
}
