/*
 * Only getters exist, so values come only from parsing. musics or any string is null when the JSON
 * lacks it.
 */
package com.galtetix.notelist.data.bean;

import java.util.List;

/**
 * A sample album (Gson, R.string.free_music_json): its cover and its tracks.
 */
public class TestAlbum {
    private String albumId;
    private String title;
    private String summary;
    private String coverImg;
    private List<TestMusic> musics;

    public String getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public List<TestMusic> getMusics() {
        return musics;
    }

    /**
     * One track: its own id, title, audio url and cover, read from the same JSON.
     */
    public static class TestMusic {
        private String musicId;
        private String title;
        private String url;
        private String coverImg;

        public String getMusicId() {
            return musicId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverImg() {
            return coverImg;
        }
    }
}
