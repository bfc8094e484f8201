// Stand-in for AndroidX RecyclerView's LinearLayoutManager: the RecyclerView stand-in is a ListView,
// which already lays its rows out in one vertical list.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
