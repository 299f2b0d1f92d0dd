/*
 * Drives the app end to end under Robolectric. Each grid test copies one sample PNG under chosen
 * names into a temporary folder, serves that folder through PhotoServer, starts MainActivity and
 * waits for the grid to settle. The helpers idleUntil, gridLoaded and pull run the main looper,
 * detect a settled grid and trigger a refresh without gestures. stopServer runs after each test,
 * stopping the server and dropping Glide's singleton so that no Glide instance carries over.
 */
package com.mivodex.scarlettjohansson;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.mivodex.scarlettjohansson.Constant.Constant.ClsChangeFragment;
import com.mivodex.scarlettjohansson.Constant.Constant.Keys;
import com.mivodex.scarlettjohansson.Constant.Constant.UseMe;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import photoserver.PhotoServer;

/** The app, run through its own classes, against the stub server on a folder of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit creates and deletes this folder around each test, so photo names never collide between
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by startGrid; addPhotos and the refresh tests use it after the grid has started.
     */
    File folder;
    PhotoServer server;
    RecyclerView grid;
    SwipeRefreshLayout spinner;

    /** Starts MainActivity, its grid loaded, on a server of these photos. */
    MainActivity startGrid(String... photos) throws Exception {
        // newFolder throws if the folder already exists, so startGrid can run only once per test.
        folder = tmp.newFolder("photos");
        addPhotos(photos);
        // The photos are in place before the server starts, so the first getImages answer already
        // lists them.
        server = PhotoServer.start(folder);
        // setupActivity drives the activity through create, start and resume.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        grid = main.recyclerView;
        spinner = main.swipeRefreshLayout;
        idleUntil(() -> gridLoaded(grid));
        return main;
    }

    /**
     * Every name gets a byte copy of the same sample PNG, so any cell can decode its image;
     * reusing a name throws, because the copy does not replace existing files.
     */
    void addPhotos(String... photos) throws Exception {
        for (String photo : photos) {
            Files.copy(Paths.get("stubs/photos/photo1.png"), new File(folder, photo).toPath());
        }
    }

    @After
    public void stopServer() {
        // Null when a test never called startGrid, as in the splash, dialog and fragment tests.
        if (server != null) {
            server.stop();
        }
        // Drops the Glide singleton so that the next test's application gets a fresh one.
        Glide.tearDown();
    }

    /** Runs the main looper, with real time for the network and Glide, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A ten-second wall-clock limit makes a load that never ends fail the test instead of
        // hanging it.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idleFor advances the paused main looper by 20 ms of virtual time, running posted
            // callbacks such as Retrofit responses; the sleep then gives the network and Glide
            // threads real time to progress.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Whether the grid shows cells and every photo cell's load has ended. */
    static boolean gridLoaded(RecyclerView rv) {
        // Only attached children are checked, so cells scrolled out of view do not count.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View bar = rv.getChildAt(i).findViewById(R.id.progressBar);
            // Children without a progressBar view are skipped.
            if (bar != null && bar.getVisibility() != View.GONE) {
                return false;
            }
        }
        // An empty grid is not yet loaded, so the wait goes on until the first rows are laid out.
        return rv.getChildCount() > 0;
    }

    /** Ends a pull as a finger's does: the layout calls its listener (after an animation that does not run here). */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener sits in a private field, so reflection fetches it; calling it directly
        // skips the release animation.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void splashHandsOnToMainActivity() {
        SplashScreenAct splash = Robolectric.setupActivity(SplashScreenAct.class);
        // The splash's content view is a single TextView holding the app name.
        assertEquals(splash.getString(R.string.app_name), ((TextView) shadowOf(splash).getContentView()).getText().toString());
        // Nothing has started before the delay has elapsed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashScreenAct.SPLASH_DELAY));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gridHoldsAdRowsAndPhotoCells() throws Exception {
        // "absent.png" is listed but is a folder, so the server answers 404 for it.
        MainActivity main = startGrid("a.png", "absent.png/", "b.png", "c.png", "d.png", "e.png");
        // Six names sort to a, absent, b, c, d, e. The grid puts an ad row at position 0, then
        // four photos at 1 to 4, a second ad row at 5 and d, e at 6 and 7; null marks an ad row.
        String[] expected = {null, "a.png", "absent.png", "b.png", "c.png", null, "d.png", "e.png"};
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(expected.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            Object item = main.mRecyclerViewItems.get(i);
            // Ad rows take span size 2 and photo cells take span size 1.
            assertEquals(expected[i] == null ? 2 : 1, layout.getSpanSizeLookup().getSpanSize(i));
            assertEquals(expected[i], item instanceof AdView ? null : ((ImageList) item).getImage_url());
        }
        // The listed photo that the server answers with 404 is still requested, and the grid
        // settles all the same.
        assertTrue(server.requests.containsAll(Arrays.asList("/photo_app/getImages", "/photo_app/a.png", "/photo_app/absent.png")));
        // The refresh spinner is off once the first load has ended.
        assertFalse(spinner.isRefreshing());
    }

    @Test
    public void refreshRebuildsTheGridFromAFreshList() throws Exception {
        MainActivity main = startGrid("a.png", "b.png");
        // Kept because a successful refresh installs a new adapter instead of updating this one.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        addPhotos("c.png", "d.png", "e.png");
        pull(spinner);
        idleUntil(() -> grid.getAdapter() != before && !spinner.isRefreshing());
        // Five photos give 7 items: an ad at 0, a to d at 1 to 4, an ad at 5 and e at 6.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("e.png", ((ImageList) main.mRecyclerViewItems.get(6)).getImage_url());
    }

    @Test
    public void failedRefreshLeavesTheGrid() throws Exception {
        startGrid("a.png");
        RecyclerView.Adapter<?> before = grid.getAdapter();
        // The folder is emptied first because File.delete fails on a non-empty directory.
        new File(folder, "a.png").delete();
        folder.delete(); // an error status: null body
        pull(spinner);
        // Three requests so far: getImages and a.png at start, then the refresh's getImages that
        // gets status 500.
        idleUntil(() -> server.requests.size() == 3 && !spinner.isRefreshing());
        server.stop(); // no answer: onFailure
        // The proxy properties still name the stopped server's port, so this call fails without
        // reaching any handler.
        pull(spinner);
        idleUntil(() -> !spinner.isRefreshing());
        // Still 3: the stopped server logged nothing for the second pull.
        assertEquals(3, server.requests.size());
        // Neither the error status nor the network failure replaced the adapter, which keeps its
        // ad row and single photo.
        assertSame(before, grid.getAdapter());
        assertEquals(2, before.getItemCount());
    }

    @Test
    public void adRowsHoldTheirOwnAdViews() throws Exception {
        MainActivity main = startGrid("a.png");
        // Each banner container in the activity layout holds an AdView as its first child.
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container1)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container2)).getChildAt(0) instanceof AdView);
        RecyclerView.Adapter<?> before = grid.getAdapter();
        pull(spinner);
        // Waits for the refreshed adapter and its loaded cells, so row 0 has been bound by the new
        // adapter.
        idleUntil(() -> grid.getAdapter() != before && gridLoaded(grid));
        ViewGroup row = (ViewGroup) grid.findViewHolderForAdapterPosition(0).itemView;
        AdView ad = (AdView) main.mRecyclerViewItems.get(0);
        // Row 0's container holds just the list's AdView.
        assertEquals(1, row.getChildCount());
        assertSame(row, ad.getParent());
        // Bound into another row, the AdView leaves its previous one.
        RecyclerView.Adapter adapter = grid.getAdapter();
        // Creates and binds a second holder for position 0 by hand, as happens when a row is
        // rebound.
        RecyclerView.ViewHolder other = adapter.createViewHolder(grid, adapter.getItemViewType(0));
        adapter.bindViewHolder(other, 0);
        assertSame(other.itemView, ad.getParent());
        // The first row is left empty, because a view can have only one parent.
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void tapOpensTheViewerAndLoadsThenShowsTheInterstitial() throws Exception {
        MainActivity main = startGrid("a.png");
        // The adapter keeps its interstitial in a private field, which is read here by reflection.
        Field field = PhotoListAdapter.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(grid.getAdapter());
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        // In the InterstitialAd shown, loadAd sets a flag and show clears it, so the flag tells
        // which of the two the last tap did.
        cell.performClick();
        // The first tap loads the interstitial without showing it and still opens the viewer.
        assertTrue(interstitial.isAdLoaded());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ClsPhotoViewLayout.class.getName(), intent.getComponent().getClassName());
        // The extra holds the path relative to the host, not the full URL.
        assertEquals("a.png", intent.getStringExtra(Keys.image_url));
        cell.performClick();
        // The second tap shows the loaded interstitial, clearing the flag, and opens the viewer
        // again.
        assertFalse(interstitial.isAdLoaded());
        assertEquals(intent.getComponent(), shadowOf(main).getNextStartedActivity().getComponent());

        Thread clear = new Thread(() -> Glide.get(main).clearDiskCache()); // so the viewer asks the server again
        // Glide requires clearDiskCache to run off the main thread, so a plain thread is started
        // and joined.
        clear.start();
        clear.join();
        // clearMemory runs on the main thread; with both caches empty, the viewer cannot reuse the
        // grid's bitmap.
        Glide.get(main).clearMemory();
        // Drops the grid's requests so that the check below sees only the viewer's requests.
        server.requests.clear();
        ClsPhotoViewLayout viewer = Robolectric.buildActivity(ClsPhotoViewLayout.class, intent).setup().get();
        idleUntil(() -> viewer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Exactly one request: the viewer built the same URL, from host and extra, that the grid
        // cell used.
        assertEquals(Arrays.asList("/photo_app/a.png"), server.requests);
        assertNotNull(((ImageView) viewer.findViewById(R.id.img)).getDrawable());
    }

    @Test
    public void firestoreDocumentsJoinTheListAsImageCells() throws Exception {
        MainActivity main = startGrid("a.png");
        File store = tmp.newFolder("store");
        // FirebaseFirestore reads each collection from <name>.json in this folder when get() runs.
        System.setProperty("firestore.dir", store.getPath());
        // Two documents, d1 and d2, in the Images collection, each with an image_url field.
        Files.write(new File(store, "Images.json").toPath(), "{\"d1\":{\"image_url\":\"b.png\"},\"d2\":{\"image_url\":\"c.png\"}}".getBytes());
        // Kept to show that getData installs a new GridLayoutManager.
        RecyclerView.LayoutManager before = grid.getLayoutManager();
        main.getData();
        idleUntil(() -> !spinner.isRefreshing() && grid.findViewHolderForAdapterPosition(3) != null);
        // Items 0 and 1 are the ad row and a.png; the documents follow at 2 and 3 in the JSON
        // file's order, each keeping its id as doc_name.
        ItemList first = (ItemList) main.mRecyclerViewItems.get(2), second = (ItemList) main.mRecyclerViewItems.get(3);
        assertEquals("d1 b.png d2 c.png", first.doc_name + " " + first.getImage_url() + " " + second.doc_name + " " + second.getImage_url());
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager && grid.getLayoutManager() != before);
        assertTrue(grid.findViewHolderForAdapterPosition(3) instanceof PhotoListAdapter.ViewHolder);
        // The new cell for c.png fetches its image from the photo server like any photo cell.
        idleUntil(() -> server.requests.contains("/photo_app/c.png"));

        System.setProperty("firestore.dir", tmp.newFolder("empty").getPath()); // no collection file: the task fails
        main.getData();
        idleUntil(() -> !spinner.isRefreshing());
        // The failed read leaves the four items in place and still turns the spinner off.
        assertEquals(4, main.mRecyclerViewItems.size());
    }

    @Test
    public void progressDialogIsBuiltUnshownAndStaysOnOutsideTouch() {
        // showProgress only builds the dialog; the caller decides when to show it.
        ProgressDialog dialog = UseMe.showProgress(Robolectric.setupActivity(SplashScreenAct.class));
        assertFalse(dialog.isShowing());
        dialog.show();
        assertEquals("Please Wait...", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
    }

    @Test
    public void connectionDialogShowsAndOkDismissesIt() {
        UseMe.showInternetDialog(Robolectric.setupActivity(SplashScreenAct.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please Check Your Internate Connection...", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal posted by the button click take effect.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fragmentSwitchRestoresThePreviousOneOnBackOnlyWithBackStack() {
        SplashScreenAct activity = Robolectric.setupActivity(SplashScreenAct.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        ClsChangeFragment change = new ClsChangeFragment(activity);
        Fragment first = new Fragment(), second = new Fragment(), third = new Fragment();
        Bundle arguments = new Bundle();
        // The first fragment goes in without a back-stack entry, the second with one.
        change.changeFragmentWithOutBackstack(manager, arguments, android.R.id.content, first);
        change.changeFragmentWithBackstack(manager, arguments, android.R.id.content, second);
        // Fragment transactions commit asynchronously, so the looper must run before the lookup.
        shadowOf(getMainLooper()).idle();
        assertSame(second, manager.findFragmentById(android.R.id.content));
        // The same Bundle object becomes the fragment's arguments.
        assertSame(arguments, second.getArguments());
        // Back pops the second transaction, which brings back the first fragment.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertSame(first, manager.findFragmentById(android.R.id.content));
        change.changeFragmentWithOutBackstack(manager, arguments, android.R.id.content, third);
        shadowOf(getMainLooper()).idle();
        assertSame(third, manager.findFragmentById(android.R.id.content));
        // After the pop, a replacement without back stack leaves the stack empty, so Back would
        // have nothing to undo.
        assertEquals(0, manager.getBackStackEntryCount());
    }
}
