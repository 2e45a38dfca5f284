/*
 * Describes an entry through read-only getters for identity, timing, size, state flags, an error
 * and display text; nothing here sets values.
 */
package unnamed;

public interface FileEntry {

  public String getFileName();

  public int getId();

  public byte getStatus();

  public long getCreatedTime();

  public long getModifiedTime();

  public boolean isHidden();

  public int getLength();

  public boolean isComplete();

  public boolean isValid();

  public int getCount();

  public Throwable getError();

  public int getPriority();

  public String getTitle();
}
