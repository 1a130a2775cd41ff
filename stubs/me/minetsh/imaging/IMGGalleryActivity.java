// Stand-in for minetsh imaging's IMGGalleryActivity (me.minetsh.imaging, not served here): shows
// the device's pictures as they are found and returns the one tapped (result data: its Uri, "path"
// extra: its file).
package me.minetsh.imaging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.gallery.GalleryLoadTask;
import images.GalleryImage;

public class IMGGalleryActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT_PATH = "path";

    private final List<GalleryImage> images = new ArrayList<>();
    private BaseAdapter adapter;
    private GalleryLoadTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int cell = getResources().getDisplayMetrics().widthPixels / 4;
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(view).load(images.get(position).uri).override(cell, cell).into(view);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            GalleryImage image = images.get(position);
            Intent result = new Intent();
            result.setData(image.uri);
            result.putExtra(EXTRA_RESULT_PATH, image.path);
            setResult(RESULT_OK, result);
            finish();
        });
        setContentView(grid);
        task = new GalleryLoadTask(this);
        task.execute();
    }

    /** Pictures found so far, shown while the scan goes on. */
    public void onImagesProgress(List<GalleryImage> found) {
        images.addAll(found);
        adapter.notifyDataSetChanged();
    }

    /** The whole scan, folder by folder. */
    public void onImagesLoaded(Map<String, List<GalleryImage>> folders) {
        images.clear();
        if (folders != null) {
            for (List<GalleryImage> folder : folders.values()) {
                images.addAll(folder);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }
}
