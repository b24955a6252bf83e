// Stand-in for the zhpan banner adapter and view holder: one page per data item, inflated from the adapter's layout.
package com.zhpan.bannerview

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** Child views already looked up, by id. */
    val viewCache = SparseArray<View>()
}

abstract class BannerAdapter<T> : RecyclerView.Adapter<BannerViewHolder>() {
    val data = ArrayList<T>()

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun bindData(holder: BannerViewHolder, item: T, pos: Int)

    fun setData(items: List<T>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) = bindData(holder, data[position], position)
}
