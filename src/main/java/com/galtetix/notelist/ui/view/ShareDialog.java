/*
 * Builds a share sheet for one note and runs the export the user picks: image, PDF, print, text
 * file, inline text, the note's images alone or its audio recordings alone. The constructor
 * inflates the dialog and parses the note's JSON content into an ordered list of editor
 * operations, which every share path then reads. It also derives the title, the background and the
 * image and audio path lists from that list. A click shows a loading dialog and runs the chosen
 * action 100 ms later on the main thread. PDF and image rendering run on one shared single-thread
 * executor, whose callbacks dismiss the loading dialog. Buttons get listeners only when parsing
 * produced operations, so every action can assume those fields are set.
 */
package com.galtetix.notelist.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.permissions.permission.base.IPermission;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.TitleOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.pridelor.libbase.qlog.QLog;

import app.noteshare.NotePrintAdapter;
import app.noteshare.PrintPageLayout;
import app.noteshare.ShareImageBuilder;
import app.noteshare.ShareImageCallback;
import app.noteshare.ShareImageGenerator;

import app.log2.AppContextHolder;
import app.log2.ToastHelper;

import app.files.FileUtils;
import app.bitmap.NoteEventHelper;
import app.bitmap.ShareImageUtils;

import app.files.FileUtils;

import app.util3.CrashReporter;
import app.util3.FileCopyUtils;
import app.util3.NoteIssueReporter;
import app.util3.VipHelper;

import com.hjq.permissions.permission.PermissionLists;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;

import notelist.dialogs.DialogUtils;

import notes.easy.android.datamigrate.utils.HtmlToSpannedHelper;
import notes.easy.android.mynotes.models.Attachment;
import notes.easy.android.mynotes.models.ResNoteBgManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for every button in the share sheet and dispatches each click to one
 * share method by view id.
 */
public class ShareDialog implements View.OnClickListener {

    /**
     * Largest plain-text length, in chars, sent inline: 200 * 1024 = 204800. shareText compares
     * String.length() against it and sends anything longer as a file.
     */
    private static final int MAX_TEXT_LENGTH = 200 * 1024;

    private ShareListener listener;
    private List<RootOperation> operations;
    /**
     * The note being shared. generatePdf and shareImage overwrite its isDark flag from the
     * background before rendering.
     */
    private Note note;
    /**
     * Plain-text title taken from the first operation; used as the chooser title, the email
     * subject, the text file name and the print job name.
     */
    private String title;
    private Activity activity;
    private CustomDialog dialog;
    /**
     * Background resolved in setupView; its isDarkBg() decides the dark flag used for rendering.
     */
    private NoteBgBean noteBg;
    /**
     * Main-thread handler, used to delay each click's action by 100 ms.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so PDF and image jobs run one at a time in the order they were submitted;
     * callbacks fired from it run on that worker thread, not the main thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /** 点击分享后是否自动关闭弹窗 */
    public boolean dismissAfterShare = true;

    /**
     * Everything is built at construction time; a null note yields a dismissed dialog and no wired
     * buttons.
     */
    public ShareDialog(Activity activity, Note note, ShareListener listener) {
        this.activity = activity;
        this.note = note;
        this.listener = listener;
        setupView();
    }

    /**
     * Steps run in order: log the event, build the dialog, bail out on a null note or empty
     * content, then derive title, background and path lists before wiring buttons.
     */
    private void setupView() {
        NoteEventHelper.postEventWithKey("ct_e_shr");

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_share, null);
        // A boolean resource picks a centered dialog or one anchored at the bottom center.
        boolean isApha = activity.getResources().getBoolean(R.bool.editor_share_center_dialog);
        int gravity = isApha ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialog = new CustomDialog.Builder(activity)
                .setCustomView(view)
                .setImmBar(true)
                .setDark(note != null && note.isDark)
                .setGravity(gravity)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
                .build();
        // With no note, operations, title and the path lists stay null and no button gets a
        // listener.
        if (note == null) {
            dialog.dismiss();
            return;
        }

        // The list is empty only when note.content could not be parsed as a JSON array, because
        // the title entry is added right after that step.
        operations = parseNoteOperations();
        if (operations.isEmpty()) {
            ToastHelper.showToast(activity.getResources().getString(R.string.share_empty_tip));
            // The report is sent once per loaded note; clearing the flag stops repeat reports
            // until it is set again.
            if (EditNoteFragment.hasLoadedNote) {
                NoteIssueReporter.getInstance().reportShareEmpty(activity, note.id + "", "数据为空，没有报错");
                EditNoteFragment.hasLoadedNote = false;
            }
            // Returning here leaves every button without a click listener, so the sheet shows but
            // does nothing.
            return;
        }
        ResNoteBgManager resNoteBgManager = ResNoteBgManager.getInstance();
        // Sticky type 10 looks the background up by sticky color; other types use the background
        // path.
        noteBg = resNoteBgManager.getNoteBg(note.stickyType == 10 ? note.stickyColor : note.bgPath, note.stickyType, note.bgId);
        // Index 0 is always the TitleOperation added by parseNoteOperations, and its HTML is
        // reduced to plain text.
        title = HtmlToSpannedHelper.toSpanned(activity, operations.get(0).getText()).toString();
        audioPaths = new ArrayList<>();
        imagePaths = new ArrayList<>();
        // Each record-type file adds its audio path and skips the image check via continue; each
        // image adds its image path. Attachments and dividers go into neither list, and both lists
        // keep note order.
        for (RootOperation operation : operations) {
            if (operation instanceof FileOperation) {
                FileOperation fileOperation = (FileOperation) operation;
                if (fileOperation.getRootType() == RootOperation.RECORD_TYPE) {
                    // A record-type FileOperation carries an AudioItem, as built in the audio
                    // branch of parseNoteOperations.
                    audioPaths.add(FileUtils.resolveLocalPath(((AudioItem) fileOperation.getFile()).path));
                    continue;
                }
            }
            if (operation instanceof ImageOperation) {
                imagePaths.add(FileUtils.resolveLocalPath(((ImageOperation) operation).getImagePath()));
            }
        }

        view.findViewById(R.id.share_pic).setOnClickListener(this);
        view.findViewById(R.id.share_pdf).setOnClickListener(this);
        view.findViewById(R.id.share_txt).setOnClickListener(this);
        view.findViewById(R.id.share_print).setOnClickListener(this);
        view.findViewById(R.id.share_only_text).setOnClickListener(this);
        view.findViewById(R.id.share_save_local).setOnClickListener(this);

        // These two buttons are shown and wired only when there are images or recordings to share.
        View onlyPicView = view.findViewById(R.id.share_only_pic);
        View onlyMicView = view.findViewById(R.id.share_only_mic);
        if (!audioPaths.isEmpty()) {
            onlyMicView.setVisibility(View.VISIBLE);
            onlyMicView.setOnClickListener(this);
        }
        if (!imagePaths.isEmpty()) {
            onlyPicView.setVisibility(View.VISIBLE);
            onlyPicView.setOnClickListener(this);
        }
        View printVip = view.findViewById(R.id.iv_print_note_vip_icon);
        View pdfVip = view.findViewById(R.id.iv_pdf_vip);
        // The VIP badges show only when VIP features exist and the user has not bought them.
        if (VipHelper.canUseVip() && !VipHelper.getVip()) {
            printVip.setVisibility(View.VISIBLE);
            pdfVip.setVisibility(View.VISIBLE);
        } else {
            printVip.setVisibility(View.GONE);
            pdfVip.setVisibility(View.GONE);
        }

    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.showInActivity();
        }
    }

    /**
     * Filled by setupView with resolved local paths, in note order; read by the only-images and
     * only-audio actions.
     */
    List<String> audioPaths;
    List<String> imagePaths;

    /**
     * PDF and print are gated behind VIP; otherwise a loading dialog is created for every click,
     * the action is scheduled, and the sheet is closed.
     */
    @Override
    public void onClick(View v) {
        // A gated click opens purchase and closes the sheet without creating a loading dialog.
        if ((v.getId() == R.id.share_pdf || v.getId() == R.id.share_print) && VipHelper.canUseVip() && !VipHelper.vip) {
            VipHelper.openPurchase(activity);
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }

        CustomDialog createLoadingShareDialog = DialogUtils.createLoadingShareDialog(activity);
        // The action runs 100 ms later on the main thread; by then the sheet dismiss below has
        // already been requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stays "?" only if the id matches no branch; the value is sent as the event type.
                String type = "?";
                if (v.getId() == R.id.share_pic) {
                    type = "分享图片";
                    shareImageWithPermission(createLoadingShareDialog, false);
                    // Each listener callback fires right after its action is started, not after
                    // the share completes.
                    if (listener != null)
                        listener.onImageShared(ShareDialog.this);
                } else if (v.getId() == R.id.share_pdf) {
                    type = "分享pdf";
                    sharePdf(createLoadingShareDialog);
                    if (listener != null)
                        listener.onPdfShared(ShareDialog.this);
                } else if (v.getId() == R.id.share_txt) {
                    type = "分享TXT文件";
                    shareTxt();
                    if (listener != null)
                        listener.onTxtShared(ShareDialog.this);
                } else if (v.getId() == R.id.share_print) {
                    type = "分享打印";
                    sharePdfToSystem(createLoadingShareDialog);
                    if (listener != null)
                        listener.onPrintShared(ShareDialog.this);
                } else if (v.getId() == R.id.share_only_text) {
                    type = "分享纯文本";
                    shareText();
                    if (listener != null)
                        listener.onTextOnlyShared(ShareDialog.this);
                } else if (v.getId() == R.id.share_only_pic) {
                    type = "分享纯图片";
                    shareFiles(imagePaths);
                    if (listener != null)
                        listener.onImageOnlyShared(ShareDialog.this);
                } else if (v.getId() == R.id.share_only_mic) {
                    type = "分享纯录音文件";
                    shareFiles(audioPaths);
                    if (listener != null)
                        listener.onAudioOnlyShared(ShareDialog.this);
                } else if (v.getId() == R.id.share_save_local) {
                    type = "分享保存图片到本地";
                    shareImageWithPermission(createLoadingShareDialog, true);
                    if (listener != null)
                        listener.onSaveLocalShared(ShareDialog.this);
                }
                NoteEventHelper.postTypeEvent(type);
                // Only the synchronous actions (TXT, plain text, only images, only audio) dismiss
                // the loading dialog here; image, PDF, print and local save dismiss it in their
                // own callbacks.
                if (createLoadingShareDialog != null
                        && v.getId() != R.id.share_pic
                        && v.getId() != R.id.share_pdf
                        && v.getId() != R.id.share_print
                        && v.getId() != R.id.share_save_local) {
                    createLoadingShareDialog.dismiss();
                }
            }
        }, 100);

        // Runs before the delayed action, so the sheet closes at once unless the caller cleared
        // dismissAfterShare.
        if (dismissAfterShare) {
            dialog.dismiss();
        }
    }

    /**
     * Receives one call per handled click, named after the action that was started.
     */
    public interface ShareListener {
        void onImageShared(ShareDialog shareDialog);

        void onPdfShared(ShareDialog shareDialog);

        void onTxtShared(ShareDialog shareDialog);

        void onPrintShared(ShareDialog shareDialog);

        void onTextOnlyShared(ShareDialog shareDialog);

        void onImageOnlyShared(ShareDialog shareDialog);

        void onAudioOnlyShared(ShareDialog shareDialog);

        void onSaveLocalShared(ShareDialog shareDialog);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Expects a JSON array of objects, each with "type" and "insert". The title is added at
     * position 0 and entry i becomes position i + 1. For example,
     * [{"type":"text","insert":"a"},{"type":"image","insert":"p"}] yields Title(0), Editor(1),
     * Image(2). Unknown types add nothing but still use up their index.
     */
    private List<RootOperation> parseNoteOperations() {
        List<RootOperation> operations = new ArrayList<>();
        try {
            // Throws on content that is not a JSON array; then the catch runs and the list stays
            // empty.
            JSONArray jsonArray = new JSONArray(note.content);
            operations.add(new TitleOperation(note.title == null ? "" : note.title, 0));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);
                // getString throws when "type" or "insert" is missing, which stops the loop and
                // keeps only the operations built so far.
                String type = obj.getString("type");
                String insert = obj.getString("insert");
                // Text entries keep their indent and alignment; missing keys give 0 and an empty
                // string through optInt/optString.
                if ("text".equals(type)) {
                    String alignment = obj.optString("alignment");
                    int indent = obj.optInt("indent");
                    operations.add(new EditorOperation.Builder()
                            .position(i + 1)
                            .text(insert)
                            .paragraphStyle(new RootOperation.ParagraphStyle(indent, EditAlignment.from(alignment)))
                            .build());
                } else if ("audio".equals(type)) {
                    // The audio insert is itself a JSON string holding an AudioItem.
                    AudioItem item = new Gson().fromJson(insert, AudioItem.class);
                    operations.add(new FileOperation.Builder()
                            .position(i + 1)
                            .rootType(RootOperation.RECORD_TYPE)
                            .fileType(FileOperation.FILE_TYPE_ADD)
                            .file(item)
                            .build());
                } else if ("image".equals(type)) {
                    operations.add(new ImageOperation.Builder()
                            .position(i + 1)
                            .imageType(ImageOperation.IMAGE_TYPE_ADD)
                            .path(insert)
                            .build());
                } else if ("todo".equals(type)) {
                    String alignment = obj.optString("alignment");
                    int indent = obj.optInt("indent");
                    TodoItem todoItem = TodoItem.parseJson(insert);
                    if (todoItem != null) {
                        operations.add(new ToDoOperation.Builder()
                                .position(i + 1)
                                .text(todoItem.getDescription())
                                .completed(todoItem.isCompleted())
                                .paragraphStyle(new RootOperation.ParagraphStyle(indent, EditAlignment.from(alignment)))
                                .build());
                    }
                } else if ("attach".equals(type)) {
                    // A Gson with a Uri adapter is built for each attachment so Uri fields in the
                    // Attachment JSON can be read.
                    Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new EditNoteFragment.UriTypeAdapter()).create();
                    Attachment file = gson.fromJson(insert, Attachment.class);
                    operations.add(new FileOperation.Builder()
                            .position(i + 1)
                            .rootType(RootOperation.FILE_TYPE)
                            .fileType(FileOperation.FILE_TYPE_ADD)
                            .file(file)
                            .build());
                } else if ("divider".equals(type)) {
                    // A divider carries no file, only its type and position.
                    operations.add(new FileOperation.Builder()
                            .position(i + 1)
                            .rootType(RootOperation.DIVIDER_TYPE)
                            .fileType(FileOperation.FILE_TYPE_ADD)
                            .build());
                }
            }
        } catch (Exception e) {
            // Any parse failure is sent to the crash reporter and, once per loaded note, to the
            // issue reporter; the partial list is still returned.
            CrashReporter.reportCrash(new NoteEditorException("ShareDialogParseNoteByJson报错：" + e.getMessage()));
            if (EditNoteFragment.hasLoadedNote) {
                NoteIssueReporter.getInstance().reportShareEmpty(activity, note.id + "", e.getMessage());
                EditNoteFragment.hasLoadedNote = false;
            }
        }
        return operations;
    }

    /**
     * Renders the PDF on the executor and hands it to the share helper; both callbacks run on the
     * executor thread and close the loading dialog.
     */
    private void sharePdf(CustomDialog shareLoadingDialog) {
        NoteEventHelper.postEventWithKey("ct_e_pdf");

        generatePdfAsync(new ShareImageCallback() {
            @Override
            public void onSuccess(File pdfFile) {
                if (pdfFile != null) {
                    // The authority is the package name plus ".provider" and must match the
                    // FileProvider the app declares.
                    Uri imageUri = FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName() + ".provider",
                            pdfFile);
                    ShareImageUtils.sharePdf(imageUri, activity);
                }
                if (shareLoadingDialog != null) {
                    shareLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (shareLoadingDialog != null) {
                    shareLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same PDF generation as sharePdf, but the file goes to the print helper under the note title.
     */
    private void sharePdfToSystem(CustomDialog shareLoadingDialog) {
        generatePdfAsync(new ShareImageCallback() {
            @Override
            public void onSuccess(File pdfFile) {
                if (pdfFile != null) {
                    Uri imageUri = FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName() + ".provider",
                            pdfFile);

                    FileUtils.printPdf(activity, imageUri, title);
                }
                if (shareLoadingDialog != null) {
                    shareLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (shareLoadingDialog != null) {
                    shareLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs generatePdf on the single worker thread; a null result is turned into onError with a
     * bare Throwable.
     */
    private void generatePdfAsync(final ShareImageCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File pdfFile = generatePdf();
                if (pdfFile != null) {
                    callback.onSuccess(pdfFile);
                } else {
                    callback.onError(new Throwable());
                }
            }
        });
    }

    /**
     * Renders the note to an A4 PDF in app-specific external storage and returns the file, or null
     * on any exception.
     */
    private File generatePdf() {
        // The name is the export prefix plus a timestamp in yyyyMMdd_HHmmss_SSS form; the
        // milliseconds keep two exports in one second from colliding.
        String exportFileName = FileUtils.getExportFileName(activity) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS")
                .format(Calendar.getInstance().getTime()) + ".pdf";
        File pdfFile = null;
        // 300 dpi in both directions, full color, no margins.
        int DPI_HIGH = 300;
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", Context.PRINT_SERVICE, DPI_HIGH, DPI_HIGH))
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintedPdfDocument printedPdfDocument = new PrintedPdfDocument(activity, attributes);
        ParcelFileDescriptor fd = null;
        try {
            // Rendering reads note.isDark, so it is set from the background before writing.
            note.isDark = noteBg.isDarkBg();
            pdfFile = new File(AppContextHolder.getAppContext().getExternalFilesDir(null), exportFileName);
            if (!pdfFile.getParentFile().exists()) {
                pdfFile.getParentFile().mkdirs();
            }
            pdfFile.createNewFile();
            // MODE_TRUNCATE clears any bytes already in the file before the document is written.
            fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            PrintPageLayout pageLayout = new PrintPageLayout(printedPdfDocument);
            NotePrintAdapter.writeDocument(activity, printedPdfDocument, attributes,
                    note, fd, new CancellationSignal(), operations, pageLayout);
        } catch (Exception e) {
            QLog.e("note_share", "generatePdf: " + e.getMessage());
            // Returning null here makes generatePdfAsync report an error.
            pdfFile = null;
        } finally {
            // The document is closed on every path, and the descriptor when one was opened; a
            // failing descriptor close is ignored.
            printedPdfDocument.close();
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                }
            }
        }
        return pdfFile;
    }

    /**
     * Needs both read and write storage permission before rendering the note as an image on the
     * worker thread; otherwise it asks for them and runs the job only if nothing was denied.
     */
    private void shareImageWithPermission(CustomDialog shareLoadingDialog, boolean forLocalSave) {
        List<IPermission> requestList = new ArrayList<>();
        requestList.add(PermissionLists.getReadExternalStoragePermission());
        requestList.add(PermissionLists.getWriteExternalStoragePermission());
        if (XXPermissions.isGranted(activity, requestList)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ShareImageBuilder.shareNote(activity, operations, note, shareLoadingDialog, forLocalSave);
                }
            });
        } else {
            String title = activity.getResources().getString(R.string.permission_storage_title);
            String desc = activity.getResources().getString(R.string.permission_storage_desc);
            // When no rationale is due (first request, or permanently denied), an on-screen hint
            // explains the storage request.
            if (!XXPermissions.shouldShowRationale(activity, requestList)) {
                // 显示悬浮指引控件
                EditNoteFragment.showTutorialHint(activity, title, desc);
            }
            XXPermissions.with(activity)
                    .permissions(requestList)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                            // All granted: render and share on the worker thread; the loading
                            // dialog is then closed by the image builder it is handed.
                            if (deniedList.isEmpty()) {
                                // 获得权限
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShareImageBuilder.shareNote(activity, operations, note, shareLoadingDialog, forLocalSave);
                                    }
                                });
                                // 尝试执行挂起的操作
                                EditNoteFragment.runPendingAction(activity);
                            } else {
                                // A rationale dialog offers to request the denied permissions
                                // again; its confirm and dismiss paths both call runPendingAction.
                                if (XXPermissions.shouldShowRationale(activity, deniedList)) {
                                    // 弹窗提示用户授权
                                    DialogUtils.showPermissionDialog(activity, note.isDark, title, desc,
                                            activity.getResources().getString(R.string.permission_sure),
                                            activity.getResources().getString(R.string.permission_later),
                                            view1 -> {
                                                // 点击重新申请
                                                XXPermissions.requestPermissions(activity, deniedList);
                                                // 尝试执行挂起的操作
                                                EditNoteFragment.runPendingAction(activity);
                                            },
                                            new CustomDialog.DismissListener() {
                                                @Override
                                                public void onDismiss(CustomDialog customDialog) {
                                                    EditNoteFragment.runPendingAction(activity);
                                                }
                                            });
                                } else {
                                    EditNoteFragment.runPendingAction(activity);
                                }
                                // On any denial the loading dialog is closed here, since no render
                                // job was started.
                                if (shareLoadingDialog != null) {
                                    shareLoadingDialog.dismiss();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Writes the note into a temporary PDF, then turns it into a PNG at scale 1.5 through
     * ShareImageGenerator. On success the image is shared (unless saving locally) and copied to
     * public storage.
     */
    private void shareImage(CustomDialog shareLoadingDialog, boolean forLocalSave) {
        note.isDark = noteBg.isDarkBg();

        // The PDF and PNG names come from two separate timestamp calls, so their millisecond parts
        // can differ.
        String exportFileName = FileUtils.getExportFileName(activity) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS")
                .format(Calendar.getInstance().getTime()) + ".pdf";
        String exportImageName = FileUtils.getExportFileName(activity) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS")
                .format(Calendar.getInstance().getTime()) + ".png";
        int DPI_HIGH = 300;
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", Context.PRINT_SERVICE, DPI_HIGH, DPI_HIGH))
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintedPdfDocument printedPdfDocument = new PrintedPdfDocument(activity, attributes);
        try {
            File pdfFile = new File(AppContextHolder.getAppContext().getExternalFilesDir(null), exportFileName);
            if (!pdfFile.getParentFile().exists()) {
                pdfFile.getParentFile().mkdirs();
            }
            pdfFile.createNewFile();
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            PrintPageLayout pageLayout = new PrintPageLayout(printedPdfDocument);
            // Switches the page layout into its image-export mode before the generator reads its
            // column bottoms.
            pageLayout.setShareImage(true);
            ShareImageGenerator.shareImageAsync(activity, pdfFile,
                    new File(AppContextHolder.getAppContext().getExternalFilesDir(null), exportImageName),
                    1.5F,
                    pageLayout.getColumnBottoms(),
                    printedPdfDocument,
                    attributes,
                    note,
                    pfd,
                    new CancellationSignal(),
                    operations,
                    pageLayout,
                    new ShareImageCallback() {
                        @Override
                        public void onSuccess(@NonNull File imageFile) {
                            // When sharing, the loading dialog closes before the share sheet
                            // opens; when saving locally, saveImageToGallery closes it.
                            if (!forLocalSave) {
                                if (shareLoadingDialog != null) {
                                    shareLoadingDialog.dismiss();
                                }
                                ShareImageUtils.shareImageFromFile(activity, imageFile);
                            }
                            saveImageToGallery(imageFile, forLocalSave, shareLoadingDialog);
                        }

                        @Override
                        public void onError(@NonNull Throwable error) {
                            if (shareLoadingDialog != null) {
                                shareLoadingDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            QLog.e("note_share", "shareImage--run: " + e.getMessage());
            CrashReporter.reportCrash(new NoteEditorException("shareImage--run: " + e.getMessage()));
        }
    }

    /**
     * Copies the image to the public Downloads area: on Android 10 and later through the copy
     * helper, before that into Downloads/images followed by a media scan of that folder.
     */
    private void saveImageToGallery(File sourceFile, boolean forLocalSave, CustomDialog shareLoadingDialog) {
        try {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                FileCopyUtils.copyToDownloads(activity, sourceFile);
            } else {
                // 旧版本使用传统方式
                File publicDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "images"
                );

                FileCopyUtils.copyFile(sourceFile.getAbsolutePath(), publicDir);

                // 通知媒体库更新
                MediaScannerConnection.scanFile(
                        activity,
                        new String[]{publicDir.getAbsolutePath()},
                        null,
                        (path, uri) -> onMediaScanned(path, uri)
                );
            }
            // Only a local save closes the loading dialog and shows the saved toast; a share
            // already closed it in shareImage.
            if (forLocalSave) {
                if (shareLoadingDialog != null) {
                    shareLoadingDialog.dismiss();
                }
                ToastHelper.showToast(App.getInstance().getResources().getString(R.string.share_save_local_tips));
            }

        } catch (Exception e) {
            CrashReporter.reportCrash(new NoteEditorException("分享为图片保存到公共目录报错：" + e.getMessage()));
        }
    }

    private void shareFiles(List<String> files) {
        ArrayList<Uri> imageList = new ArrayList<>();
        for (String path : files) {
            File file = new File(path);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            imageList.add(uri);
        }

        //调用系统的分享功能
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
        //授予读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Sends the text inline unless it exceeds MAX_TEXT_LENGTH or the chooser fails to start, in
     * which case the same text goes out as a file.
     */
    private void shareText() {
        NoteEventHelper.postEventWithKey("ct_e_ptxt");

        // 纯文本超长时改为导出为文本文件分享
        String textBuilder = buildPlainText();
        // buildPlainText always ends with title plus a separator, so this guard only protects the
        // length check.
        if (textBuilder == null) {
            textBuilder = "";
        }
        boolean tooLarge = textBuilder.length() > MAX_TEXT_LENGTH;
        if (tooLarge) {
            shareTextAsFile(textBuilder);
            return;
        }

        // 分享文字
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, textBuilder);

        try {
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share)));
        } catch (RuntimeException e) {
            QLog.e("ShareDialog", "shareOnlyText inline failed, fallback to file: " + e);
            shareTextAsFile(textBuilder);
        }
    }

    /**
     * Always sends the plain text as a file, whatever its length.
     */
    private void shareTxt() {
        NoteEventHelper.postEventWithKey("ct_e_txt");
        shareTextAsFile(buildPlainText());
    }

    /**
     * 将纯文本写入文件后再分享
     */
    private void shareTextAsFile(String content) {
        // The file is named from the title; a null file ends the share silently.
        File textFile = FileUtils.writeTextToExternalFile(title, content);
        if (textFile == null) {
            return;
        }
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", textFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

    private String buildPlainText() {
        StringBuilder stringBuilder = new StringBuilder();
        // Starts at 1 because index 0 is the title operation, which is added separately at the
        // end.
        for (int i = 1; i < operations.size(); i++) {
            RootOperation rootOperation = operations.get(i);
            if (rootOperation instanceof EditorOperation || rootOperation instanceof ToDoOperation) {
                stringBuilder.append(HtmlToSpannedHelper.toSpanned(activity, rootOperation.getText()).toString());
                stringBuilder.append(System.getProperty("line.separator"));
            }
        }
        return title + System.getProperty("line.separator") + stringBuilder;
    }

    /**
     * Closes the share sheet dialog held in dialog, if it was built.
     */
    private void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Receives the media scan result from saveImageToGallery; it takes no action.
     */
    public static void onMediaScanned(String path, Uri uri) {

    }

}
