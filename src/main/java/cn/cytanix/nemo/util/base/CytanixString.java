package cn.cytanix.nemo.util.base;

/**
 * A name that may still be loading: views show toString() and keep getKey() as their content
 * description, so a later refresh can find them. isDownloading marks a request in flight.
 */
public class CytanixString {

	private final String mKey;
	private String mContent = "";
	public boolean isDownloading;
	/** The name's short form (initials) for sorting and search, when known. */
	public String nameThumb;
	/** The entity's seals, when known. */
	public byte[] sealArray;

	public CytanixString(String key) {
		mKey = key;
	}

	public String getKey() {
		return mKey;
	}

	public boolean isEmpty() {
		return mContent.length() == 0;
	}

	public void setContent(String content) {
		mContent = content == null ? "" : content;
	}

	@Override
	public String toString() {
		return mContent;
	}
}
