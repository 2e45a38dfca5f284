/*
 * Records the on-screen bounds of each item of a ListView, or of a RecyclerView with a
 * GridLayoutManager, in one static list indexed by adapter position. collectViewParams takes the
 * attached children, pads them with nulls for off-screen items so that list index matches
 * position, then replaces the list's contents. getViewParams reads one entry and clearViewParams
 * empties the list. Because the list is static and shared, each collect call overwrites the
 * earlier results.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.magical.ViewParams;

import java.util.ArrayList;
import java.util.List;

public class ViewPositionHelper {
    private static final List<ViewParams> viewParamsList = new ArrayList<>();

    public static void clearViewParams() {
        if (viewParamsList.size() > 0) {
            viewParamsList.clear();
        }
    }

    public static ViewParams getViewParams(int pos) {
        // Returns null when pos is at or past the end; a negative pos still reaches get and throws
        // IndexOutOfBoundsException.
        return viewParamsList.size() > pos ? viewParamsList.get(pos) : null;
    }

    /**
     * collect view positions in GridRecyclerView and ListView
     */
    public static void collectViewParams(ViewGroup recyclerView, int heightBucket) {
        List<View> list = new ArrayList<>();
        int count;
        // Any other ViewGroup is rejected with IllegalArgumentException before anything is read.
        boolean isRecyclerView = recyclerView instanceof RecyclerView;
        if (isRecyclerView) {
            count = ((RecyclerView)recyclerView).getChildCount();
        } else {
            if (recyclerView instanceof ListView) {
                count = ((ListView) recyclerView).getChildCount();
            } else {
                throw new IllegalArgumentException(recyclerView.getClass().getCanonicalName()
                        + " Must be " + RecyclerView.class + " or " + ListView.class);
            }
        }
        // Only attached children are collected, so before padding the list holds just the rows on
        // screen.
        for (int index = 0; index < count; index++) {
            View childAt = recyclerView.getChildAt(index);
            if (childAt != null){
                list.add(childAt);
            }
        }
        int itemCount;
        int firstVisibleItem;
        int lastVisibleItem;
        if (isRecyclerView) {
            // The cast throws ClassCastException for any other layout manager; a missing layout
            // manager or adapter returns early and leaves the earlier list untouched.
            GridLayoutManager layoutManager = (GridLayoutManager) ((RecyclerView )recyclerView).getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            itemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        } else {
            ListView listView = (ListView) recyclerView;
            ListAdapter adapter = listView.getAdapter();
            if (adapter == null) {
                return;
            }
            itemCount = adapter.getCount();
            firstVisibleItem = listView.getFirstVisiblePosition();
            lastVisibleItem = listView.getLastVisiblePosition();
        }
        // Clamps the last position to itemCount - 1, but only when it is greater than itemCount.
        if (lastVisibleItem > itemCount) {
            lastVisibleItem = itemCount - 1;
        }
        // Example: 10 items, first visible 3, last visible 6 and 4 children give 3 leading and 3
        // trailing nulls, 10 entries in all.
        fillNullPadding(list, itemCount, firstVisibleItem, lastVisibleItem);
        viewParamsList.clear();
        for (int index = 0; index < list.size(); index++) {
            View childAt = list.get(index);
            ViewParams viewParams = new ViewParams();
            // Padded slots get an all-zero rectangle so that later entries keep their positions.
            if (childAt == null) {
                viewParams.setLeft(0);
                viewParams.setTop(0);
                viewParams.setWidth(0);
                viewParams.setHeight(0);
            } else {
                int[] pos = new int[2];
                childAt.getLocationOnScreen(pos);
                viewParams.setLeft(pos[0]);
                // The top is the screen y with heightBucket subtracted.
                viewParams.setTop(pos[1] - heightBucket);
                viewParams.setWidth(childAt.getWidth());
                viewParams.setHeight(childAt.getHeight());
            }
            viewParamsList.add(viewParams);
        }
    }

    private static void fillNullPadding(List<View> list, int itemCount, int firstVisibleItem, int lastVisibleItem) {
        int emptyCount;
        if (firstVisibleItem > 0) {
            emptyCount = firstVisibleItem;
            // Inserts firstVisibleItem nulls at the front; a first position of 0 or below adds
            // none.
            while (emptyCount >= 1) {
                list.add(0, null);
                --emptyCount;
            }
        }
        if (lastVisibleItem < itemCount) {
            // The trailing count is the number of items after lastVisibleItem, itemCount - 1 -
            // lastVisibleItem.
            emptyCount = itemCount - 1 - lastVisibleItem;
            while (emptyCount >= 1) {
                list.add(null);
                --emptyCount;
            }
        }
    }
}
