/*
 * Holds metadata for a file attached to a document in public serializable fields, and exposes the
 * file name, modification date and size through FileInfo.
 */
package udk.android.reader.pdf.fileattachment;

import java.io.Serializable;
import java.util.Date;

import core.FileInfo;

public class DocumentAttachedFile implements Serializable, FileInfo {

	/**
	 * A fixed serial version keeps serialized instances readable after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = -7479357296813767728L;

	public String fileName;

	public Date modDate;

	public long size;

	public String mimeType;

	public String name;

	public String desc;

	public Date creationDate;

	/* FileInfo Interface Implementation */

	@Override
	public final String getFileName() {
		return this.fileName;
	}

	@Override
	public final Date getModDate() {
		return this.modDate;
	}

	@Override
	public final long getSize() {
		return this.size;
	}

}
