/*
 * Shows a list of Category items as image-and-name rows and keeps one selected row whose name is
 * drawn in a highlight color. Each row view gets the adapter itself as its click listener when it
 * is created. Binding stores the row's position in the view tag. onClick reads that tag back to
 * find the category, calls the registered callback, then moves the selection and rebinds the old
 * and new rows so their text colors refresh.
 */
package com.dravovel.app.ui.main.catalog

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravovel.app.entity.Category
import com.dravovel.app.AppGlide
import com.shechipin.release.R

class CategoryAdapter(
        private val context: Context,
        private val categoryList: List<Category>) :
        RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>(), View.OnClickListener {

    private val normalColor by lazy { context.resources.getColor(R.color.font_main) }

    private val selectedColor by lazy { context.resources.getColor(R.color.font_primary_dark) }

    private var itemClickListener: ((View , Category) -> Unit)? = null

    /**
     * -1 means nothing is selected yet, so no row matches it in onBindViewHolder until the first
     * click.
     */
    private var selectedPosition = -1

    /**
     * 设置Item点击监听
     */
    fun setItemClickListener(listener: (View, Category) -> Unit) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)
        view.setOnClickListener(this)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int = categoryList.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position : Int) {
        // The tag must be set on every bind because recycled views move to new positions, and
        // onClick relies on it.
        holder.itemView.tag = position

        val category = categoryList[position]
        AppGlide.withContext(context)
                .load(category.image)
                .centerCrop()
                .into(holder.imageView)

        holder.nameView.text = category.name

        // Both branches are needed since a recycled view may still carry the highlight from an
        // earlier row.
        if (position == selectedPosition) {
            holder.nameView.setTextColor(selectedColor)
        } else {
            holder.nameView.setTextColor(normalColor)
        }

    }

    override fun onClick(view : View) {
        // The selection only changes while a listener is registered; without one, clicks do
        // nothing.
        itemClickListener?.let {
            val position = view.tag as Int
            it(view, categoryList[position])

            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val imageView : ImageView = itemView.findViewById<ImageView>(R.id.categoryIv)!!
        val nameView : TextView = itemView.findViewById<TextView>(R.id.categoryNameTv)!!
    }
}
