// Stand-in for the device's MediaStore (the host's, not the app's): a provider for the
// authority "media" that keeps audio rows in memory, as the older devices that the app was
// written for did: insert, delete by path and the row's type.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MediaStoreStandIn extends ContentProvider {

	private final Map<Long, ContentValues> rows = new HashMap<Long, ContentValues>();
	private long nextId = 1;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = nextId++;
		rows.put(id, new ContentValues(values));
		return ContentUris.withAppendedId(uri, id);
	}

	/** Deletes the rows whose path (_data) is the one argument. */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		for (Iterator<ContentValues> it = rows.values().iterator(); it.hasNext();) {
			// Only selectionArgs[0] is matched against _data and the selection text is ignored,
			// unlike the platform MediaStore, which applies it as a WHERE clause.
			if (selectionArgs[0].equals(it.next().getAsString(MediaStore.MediaColumns.DATA))) {
				it.remove();
				count++;
			}
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		ContentValues row = rows.get(ContentUris.parseId(uri));
		return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
	}

	// The app neither queries nor updates its rows.
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
