/*
 * Stand-in for the system MediaStore provider (authority "media") on the Robolectric host, which
 * has none. It keeps the rows the app inserts in memory and answers queries with a MatrixCursor
 * in the order asked ("column ASC" or "column DESC"; rows equal in that column keep the newer
 * insert first when descending). A uri ending in a row id names that row. Selections are not
 * supported: the app queries without one.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MediaStoreProvider extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(BaseColumns._ID, ++lastId);
        rows.add(row);
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        List<ContentValues> result = new ArrayList<>();
        String last = uri.getLastPathSegment();
        boolean oneRow = last != null && last.matches("\\d+");
        for (ContentValues row : rows) {
            if (!oneRow || row.getAsLong(BaseColumns._ID) == Long.parseLong(last)) {
                result.add(row);
            }
        }
        if (sortOrder != null) {
            String[] parts = sortOrder.trim().split("\\s+");
            Comparator<ContentValues> order = byColumn(parts[0]).thenComparing(byColumn(BaseColumns._ID));
            Collections.sort(result, parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        if (projection == null) {
            Set<String> columns = new TreeSet<>();
            for (ContentValues row : rows) {
                columns.addAll(row.keySet());
            }
            projection = columns.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : result) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : projection) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    /**
     * Numbers compare as numbers, other values as text; a missing value comes first.
     */
    private static Comparator<ContentValues> byColumn(final String column) {
        return new Comparator<ContentValues>() {
            @Override
            public int compare(ContentValues a, ContentValues b) {
                Object x = a.get(column), y = b.get(column);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                if (x instanceof Number && y instanceof Number) {
                    return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                }
                // A number and a text value compare as text here, whereas SQLite, behind the
                // system provider, sorts every number before any text.
                return String.valueOf(x).compareTo(String.valueOf(y));
            }
        };
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The app deletes no gallery rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The app updates no gallery rows.
        return 0;
    }
}
