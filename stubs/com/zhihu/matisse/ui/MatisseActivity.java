// Stand-in for Matisse (com.zhihu.matisse, not served here): picks media through Android's own
// document picker and returns them the way Matisse does (extra_result_selection: the content Uris,
// extra_result_selection_path: their file paths where known).
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.filter.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    private static final int REQUEST_CODE_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the system picker is already open
        }
        SelectionSpec spec = SelectionSpec.getInstance();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(typeOf(spec.mimeTypeSet));
        if (spec.mimeTypeSet != null && spec.mimeTypeSet.size() > 1) {
            String[] types = new String[spec.mimeTypeSet.size()];
            int i = 0;
            for (MimeType type : spec.mimeTypeSet) {
                types[i++] = type.toString();
            }
            pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
        try {
            startActivityForResult(pick, REQUEST_CODE_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private static String typeOf(Set<MimeType> types) {
        if (types == null || types.isEmpty()) {
            return "*/*";
        }
        if (types.size() == 1) {
            return types.iterator().next().toString();
        }
        boolean images = true;
        boolean videos = true;
        for (MimeType type : types) {
            images &= MimeType.isImage(type.toString());
            videos &= MimeType.isVideo(type.toString());
        }
        return images ? "image/*" : videos ? "video/*" : "*/*";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }

        SelectionSpec spec = SelectionSpec.getInstance();
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : picked) {
            // Picks beyond maxSelectable are dropped here without a word, while Matisse refuses
            // the extra pick and shows the user why.
            if (uri == null || uris.size() >= spec.maxSelectable) {
                continue;
            }
            Item item = toItem(uri);
            IncapableCause cause = check(item, spec);
            if (cause != null) {
                if (cause.getMessage() != null) {
                    Toast.makeText(this, cause.getMessage(), Toast.LENGTH_SHORT).show();
                }
                continue;
            }
            uris.add(uri);
            paths.add(pathOf(uri));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        // Always false in this stub; Matisse sends whether the user turned on its original-image
        // option.
        result.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false);
        setResult(uris.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    private IncapableCause check(Item item, SelectionSpec spec) {
        if (spec.mimeTypeSet != null && !spec.mimeTypeSet.isEmpty() && item.mimeType != null) {
            boolean allowed = false;
            for (MimeType type : spec.mimeTypeSet) {
                allowed |= type.toString().equals(item.mimeType);
            }
            // A medium of a type outside mimeTypeSet is dropped here without a message; Matisse
            // never lists such media to begin with.
            if (!allowed) {
                return new IncapableCause(null);
            }
        }
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }

    private Item toItem(Uri uri) {
        ContentResolver resolver = getContentResolver();
        String mimeType = resolver.getType(uri);
        long size = 0;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                size = cursor.getLong(0);
            }
        } catch (RuntimeException ignored) {
            // a provider without the column keeps size 0
        }
        // Duration is always 0 here, even for videos, so a filter on video length passes every
        // video; Matisse reads the length from MediaStore.
        return new Item(-1, mimeType, uri, size, 0);
    }

    private String pathOf(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // documents without a file path
        }
        return null;
    }
}
