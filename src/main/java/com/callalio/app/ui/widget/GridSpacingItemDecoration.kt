/*
 * Adds a fixed top gap to every grid cell and a right gap to every cell except the last column,
 * with no left gap.
 */
package com.callalio.app.ui.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private var rightSpace: Int, private var topSpace: Int, private var columnCount: Int) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        //固定左间距
        outRect.left = 0

        //固定上间距
        outRect.top = topSpace

        val childAdapterPosition = parent.getChildLayoutPosition(view)
        // With columnCount 3, position 5 gives 5 % 3 = 2, which is the last column, so that cell
        // gets no right gap; columnCount must not be zero.
        if (childAdapterPosition % columnCount != columnCount - 1) {
            //给最后一列以外的列加右间距
            outRect.right = rightSpace
        }

    }

}
