/*
 * Tests the list view in a plain Activity, with rows built by one holder per data type and a
 * listener that counts refresh and load-more calls. Helpers lay the list out at 320×480, scroll it
 * and feed it touch events. The tests check three things. Rows show in the order of their types,
 * whatever order their data was set in. A load-more runs at the end of the list and runs again
 * after setPullLoadMoreCompleted. A pull refreshes only past some distance, and not again until
 * completed.
 */
package com.base.frame.weigt.recycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The paged lists: rows of each bound type, pull-to-refresh and load-more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRecyclerViewTest {

    /** A row type that shows its prefix and the item. */
    static class TextHolder extends IViewHolder {
        final String prefix;

        TextHolder(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public int getLayout() {
            // The platform's one-line layout, whose TextView has the id android.R.id.text1; both
            // initView and shownRows look it up by that id.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
            return new XViewHolder<String>(itemView, adapter) {
                TextView text;

                @Override
                protected void initView(View itemView) {
                    text = itemView.findViewById(android.R.id.text1);
                }

                @Override
                protected void onBindData(String data) {
                    // With prefix "a:" and data "1", the row shows "a:1".
                    text.setText(prefix + data);
                }
            };
        }
    }

    /** Counts the calls; onLoadMore answers whether a page is left. */
    static class Listener implements XRefreshLayout.PullLoadMoreListener {
        int refreshes, loads;
        /**
         * Returned from onLoadMore; these tests leave it true.
         */
        boolean pageLeft = true;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public boolean onLoadMore() {
            loads++;
            return pageLeft;
        }
    }

    private XRecyclerView list;
    private Listener listener;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new XRecyclerView(activity);
        // The inner RecyclerView lays out no rows until it has a LayoutManager.
        list.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        listener = new Listener();
        list.setOnPullLoadMoreListener(listener);
    }

    @Test
    public void showsTheRowsOfEachTypeInTypeOrderAndAppendsPages() {
        list.getAdapter().bindHolder(new TextHolder("a:"));
        list.getAdapter().bindHolder(new TextHolder("b:"));
        // Type 1 gets its data before type 0. Even so, type 0's rows, drawn by the first bound
        // holder with prefix "a:", come first below.
        list.getAdapter().setData(1, Arrays.asList("x"));
        list.getAdapter().setData(0, Arrays.asList("1", "2"));
        // Appends to type 0, after "1" and "2".
        list.getAdapter().addDataAll(0, Arrays.asList("3"));
        layout();

        assertEquals(Arrays.asList("a:1", "a:2", "a:3", "b:x"), shownRows());
        List<String> data = list.getAdapter().getData(0);
        assertEquals(Arrays.asList("1", "2", "3"), data);

        // Emptying type 0 leaves only type 1's row.
        list.getAdapter().setData(0, new ArrayList<>());
        layout();
        assertEquals(Arrays.asList("b:x"), shownRows());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        list.getAdapter().bindHolder(new TextHolder(""));
        // Forty rows, "0" to "39", are more than fit in 480 px, so the end is reached only by
        // scrolling.
        list.getAdapter().setData(0, numbers(0, 40));
        layout();

        scrollToEnd();
        assertEquals(1, listener.loads);

        // The page arrives, the spinner ends, and the next end of the list asks again.
        list.getAdapter().addDataAll(0, numbers(40, 40));
        list.setPullLoadMoreCompleted();
        layout();
        scrollToEnd();
        assertEquals(2, listener.loads);
        // 40 + 40 rows of the one type.
        assertEquals(80, list.getAdapter().getItemCount());
    }

    @Test
    public void pullingDownFarEnoughRefreshesOnceUntilCompleted() {
        list.getAdapter().bindHolder(new TextHolder(""));
        list.getAdapter().setData(0, numbers(0, 3));
        layout();

        // A 40 px pull is too short to refresh, while 400 px is enough.
        pull(40);
        assertEquals(0, listener.refreshes);
        pull(400);
        assertEquals(1, listener.refreshes);
        // A second pull while the first refresh is still open is not reported.
        pull(400);
        assertEquals(1, listener.refreshes);

        list.setPullLoadMoreCompleted();
        pull(400);
        assertEquals(2, listener.refreshes);
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        // The list is laid out by hand at an exact 320×480, after idle() has run the posted work,
        // so the RecyclerView attaches the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
    }

    private void scrollToEnd() {
        // 100000 px is far more than the list's height, so the RecyclerView stops at its last row.
        list.getRecyclerView().scrollBy(0, 100000);
        layout();
    }

    private void pull(int distance) {
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 50 and makes a 30 px move to start the drag. It then moves
        // and lifts at 50 + distance, all within 30 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 50 + 30, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 50 + distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 50 + distance, 0));
        layout();
    }

    private List<String> shownRows() {
        List<String> rows = new ArrayList<>();
        RecyclerView recycler = list.getRecyclerView();
        // Only the attached children are read, in screen order, so these are the rows laid out and
        // not all the data.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(((TextView) recycler.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return rows;
    }

    private static List<String> numbers(int from, int count) {
        List<String> list = new ArrayList<>();
        // numbers(40, 40) gives "40" through "79".
        for (int i = from; i < from + count; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
