/*
 * Supplies a LineManagerFactory whose create method gives each RecyclerView a new MyDividerLine in
 * HORIZONTAL draw mode, built from that view's context.
 */
package com.callalio.app.Utils;

import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.viewadapter.recyclerview.DividerLine;
import me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers;

public class RecyclerDividerFactory extends LineManagers {



    // Supplies a horizontal divider decoration for a RecyclerView
    static public LineManagers.LineManagerFactory createDividerProvider(){

        return  new LineManagers.LineManagerFactory() {
            @Override
            public RecyclerView.ItemDecoration create(RecyclerView recyclerView) {
                return new MyDividerLine(recyclerView.getContext(), DividerLine.LineDrawMode.HORIZONTAL);
            }
        };
    }
}
