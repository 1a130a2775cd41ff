/*
 * Shared string constants in an interface that extends AppConstants: package names, the asset URI
 * prefix, storage folder names, color strings in #AARRGGBB form and lowercase brand names.
 */
package app.bitmap;

public interface ImageConstants extends AppConstants {
    String appPackage = "com.example.note";
    String backupsPackage = "com.example.note.backups";
    String billingPackage = "com.example.note.billing";
    String pinnedPackage = "com.example.note.pinned";
    String remindersPackage = "com.example.note.reminders";
    String dayOffPackage = "com.example.note.dayoff";

    /**
     * ImageLoader.loadUri sends URIs starting with this prefix to asset decoding, with the prefix
     * stripped.
     */
    String assetUriPrefix = "file:///android_asset/";
    String notesFolder = "Notes";
    String imagesFolder = "images";
    String notesSubfolder = "notes";
    String pdfFolder = "PDF";

    String transparentColor = "#00000000";
    String whiteColor = "#ffffffff";

    String xiaomiBrand = "xiaomi";
    String pocoBrand = "poco";
    String redmiBrand = "redmi";
}
