/*
 * An ItemTouchHelper callback for the photo grid that allows dragging in all four directions and
 * no swiping. It reports the start of a drag, each move and the release to ManagePhotosViewModel.
 */
package com.zentafen.matchlocal.flows.edit.photos

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Drag and drop in the photo grid: each move goes to the view model, and the drop ends the drag. */
class PhotoItemAdapterHelper(private val viewModel: ManagePhotosViewModel) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning true tells ItemTouchHelper the move took place, whatever the view model does
        // with the two positions.
        viewModel.movePhoto(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewModel.startDrag()
        }
    }

    /**
     * This runs once the dragged item is released and settled, so the drag begun in
     * onSelectedChanged is ended here.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewModel.endDrag()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
