/*
 * Adapts a per-photo span function to the lazy grid's index-based span signature, passing the
 * scope through; the index must lie within items.
 */
package com.belverex.app.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.belverex.app.util.PhotoItem

class PhotoGridSpanAt(
    private val span: (LazyGridItemSpanScope, PhotoItem) -> GridItemSpan,
    private val items: List<PhotoItem>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
