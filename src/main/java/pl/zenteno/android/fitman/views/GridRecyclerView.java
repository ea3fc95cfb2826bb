package pl.zenteno.android.fitman.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose layout animation runs per grid cell, row and column, when it has a grid.
 */
public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager layoutManager = getLayoutManager();
        // Without an adapter or a grid, children get the default animation parameters.
        if (getAdapter() == null || !(layoutManager instanceof GridLayoutManager)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
            return;
        }
        // The parameters object stored on the child's layout params is reused, and only created
        // when absent.
        GridLayoutAnimationController.AnimationParameters animation =
                (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
        if (animation == null) {
            animation = new GridLayoutAnimationController.AnimationParameters();
            params.layoutAnimationParameters = animation;
        }
        int columns = ((GridLayoutManager) layoutManager).getSpanCount();
        animation.count = count;
        animation.index = index;
        animation.columnsCount = columns;
        // This is a ceiling division: 10 children in 3 columns give 4 rows.
        animation.rowsCount = (count + columns - 1) / columns;
        // Positions are counted back from the last child, so any partial row is the first row.
        // With 10 children in 3 columns, child 0 sits at row 0, column 2, and child 9 at row 3,
        // column 2.
        animation.column = columns - 1 - (count - 1 - index) % columns;
        animation.row = animation.rowsCount - 1 - (count - 1 - index) / columns;
    }
}
