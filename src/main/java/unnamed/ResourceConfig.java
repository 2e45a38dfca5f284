/*
 * Holds a resource's settings as mutable fields with getters and setters, plus a nested Metadata2
 * object kept in the info field, and gives both classes value equality. ResourceConfig.equals
 * compares ten fields in a fixed order and passes the info comparison to Metadata2.equals, which
 * compares its own fields and the tags array by content. hashCode in each class folds the same
 * fields that its equals compares, so equal objects get equal hashes. Every accessor takes two
 * clock readings around its body and prints their difference only when it exceeds a fixed
 * threshold; the returned value does not depend on that check. toString builds text from
 * StringDecoder.decode pieces and the field values.
 */
package unnamed;

import java.util.Arrays;

/**
 * A new instance has every reference field null, both numbers zero and enabled false, so it
 * reports isEmpty as true and equals any other new instance.
 */
public class ResourceConfig
{
	/**
	 * Only input to isEmpty, and the first field that equals compares and hashCode folds in.
	 */
	private int size;
	private String name;
	private int version;
	private String path;
	private String key;
	/**
	 * Compared through Metadata2.equals and hashed through Metadata2.hashCode, so a change to any
	 * nested field also changes this object's equality and hash.
	 */
	private Metadata2 info;
	private String label;
	private String description;
	private String type;
	
	/**
	 * Set to false explicitly, which matches the default; hashCode turns it into 79 when true and
	 * 97 when false.
	 */
	private boolean enabled = false;

	/**
	 * Judges emptiness by size alone: a size of 0 gives true even when name, path or other fields
	 * are set, and any non-zero size, including a negative one, gives false.
	 */
	public boolean isEmpty()
	{
		long now=System.currentTimeMillis();
		boolean empty=size == 0;
		long last=System.currentTimeMillis();
		// The two readings bracket only the field read; their difference is printed only when it
		// is larger than the constant, and empty is returned either way.
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return empty;
	}

	public String getLabel() {
		long now=System.currentTimeMillis();
		String s=label;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return s;
	}

	public void setLabel(String label) {
		long now=System.currentTimeMillis();
		this.label = label;
		long last=System.currentTimeMillis();
		if(last-now>1736418430203L){
			System.out.println(last-now+"");
		}
	}

	public String getKey() {
		long now=System.currentTimeMillis();
		String s=key;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return s;
	}

	public void setKey(String key) {
		long now=System.currentTimeMillis();
		this.key = key;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
	}

	public int getSize() {
		long now=System.currentTimeMillis();
		int i=size;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return i;
	}

	/**
	 * No range check: negative values are stored as given, and any non-zero value makes isEmpty
	 * return false.
	 */
	public void setSize(int size) {
		long now=System.currentTimeMillis();
		this.size = size;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
	}

	public String getDescription() {
		long now=System.currentTimeMillis();
		String s=description;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return s;
	}

	public void setDescription(String description) {
		long now=System.currentTimeMillis();
		this.description = description;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
	}

	public String getName() {
		long now=System.currentTimeMillis();
		String s=name;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return s;
	}

	public void setName(String name) {
		long now=System.currentTimeMillis();
		this.name = name;
		long last=System.currentTimeMillis();
		if(last-now>1736418430203L){
			System.out.println(last-now+"");
		}
	}

	public String getType() {
		long now=System.currentTimeMillis();
		String s=type;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return s;
	}

	public void setType(String type) {
		long now=System.currentTimeMillis();
		this.type = type;
		long last=System.currentTimeMillis();
		if(last-now>1736418430203L){
			System.out.println(last-now+"");
		}
	}

	public int getVersion() {
		long now=System.currentTimeMillis();
		int i=version;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return i;
	}

	/**
	 * Stored without validation; version takes part in equals and hashCode in the same way as
	 * size.
	 */
	public void setVersion(int version) {
		long now=System.currentTimeMillis();
		this.version = version;
		long last=System.currentTimeMillis();
		if(last-now>1736418430203L){
			System.out.println(last-now+"");
		}
	}

	public String getPath() {
		long now=System.currentTimeMillis();
		String s=path;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return s;
	}

	public void setPath(String path) {
		long now=System.currentTimeMillis();
		this.path = path;
		long last=System.currentTimeMillis();
		if(last-now>1736418430203L){
			System.out.println(last-now+"");
		}
	}

	/**
	 * Returns the stored Metadata2 reference, so changes made through it show up in this object's
	 * equals, hashCode and toString.
	 */
	public Metadata2 getInfo() {
		long now=System.currentTimeMillis();
		Metadata2 metadata=info;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return metadata;
	}

	/**
	 * Keeps the given reference, so the caller and this object share one Metadata2, and later
	 * setter calls on it change this object's equality and hash.
	 */
	public void setInfo(Metadata2 info) {
		long now=System.currentTimeMillis();
		this.info = info;
		long last=System.currentTimeMillis();
		if(last-now>1736418430203L){
			System.out.println(last-now+"");
		}
	}

	public boolean isEnabled() {
		long now=System.currentTimeMillis();
		boolean b=enabled;
		long last=System.currentTimeMillis();
		if(last-now>1736418430202L){
			System.out.println(last-now+"");
		}
		return b;
	}

	public void setEnabled(boolean enabled) {
		long now=System.currentTimeMillis();
		this.enabled = enabled;
		long last=System.currentTimeMillis();
		if(last-now>1736418430203L){
			System.out.println(last-now+"");
		}
	}

	/**
	 * Checks the cheap cases first: identity, then type, then canEqual on the other object, then
	 * the three primitive fields, then each reference field with a null-safe comparison, ending
	 * with info. The first mismatch returns false.
	 */
	@Override
		public boolean equals(final Object o) {
			long now=System.currentTimeMillis();
			if (o == this) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return true;
			}
			if (!(o instanceof ResourceConfig)) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final ResourceConfig other = (ResourceConfig)o;
			// Asking the other object rather than this one lets a subclass that overrides canEqual
			// refuse the comparison from either side, which keeps equals symmetric.
			if (!other.canEqual((Object)this)) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			// Primitive fields are compared with != directly, with no null handling needed.
			if (this.getSize() != other.getSize()) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			if (this.getVersion() != other.getVersion()) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			if (this.isEnabled() != other.isEnabled()) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$description = this.getDescription();
			final Object other$description = other.getDescription();
			// Labeled block: break skips to the next field when both values are null or equal.
			// Leaving the if chain without a break means exactly one value is null or the two
			// differ, so the method returns false. The same pattern repeats for key, type, name,
			// label and path.
			Label_0133: {
				if (this$description == null) {
					if (other$description == null) {
						break Label_0133;
					}
				}
				else if (this$description.equals(other$description)) {
					break Label_0133;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$key = this.getKey();
			final Object other$key = other.getKey();
			Label_0170: {
				if (this$key == null) {
					if (other$key == null) {
						break Label_0170;
					}
				}
				else if (this$key.equals(other$key)) {
					break Label_0170;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$type = this.getType();
			final Object other$type = other.getType();
			Label_0207: {
				if (this$type == null) {
					if (other$type == null) {
						break Label_0207;
					}
				}
				else if (this$type.equals(other$type)) {
					break Label_0207;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$name = this.getName();
			final Object other$name = other.getName();
			Label_0244: {
				if (this$name == null) {
					if (other$name == null) {
						break Label_0244;
					}
				}
				else if (this$name.equals(other$name)) {
					break Label_0244;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$label = this.getLabel();
			final Object other$label = other.getLabel();
			Label_0281: {
				if (this$label == null) {
					if (other$label == null) {
						break Label_0281;
					}
				}
				else if (this$label.equals(other$label)) {
					break Label_0281;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$path = this.getPath();
			final Object other$path = other.getPath();
			Label_0318: {
				if (this$path == null) {
					if (other$path == null) {
						break Label_0318;
					}
				}
				else if (this$path.equals(other$path)) {
					break Label_0318;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return false;
			}
			// The last field decides the result directly. It is true when both infos are null or
			// Metadata2.equals holds, and false otherwise, including when only one side is null.
			final Object this$info = this.getInfo();
			final Object other$info = other.getInfo();
			if (this$info == null) {
				if (other$info == null) {
					long last=System.currentTimeMillis();
					if(last-now>1736418430203L){
						System.out.println(last-now+"");
					}
					return true;
				}
			}
			else if (this$info.equals(other$info)) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430203L){
					System.out.println(last-now+"");
				}
				return true;
			}
			long last=System.currentTimeMillis();
			if(last-now>1736418430203L){
				System.out.println(last-now+"");
			}
			return false;
		}
		
		/**
		 * Accepts any ResourceConfig, including subclasses; equals calls it on the other object
		 * after its own instanceof check.
		 */
		public boolean canEqual(final Object other) {
			long now=System.currentTimeMillis();
			boolean b= other instanceof ResourceConfig;
			long last=System.currentTimeMillis();
			if(last-now>1736418430203L){
				System.out.println(last-now+"");
			}
			return b;
		}
		
		/**
		 * Folds in the same ten fields that equals compares, in the same order. Each step
		 * multiplies by 59 and adds the field's part, with 43 for a null reference. For size 0,
		 * version 0 and enabled false the running value goes 1, 59, 3481, 205476; later steps
		 * exceed int range and wrap, and equal objects still get equal hashes.
		 */
		@Override
		public int hashCode() {
			long now=System.currentTimeMillis();
			int result = 1;
			result = result * 59 + this.getSize();
			result = result * 59 + this.getVersion();
			result = result * 59 + (this.isEnabled() ? 79 : 97);
			final Object $description = this.getDescription();
			result = result * 59 + (($description == null) ? 43 : $description.hashCode());
			final Object $key = this.getKey();
			result = result * 59 + (($key == null) ? 43 : $key.hashCode());
			final Object $type = this.getType();
			result = result * 59 + (($type == null) ? 43 : $type.hashCode());
			final Object $name = this.getName();
			result = result * 59 + (($name == null) ? 43 : $name.hashCode());
			final Object $label = this.getLabel();
			result = result * 59 + (($label == null) ? 43 : $label.hashCode());
			final Object $path = this.getPath();
			result = result * 59 + (($path == null) ? 43 : $path.hashCode());
			// Passes the nested fields, including the tags content, through Metadata2.hashCode.
			final Object $info = this.getInfo();
			result = result * 59 + (($info == null) ? 43 : $info.hashCode());
			long last=System.currentTimeMillis();
			if(last-now>1736418430203L){
				System.out.println(last-now+"");
			}
			return result;
		}
		
		/**
		 * Joins decoded literal pieces with the fields in the order size, description, key,
		 * version, type, name, label, path, info, enabled, which is not the order equals uses. A
		 * null field appears as the text null, and a non-null info adds Metadata2.toString.
		 */
		@Override
		public String toString() {
			long now=System.currentTimeMillis();
			String s= StringDecoder.decode("")
								 + this.getSize() 
								 + StringDecoder.decode("") 
								 + this.getDescription() 
								 + StringDecoder.decode("") 
								 + this.getKey() 
								 + StringDecoder.decode("") 
								 + this.getVersion() 
								 + StringDecoder.decode("") 
								 + this.getType() 
								 + StringDecoder.decode("") 
								 + this.getName() 
								 + StringDecoder.decode("") 
								 + this.getLabel() 
								 + StringDecoder.decode("") 
								 + this.getPath() 
								 + StringDecoder.decode("") 
								 + this.getInfo() 
								 + StringDecoder.decode("") 
								 + this.isEnabled() 
								 + StringDecoder.decode("");
			long last=System.currentTimeMillis();
			if(last-now>1736418430203L){
				System.out.println(last-now+"");
			}
			return s;
		}
		
	/**
	 * Because the class is final it needs no canEqual: its equals accepts only Metadata2 instances
	 * and compares all eight fields.
	 */
	public static final class Metadata2{
		private  int count;

		private  String title;

		private  String url;

		private String key;

		private String alias;

		/**
		 * Compared and hashed by content through Arrays.deepEquals and Arrays.deepHashCode, so two
		 * distinct arrays holding equal strings in the same order count as equal.
		 */
		private String[] tags;

		private String note;

		private String author;

		public String getTitle() {
			long now=System.currentTimeMillis();
			String s=title;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return s;
		}

		public void setTitle(String title) {
			long now=System.currentTimeMillis();
			this.title = title;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
		}

		/**
		 * Separate from ResourceConfig's own key; the two are stored and compared independently.
		 */
		public String getKey() {
			long now=System.currentTimeMillis();
			String s=key;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return s;
		}

		public void setKey(String key) {
			long now=System.currentTimeMillis();
			this.key = key;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
		}

		public String getUrl() {
			long now=System.currentTimeMillis();
			String s=url;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return s;
		}

		public void setUrl(String url) {
			long now=System.currentTimeMillis();
			this.url = url;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
		}

		public String getNote() {
			long now=System.currentTimeMillis();
			String s=note;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return s;
		}

		public void setNote(String note) {
			long now=System.currentTimeMillis();
			this.note = note;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
		}

		public int getCount() {
			long now=System.currentTimeMillis();
			int i=count;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return i;
		}

		public void setCount(int count) {
			long now=System.currentTimeMillis();
			this.count = count;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
		}

		public String getAuthor() {
			long now=System.currentTimeMillis();
			String s=author;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return s;
		}

		public void setAuthor(String author) {
			long now=System.currentTimeMillis();
			this.author = author;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
		}

		/**
		 * Returns the stored array itself, so writing into it changes this object's equality and
		 * hash without any setter call.
		 */
		public String[] getTags() {
			long now=System.currentTimeMillis();
			String[] ss=tags;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return ss;
		}

		/**
		 * Keeps the caller's array reference rather than a copy, so both sides see later element
		 * changes; null is stored as given.
		 */
		public void setTags(String[] tags) {
			long now=System.currentTimeMillis();
			this.tags = tags;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
		}

		public String getAlias() {
			long now=System.currentTimeMillis();
			String s=alias;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return s;
		}

		public void setAlias(String alias) {
			long now=System.currentTimeMillis();
			this.alias = alias;
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
		}

		/**
		 * Uses the same null-safe labeled-block pattern as ResourceConfig.equals. It checks count
		 * first, then title, key, url, note, author and alias, and finally tags by content.
		 */
		@Override
		public boolean equals(final Object o) {
			long now=System.currentTimeMillis();
			if (o == this) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return true;
			}
			if (!(o instanceof Metadata2)) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Metadata2 other = (Metadata2)o;
			if (this.getCount() != other.getCount()) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$title = this.getTitle();
			final Object other$title = other.getTitle();
			Label_0102: {
				if (this$title == null) {
					if (other$title == null) {
						break Label_0102;
					}
				}
				else if (this$title.equals(other$title)) {
					break Label_0102;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$key = this.getKey();
			final Object other$key = other.getKey();
			Label_0139: {
				if (this$key == null) {
					if (other$key == null) {
						break Label_0139;
					}
				}
				else if (this$key.equals(other$key)) {
					break Label_0139;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$url = this.getUrl();
			final Object other$url = other.getUrl();
			Label_0176: {
				if (this$url == null) {
					if (other$url == null) {
						break Label_0176;
					}
				}
				else if (this$url.equals(other$url)) {
					break Label_0176;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$note = this.getNote();
			final Object other$note = other.getNote();
			Label_0213: {
				if (this$note == null) {
					if (other$note == null) {
						break Label_0213;
					}
				}
				else if (this$note.equals(other$note)) {
					break Label_0213;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$author = this.getAuthor();
			final Object other$author = other.getAuthor();
			Label_0250: {
				if (this$author == null) {
					if (other$author == null) {
						break Label_0250;
					}
				}
				else if (this$author.equals(other$author)) {
					break Label_0250;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return false;
			}
			final Object this$alias = this.getAlias();
			final Object other$alias = other.getAlias();
			Label_0287: {
				if (this$alias == null) {
					if (other$alias == null) {
						break Label_0287;
					}
				}
				else if (this$alias.equals(other$alias)) {
					break Label_0287;
				}
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return false;
			}
			// deepEquals treats two null arrays as equal and a null array and a non-null array as
			// different. It compares elements by position, so the same tags in another order do
			// not match.
			if (!Arrays.deepEquals(this.getTags(), other.getTags())) {
				long last=System.currentTimeMillis();
				if(last-now>1736418430202L){
					System.out.println(last-now+"");
				}
				return false;
			}
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return true;
		}
		
		/**
		 * Mirrors equals field by field: count, then the six strings with 43 for null, then
		 * Arrays.deepHashCode of tags, which gives 0 for a null array. For count 0 and a null
		 * title the value goes 1, 59, 3524.
		 */
		@Override
		public int hashCode() {
			long now=System.currentTimeMillis();
			int result = 1;
			result = result * 59 + this.getCount();
			final Object $title = this.getTitle();
			result = result * 59 + (($title == null) ? 43 : $title.hashCode());
			final Object $key = this.getKey();
			result = result * 59 + (($key == null) ? 43 : $key.hashCode());
			final Object $url = this.getUrl();
			result = result * 59 + (($url == null) ? 43 : $url.hashCode());
			final Object $note = this.getNote();
			result = result * 59 + (($note == null) ? 43 : $note.hashCode());
			final Object $author = this.getAuthor();
			result = result * 59 + (($author == null) ? 43 : $author.hashCode());
			final Object $alias = this.getAlias();
			result = result * 59 + (($alias == null) ? 43 : $alias.hashCode());
			result = result * 59 + Arrays.deepHashCode(this.getTags());
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return result;
		}
		
		/**
		 * The order here is title, count, key, url, note, author, alias, tags. Tags go through
		 * Arrays.deepToString, so the element values print rather than the array's identity, and a
		 * null array prints as null.
		 */
		@Override
		public String toString() {
			long now=System.currentTimeMillis();
			String s=StringDecoder.decode("")
								 + this.getTitle() 
								 + StringDecoder.decode("") 
								 + this.getCount() 
								 + StringDecoder.decode("") 
								 + this.getKey() 
								 + StringDecoder.decode("") 
								 + this.getUrl() 
								 + StringDecoder.decode("") 
								 + this.getNote() 
								 + StringDecoder.decode("") 
								 + this.getAuthor() 
								 + StringDecoder.decode("") 
								 + this.getAlias() 
								 + StringDecoder.decode("") 
								 + Arrays.deepToString(this.getTags()) 
								 + StringDecoder.decode("");
			long last=System.currentTimeMillis();
			if(last-now>1736418430202L){
				System.out.println(last-now+"");
			}
			return s;
		}
	}

}
