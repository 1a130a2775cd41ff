/*
 * Shows a note's image and video attachments in a swipeable pager and lets the user delete, share,
 * edit or draw on the one on screen. The note comes from the static currentNote, which
 * loadAttachments turns into lists in note order: attachments and imageUris, with PNG entries also
 * in pngUris. The pager, the title and the click, touch and page listeners all index these lists
 * by the pager's current item. Deletions and editor results are recorded in static lists, so they
 * outlive the activity. A bounce bubble runs through hideHandler until finish or the edit button
 * sets that handler to null.
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberia.android.imagegallary.GalleryFragment;
import com.braberia.android.imagegallary.models.GalleryAdapter;
import com.braberia.android.imagegallary.views.GalleryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.edit.PhotoEditActivity;
import notes.pro.android.notepad.helpers.ErrorLogger;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.InterceptorFrameLayout;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;
import notes.pro.android.notepad.utils.AttachmentFileHelper;
import notes.pro.android.notepad.utils.FileUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ConfirmListener;
import notes.pro.android.notepad.view.DialogHelper2;
import ui.animation.AnimationComposer;
import com.galtetix.notelist.ui.widget.animation.Techniques;

import com.safedk.android.utils.Logger;

import qnet.note.app.R;

public class GalleryActivity extends QnetBaseActivity implements GalleryFragment.GalleryListener {

    /**
     * Its touch callback feeds touchListener, which turns a tap into opening a video.
     */
    @BindView(R.id.s1)
    InterceptorFrameLayout galleryRootView;
    @BindView(R.id.s0)
    GalleryView mViewPager;
    @BindView(R.id.uz)
    ImageView imgImperialCrown;
    @BindView(R.id.v1)
    ImageView imgRedDot;
    @BindView(R.id.lm)
    ImageView mDeleteView;
    @BindView(R.id.adw)
    ImageView mShareView;
    @BindView(R.id.o4)
    ImageView mEditView;
    @BindView(R.id.fq)
    FrameLayout bottom_layout;
    @BindView(R.id.ga)
    FrameLayout bubbleContainer;
    /**
     * Static list that gets each deleted picture's URI; onCreate does not clear it, unlike
     * editedUris and editedPositions.
     */
    public static List<Uri> deletedUris = new ArrayList<Uri>();
    /**
     * Read by loadAttachments during onCreate and set back to null in onDestroy, so it must be
     * assigned before this activity is created.
     */
    public static Note currentNote = null;
    private GalleryAdapter adapter;
    public List<Attachment> attachments = new ArrayList<>();
    /**
     * URI of the page on screen, set by loadAttachments and on each page selection;
     * onActivityResult and the draw menu item match list entries against it with ==, which
     * compares object identity rather than calling equals.
     */
    Uri currentUri;
    /**
     * Non-null only while a PNG page is on screen; the delete dialog logs an extra event when it
     * is in pngUris.
     */
    Uri drawUri;
    public static List<Uri> editedUris = new ArrayList<Uri>();
    /**
     * Pairs with editedUris by index: each editor result adds its page index here and its new URI
     * there.
     */
    public static List<Integer> editedPositions = new ArrayList<Integer>();
    /**
     * Null until onCreateOptionsMenu runs; showDrawItem, onActivityResult and the page listener
     * dereference it.
     */
    MenuItem drawMenuItem;
    ArrayList<Uri> imageUris = new ArrayList<>();
    ArrayList<Uri> pngUris = new ArrayList<>();
    private ArrayList<Uri> allUris = new ArrayList<>();
    private  Animation fadeOutAnim;
    private  Animation fadeInAnim;
    /**
     * Stays true until the pager first scrolls by a nonzero offset; while true, a delete that
     * leaves pictures still closes the activity.
     */
    boolean isFirstPage = true;
    private boolean barsVisible = true;
    /**
     * Set to null by finish and onEditClicked, after which showBubble and cancelBubbleHide do
     * nothing.
     */
    private Handler hideHandler = new Handler();
    /**
     * Posted by showBubble; runs the bounce in animateBubble.
     */
    public Runnable hideBubbleTask = new Runnable() {
        @Override
        public void run() {
            animateBubble();

        }
    };

    /**
     * The null check covers the handler having been dropped by finish or the edit button.
     */
    private void cancelBubbleHide() {
        if(hideHandler != null)
            hideHandler.removeCallbacks(hideBubbleTask);
    }

    /**
     * Needs ButterKnife.bind to have run, since every view it touches is a bound field.
     */
    private void initViews() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.uu));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ff);
        }
        galleryRootView.setOnViewTouchedListener(touchListener);

        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.u);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.t);

        // The bottom bar goes GONE only when the fade-out ends, so the fade stays visible; the
        // fade-in makes it VISIBLE at its start for the same reason.
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                bottom_layout.setVisibility(View.GONE);
            }
        });

        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                bottom_layout.setVisibility(View.VISIBLE);
            }
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {}
        });

        // The delete, share and edit buttons go through the static nested listeners below, each
        // calling back into this activity.
        mViewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        mDeleteView.setOnClickListener(new ShareClickListener(this));
        mShareView.setOnClickListener(new ShareClickListener2(this));
        mEditView.setOnClickListener(new EditClickListener(this));

        // The bubble is shown only while the user config says it has not been shown; nothing in
        // this class sets that flag.
        if(!App.userConfig.hasShownBubble()) {
            bubbleContainer.setVisibility(View.VISIBLE);
            showBubble();
        }
    }

    /**
     * Opens the current attachment in an outside viewer, granting read permission on its URI; when
     * the pager index is not below attachments.size(), nothing happens.
     */
    private void openAttachment() {
        if (mViewPager.getCurrentItem() < attachments.size()) {
            Attachment attach = attachments.get(mViewPager.getCurrentItem());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(AttachmentFileHelper.getFileUri(attach), FileUtils.getMimeType(this, attach.getUri()));
            startActivitySafe(this, intent);
        }
    }

    /**
     * Removes the picture on screen from imageUris, rebuilds the adapter and picks the page to
     * show, or finishes when none is left. Example with three images: deleting index 2 leaves two,
     * so 2 >= size and the pager steps back to index 1 with title "2/2"; deleting the only image
     * at index 0 leaves size 0 and position - 1 < 0, so the activity finishes.
     */
    private void deleteCurrentImage() {
        int position = mViewPager.getCurrentItem();
        Uri uri = null;

        if(position < imageUris.size() && position >= 0) {
            uri = imageUris.get(position);
        }

        if(uri != null){
            deletedUris.add(uri);
            imageUris.remove(uri);
            boolean finish = false;
            // The adapter is rebuilt over the shortened list and reattached, so the page is
            // selected again below.
            adapter = new GalleryAdapter(this, imageUris);
            adapter.setListener(this);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(adapter);
            // The deleted page was the last one: step back one page, whose 1-based number is
            // position.
            if(position >= imageUris.size()) {
                if((position - 1) < 0) {
                    finish = true;
                    finish();
                } else {
                    mViewPager.setCurrentItem(position - 1);
                    getSupportActionBar().setTitle((position) + "/" + imageUris.size());
                }
            } else if(imageUris.size() > 0 && position != 0) {
                // The next picture slid into the same index, so the index stays and the title
                // shows position + 1.
                mViewPager.setCurrentItem(position);
                getSupportActionBar().setTitle((position + 1) + "/" + imageUris.size());
            } else if(imageUris.size() > 0 && position == 0) {
                mViewPager.setCurrentItem(position);
                getSupportActionBar().setTitle((position + 1) + "/" + imageUris.size());
            } else {
                finish = true;
                finish();
            }
            // If the user has not scrolled since opening, the activity closes after a delete even
            // when pictures remain; the finish flag keeps finish from being called twice.
            if(isFirstPage && !finish)
                finish();
        }
    }

    final void showDrawItem() {
        drawMenuItem.setVisible(true);
    }

    /**
     * Does nothing once hideHandler is null.
     */
    final void showBubble() {
        if(hideHandler != null) {
            hideHandler.post(hideBubbleTask);
        }
    }

    /**
     * Keeps only JPEG, PNG and MP4 attachments, adding each to attachments, imageUris and allUris,
     * and PNGs also to pngUris. The start page comes from the intent extra gallery_clicked_image,
     * default 0; for example, extra 2 on a five-item list shows the third page with title "3/5".
     * Does nothing when currentNote is null.
     */
    private void loadAttachments() {
        if(currentNote != null) {
            attachments.clear();

            List<Attachment> list = (List) currentNote.getAttachmentsList();

            for (Attachment at : list) {
                if(at != null && ("image/jpeg".equals(at.getMime_type()) || "image/png".equals(at.getMime_type()) || "video/mp4".equals(at.getMime_type()))) {
                    attachments.add(at);
                    imageUris.add(at.getUri());
                    allUris.add(at.getUri());

                    if("image/png".equals(at.getMime_type())) {
                        pngUris.add(at.getUri());
                    }
                }
            }

            int pos = 0;
            if(getIntent() != null) pos = getIntent().getIntExtra("gallery_clicked_image", 0);

            // currentUri and drawUri are set only for an index inside imageUris.
            if(pos < imageUris.size() && pos >= 0) {
                if(pngUris.contains(imageUris.get(pos))) {
                    EventTracker.getInstance().logEvent("draw_in_notes_preview");
                    drawUri = imageUris.get(pos);
                    // ShowDrawTipRunnable is posted on the pager to run after 300 ms.
                    mViewPager.postDelayed(new ShowDrawTipRunnable(this), 300);
                }

                currentUri = imageUris.get(pos);
            }

            adapter = new GalleryAdapter(this, imageUris);
            adapter.setListener(this);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(pos);

            if(attachments != null) {
                if(getSupportActionBar() != null) {
                    getSupportActionBar().setTitle((pos + 1) + "/" + attachments.size());
                }

                // A video start page is opened at once in an outside player.
                if (pos < attachments.size() && attachments.get(pos).getMime_type().equals("video/mp4")) {
                    openAttachment();
                }
            }
        }

    }

    /**
     * Sends the current attachment with ACTION_SEND, typed by its MIME type; any exception thrown
     * while building or starting the intent is swallowed.
     */
    private void shareCurrentImage() {
        try {
            if (mViewPager.getCurrentItem() < attachments.size()) {
                Attachment attach = attachments.get(mViewPager.getCurrentItem());
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType(FileUtils.getMimeType(this, attach.getUri()));
                sendIntent.putExtra(Intent.EXTRA_STREAM, AttachmentFileHelper.getFileUri(attach));
                startActivitySafe(this, sendIntent);
            }
        } catch (Exception ignored) {}
    }

    // A tap (down and up without moving past the slop) on a video opens it
    private OnViewTouchedListener touchListener = new OnViewTouchedListener() {
        // Where the last ACTION_DOWN landed.
        float startX;
        float startY;
        // Distance at which a touch stops counting as a tap; for example, a move of dx 18, dy 24
        // gives exactly 30, which cancels it.
        private final int touchSlop = 30;
        private boolean tapCandidate = false;

        @Override
        public void onViewTouchOccurred(MotionEvent event) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
                tapCandidate = true;
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                float currentX = event.getX();
                float currentY = event.getY();
                float dx = Math.abs(startX - currentX);
                float dy = Math.abs(startY - currentY);
                if (Math.sqrt(dx * dx + dy * dy) >= touchSlop) {
                    tapCandidate = false;
                }
            }
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                if (tapCandidate) {
                    openCurrentVideo();
                    tapCandidate = false;
                }
            }
        }

        // Only videos react to a tap; a tap on an image does nothing here.
        private void openCurrentVideo() {
            if (mViewPager.getCurrentItem() >= 0 && mViewPager.getCurrentItem() < attachments.size() && attachments.get(mViewPager.getCurrentItem()).getMime_type().equals("video/mp4")) {
                openAttachment();
            }
        }
    };

    /**
     * Raises the draw count, which onResume uses to swap the red dot for the crown. Hides the
     * bubble and nulls hideHandler so no bubble task is posted again. Then opens the photo editor
     * on currentUri with request code 11, which onActivityResult checks.
     */
    private void onEditClicked(View view) {
        App.userConfig.setDrawCount(App.userConfig.getDrawCount() + 1);
        EventTracker.getInstance().logEvent("draw_in_notes_preview_edit");

        bubbleContainer.setVisibility(View.GONE);
        App.userConfig.setDrawing(true);

        hideHandler = null;

        Intent intentin = new Intent(GalleryActivity.this, PhotoEditActivity.class);
        intentin.putExtra("IMAGE_URI", currentUri);

        startActivityForResultSafe(this, intentin, 11);
    }

    private void onShareClicked(View view) {
        EventTracker.getInstance().logEvent("edit_tool_pic_share");
        shareCurrentImage();
    }

    /**
     * Bounces the bubble for 1300 ms, drops any queued hideBubbleTask, then posts
     * BubbleHideRunnable on the bubble view for when the bounce ends. That post is not made
     * through hideHandler, so nulling the handler does not cancel it.
     */
    final void animateBubble() {
        AnimationComposer.with(Techniques.Bounce).setDuration(1300L).into(bubbleContainer);
        cancelBubbleHide();
        bubbleContainer.postDelayed(new BubbleHideRunnable(this), 1300);
    }

    /**
     * Logs a debug line, then starts the intent only if it is not null.
     */
    public static void startActivitySafe(GalleryActivity instance, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/GalleryActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null)
            instance.startActivity(intent);
    }

    /**
     * Same as startActivitySafe, but starts for a result, so onActivityResult gets requestCode
     * back.
     */
    public static void startActivityForResultSafe(GalleryActivity instance, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/GalleryActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null)
            instance.startActivityForResult(intent, requestCode);
    }

    /**
     * Deletion happens only on confirm; the delete event is logged as soon as the dialog is shown,
     * whatever the answer.
     */
    private void showDeleteDialog(View view) {
        DialogHelper2.INSTANCE.showConfirmDialog(this, R.string.h9,
                notepad.beiwang.jishi.R.string.d0, notepad.beiwang.jishi.R.string.h1, new ConfirmListener() {
            @Override
            public void confirmDelete() {
                deleteCurrentImage();
                if(pngUris.contains(drawUri)){
                    EventTracker.getInstance().logEvent("draw_in_notes_preview_delete");
                }
            }

            @Override public void doNothing() {}
        });

        EventTracker.getInstance().logEvent("edit_tool_pic_delete");
    }

    /**
     * Nulls hideHandler after the parent finish, so later showBubble or cancelBubbleHide calls are
     * skipped.
     */
    @Override
    public void finish() {
        super.finish();
        hideHandler = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                if (data != null && Objects.equals(data.getStringExtra("edit_images_where"), "PhotoEditActivity")) {
                    Uri editedUri = data.getParcelableExtra("edit_images");
                    for (int k = 0; k < imageUris.size(); k++) {
                        // Matches only the very Uri object stored as currentUri.
                        if (currentUri == imageUris.get(k)) {
                            try {
                                imageUris.set(k, editedUri);
                                editedPositions.add(k);
                                editedUris.add(editedUri);
                                adapter = new GalleryAdapter(this, imageUris);
                                adapter.setListener(this);
                                mViewPager.setOffscreenPageLimit(3);
                                mViewPager.setAdapter(adapter);
                                mViewPager.setCurrentItem(k);
                                if ("image/png".equals(attachments.get(k).getMime_type())) {
                                    drawMenuItem.setVisible(false);
                                }
                                break;
                            } catch (Exception ignore) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        ButterKnife.bind(this);
        // Dark theme when forced dark (1), or following the system (2) while the system is in night mode
        setTheme(App.userConfig.getThemeState() == 1
                || App.userConfig.getThemeState() == 2
                && ThemeUtils.getUiMode(App.getAppContext()) == 33
                ? notepad.beiwang.jishi.R.style.h9 : notepad.beiwang.jishi.R.style.h8);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, notepad.beiwang.jishi.R.color.qe));
        initViews();
        loadAttachments();
        EventTracker.getInstance().logEvent("edit_tool_pic_preview");

        editedPositions.clear();
        editedUris.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.e, menu);
        drawMenuItem = menu.findItem(R.id.a31);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentNote = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The draw item hands the current picture to the drawing screen through static fields.
            // The attachment whose URI is the same object as currentUri goes to
            // DetailFragment.pendingAttachment, the last match winning, and currentUri goes to
            // SketchFragmentNew.sourceUri. Then DrawActivity starts and this gallery finishes.
            case R.id.a31:
                bubbleContainer.setVisibility(View.GONE);
                App.userConfig.setDrawing(true);

                EventTracker.getInstance().logEvent("draw_in_notes_preview_edit");

                if(attachments != null) {
                    for (int m = 0; m < attachments.size(); m++) {
                        if (currentUri == attachments.get(m).getUri()) {
                            DetailFragment.pendingAttachment = attachments.get(m);
                        }
                    }
                }

                SketchFragmentNew.sourceUri = currentUri;

                Intent intent = new Intent(GalleryActivity.this, DrawActivity.class);
                startActivitySafe(this, intent);
                finish();
                break;

            case android.R.id.home:
                onBackPressed();
                break;

            default:
                // Any other item is only logged; the parent call still runs below.
                ErrorLogger.log("Wrong element choosen: " + item.getItemId());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // A draw count of 0 shows the red dot instead of the crown. The window is also made
        // immersive, with a light status bar and hidden navigation, on every resume.
        super.onResume();
        if(App.userConfig.getDrawCount() == 0) {
            imgImperialCrown.setVisibility(View.GONE);
            imgRedDot.setVisibility(View.VISIBLE);
        } else {
            imgImperialCrown.setVisibility(View.VISIBLE);
            imgRedDot.setVisibility(View.GONE);
        }

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void toggleBars(boolean isGestureBack) {
        if(isGestureBack) {
            if (barsVisible) {
                if(getSupportActionBar() != null) getSupportActionBar().hide();
                galleryRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
                bottom_layout.startAnimation(fadeOutAnim);
                barsVisible = false;
            } else {
                if(getSupportActionBar() != null) getSupportActionBar().show();
                galleryRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                bottom_layout.startAnimation(fadeInAnim);
                barsVisible = true;
            }

        }
    }

    /** The delete button: asks before the picture shown is taken off. */
    static class ShareClickListener implements View.OnClickListener {
        private final GalleryActivity activity;

        ShareClickListener(GalleryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.showDeleteDialog(view);
        }
    }

    /** The share button. */
    static class ShareClickListener2 implements View.OnClickListener {
        private final GalleryActivity activity;

        ShareClickListener2(GalleryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onShareClicked(view);
        }
    }

    /** The edit button: opens the picture shown in the photo editor. */
    static class EditClickListener implements View.OnClickListener {
        private final GalleryActivity activity;

        EditClickListener(GalleryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onEditClicked(view);
        }
    }
}
